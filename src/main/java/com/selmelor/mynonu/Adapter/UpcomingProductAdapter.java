/*
 * Shows upcoming products as tiles built from two parallel lists: image resource ids and names.
 * Position i pairs entry i of imageArray with entry i of nameArray. The row count follows
 * imageArray alone, so nameArray must be at least as long. A null image list gives zero rows.
 */
package com.selmelor.mynonu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class UpcomingProductAdapter extends RecyclerView.Adapter<UpcomingProductAdapter.ViewHolder> {

    Context mContext;
    private ArrayList<Integer> imageArray;
    private ArrayList<String> nameArray;


    public UpcomingProductAdapter(Context mContext, ArrayList<Integer> image, ArrayList<String> names) {
        this.mContext = mContext;
        this.imageArray = image;
        this.nameArray = names;
    }


    @NonNull
    @Override
    public UpcomingProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_product_item_design, parent, false);
        return new UpcomingProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingProductAdapter.ViewHolder holder, final int position) {
        // The entries are drawable resource ids, passed straight to setImageResource. The image
        // and the title are taken from the same index.
        holder.image.setImageResource(imageArray.get(position));
        holder.title.setText(nameArray.get(position));
    }

    @Override
    public int getItemCount() {
        return imageArray == null ? 0 : imageArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.upcomingProductItemImg_ids);
            title = itemView.findViewById(R.id.upcomingProductTitleTV);


        }
    }
}
