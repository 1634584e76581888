/*
 * Lists HomeCategoryModel products as cards that show a name and an image loaded by Picasso from
 * getPicture, and passes card taps to a host through clickedItem. The constructor keeps the
 * caller's list, so the rows follow that list; a null list gives zero rows. Each ViewHolder
 * attaches its click listener once. The listener checks itemClicked only when tapped, so the host
 * may register through onItemClicked at any point.
 */
package com.selmelor.mynonu.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SeeAllTopCategoryProductAdapter extends RecyclerView.Adapter<SeeAllTopCategoryProductAdapter.ViewHolder> {

    private ArrayList<HomeCategoryModel>homeCategoryModels_all;
    /**
     * Reassigned on every bind, so it only refers to the model of the row bound last.
     */
    private HomeCategoryModel homeCategoryModel;
    private clickedItem itemClicked;
    public interface clickedItem{
        void showProductDetail(int position);
    }
    public void onItemClicked(clickedItem clickedItem){
        this.itemClicked=clickedItem;
    }

    public SeeAllTopCategoryProductAdapter(ArrayList<HomeCategoryModel> homeCategoryModels_all){
        this.homeCategoryModels_all=homeCategoryModels_all;
    }

    @NonNull
    @Override
    public SeeAllTopCategoryProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.see_all_home_recycler_list_design,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeeAllTopCategoryProductAdapter.ViewHolder holder, int position) {
        homeCategoryModel=homeCategoryModels_all.get(position);

        holder.productNameTv.setText(homeCategoryModel.getProductName());
        // Picasso's memory cache is neither read nor written for these images, so every bind loads
        // the picture again. The placeholder drawable fills the view until the load finishes.
        Picasso.get()
                .load(homeCategoryModel.getPicture())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.no_image_available)
                .into(holder.seeAllPic);
    }

    @Override
    public int getItemCount() {
        return homeCategoryModels_all==null?0:homeCategoryModels_all.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CardView seeAllCard;
        ImageView seeAllPic;
        TextView productNameTv,quantityTv;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            seeAllCard=itemView.findViewById(R.id.seeAllCard_ids);
            seeAllPic=itemView.findViewById(R.id.seeAllPic_ids);
            productNameTv=itemView.findViewById(R.id.pNameTv_ids);
            // The listener is on the card view rather than on itemView, so it fires for touches
            // that land within the card.
            seeAllCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a host that registered through onItemClicked hears the tap.
                    if (itemClicked != null) {
                        // This is the holder's adapter position at tap time; the host uses it to
                        // index its own copy of the product list.
                        itemClicked.showProductDetail(getAdapterPosition());
                    }
                }
            });
        }
    }
}
