/*
 * RecyclerView adapter that shows a list of local image paths as 256 by 256 thumbnails loaded with
 * Picasso. Each item view holds a rounded image and a checkbox, and binding loads the path at that
 * position into the image. Callers can register a postImgItemClick through mediaPicClick.
 */
package com.selmelor.mynonu.MyDialogs;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.R;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class GalleyPhotoAdapter extends RecyclerView.Adapter<GalleyPhotoAdapter.RecyclerViewHolder> {
    private RecyclerViewHolder recyclerViewHolder;
    private Context mContext;
    private ArrayList<String> gallery_all;
    private postImgItemClick postImgItemClick;
    private HashSet<Uri> myHashSet_all;

    public GalleyPhotoAdapter(Context mContext, ArrayList<String> gallery_all) {
        this.mContext = mContext;
        this.gallery_all = gallery_all;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_photo_view_recycler_design, parent, false);
        recyclerViewHolder = new RecyclerViewHolder(view, mContext);
        return recyclerViewHolder;
    }

    /**
     * Selection callback: select passes the image Uri, while unselect also passes the item's
     * CheckBox so the receiver can change its state.
     */
    public interface postImgItemClick {

        void getPictureFromRecyclerSelect(boolean status, Uri uri);

        void getPictureFromRecyclerUnSelect(boolean status, CheckBox checkBox, Uri uri);

    }

    public void mediaPicClick(postImgItemClick postImgItemClick) {
        this.postImgItemClick = postImgItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleyPhotoAdapter.RecyclerViewHolder holder, int position) {
        myHashSet_all = new HashSet<>();
        final Uri uri = Uri.parse(gallery_all.get(position));
        Log.e("MediaFile", String.valueOf(uri));
        Picasso.get().load("file://" + uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .resize(256, 256)
                .into(holder.galleryPic);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return gallery_all == null ? 0 : gallery_all.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it stays stable only while the list keeps its order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never reused across positions; for
        // example, 300 images create 300 separate holders as they scroll in.
        return position;
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView galleryPic;
        CheckBox checkPicture;
        Context yContext;

        public RecyclerViewHolder(@NonNull View itemView, Context applicationContext) {
            super(itemView);
            this.yContext = applicationContext;
            galleryPic = itemView.findViewById(R.id.galleryPic_ids);
            checkPicture = itemView.findViewById(R.id.checkPicture_ids);


        }
    }
}
