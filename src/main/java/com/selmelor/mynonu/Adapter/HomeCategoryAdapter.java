/*
 * Shows products as cards in a row, each with a name, a rupee-prefixed price and a Picasso-loaded
 * picture, sized to about half the screen width. A card tap builds a DescriptionFragment. Its
 * arguments carry the product's name, price and picture under the keys ProductName, ProductPrice
 * and ProductImage. The adapter then asks the hosting HomeActivity to show the fragment through
 * navigateMe. The Activity is given up front because each holder needs it both for the screen size
 * and for navigation.
 */
package com.selmelor.mynonu.Adapter;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Fragment.DescriptionFragment;
import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {

    /**
     * Passed to every ViewHolder; it must be a HomeActivity, because card taps cast it to one.
     */
    private Activity mActivity;
    private ArrayList<HomeCategoryModel> homeCategory_all;
    private HomeCategoryModel homeCategoryModel;
    private clickedItem itemClicked;

    public HomeCategoryAdapter(Activity mActivity, ArrayList<HomeCategoryModel> homeCategory_all) {
        this.mActivity = mActivity;
        this.homeCategory_all = homeCategory_all;
    }

    public interface clickedItem{
        void showProductDetail(int position);
    }

    public void onItemClicked(clickedItem itemClick){
        this.itemClicked = itemClick;
    }

    @NonNull
    @Override
    public HomeCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_design, parent, false);
        return new HomeCategoryAdapter.ViewHolder(mActivity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCategoryAdapter.ViewHolder holder, int position) {
        homeCategoryModel = homeCategory_all.get(position);
        holder.categoryNameTv.setText(homeCategoryModel.getProductName());
        // The rupee sign is added here for display only; the detail screen receives the bare price
        // string.
        holder.priceTv.setText("₹ "+homeCategoryModel.getPrice());

        // Memory caching is off both ways, so each bind loads the picture again, with the
        // placeholder showing meanwhile.
        Picasso.get().load(homeCategoryModel.getPicture()).
                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                placeholder(R.drawable.no_image_available).into(holder.homeRecyclerImg);
    }

    @Override
    public int getItemCount() {
        return (homeCategory_all == null) ? 0 : homeCategory_all.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView homeRecyclerCard;
        ImageView homeRecyclerImg;
        TextView categoryNameTv, priceTv;
        Activity pActivity;

        public ViewHolder(Activity mActivity, @NonNull View itemView) {
            super(itemView);
            this.pActivity = mActivity;
            homeRecyclerCard = itemView.findViewById(R.id.homeRecyclerCardIDs);
            homeRecyclerImg = itemView.findViewById(R.id.homeRecyclerImg_ids);
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv_ids);
            priceTv = itemView.findViewById(R.id.priceTv_ids);

            // card takes roughly half the screen width
            Display display = this.pActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Half the display width minus 72 pixels: on a 1080-pixel-wide screen a card is 1080 /
            // 2 - 72 = 468 pixels wide, leaving room for the margins set below.
            int width = size.x / 2 - 72;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins are raw pixels, not dp: 24 on the left, top and bottom and 4 on the right.
            params.setMargins(24,24,4,24);
            homeRecyclerCard.setLayoutParams(params);

            homeRecyclerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DescriptionFragment detailFragment = new DescriptionFragment();
                    Bundle bundle = new Bundle();
                    // Reads the item at the card's current adapter position on each tap, so the
                    // fragment gets the product this card shows now.
                    bundle.putString("ProductName",homeCategory_all.get(getAdapterPosition()).getProductName());
                    bundle.putString("ProductPrice",homeCategory_all.get(getAdapterPosition()).getPrice());
                    bundle.putString("ProductImage",homeCategory_all.get(getAdapterPosition()).getPicture());
                    detailFragment.setArguments(bundle);
                    ((HomeActivity)pActivity).navigateMe(detailFragment, true);
                }
            });
        }
    }
}
