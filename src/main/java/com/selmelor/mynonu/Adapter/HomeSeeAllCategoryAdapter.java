/*
 * Builds the home screen's category sections: each row shows a category name, a See All link and a
 * horizontal list of that category's products. Binding a row creates a fresh HomeCategoryAdapter
 * over the category's own product list and sets it on the row's inner RecyclerView. The inner
 * list's layout, spacing and scrolling are set up once, when the holder is made. See All taps go
 * to the clickedItem listener registered through onItemClicked, with the row position and category
 * type.
 */
package com.selmelor.mynonu.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.Model.HomeSeeAllCategoryModel;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.ItemOffsetDecoration;

import java.util.ArrayList;

public class HomeSeeAllCategoryAdapter extends RecyclerView.Adapter<HomeSeeAllCategoryAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<HomeSeeAllCategoryModel> homeSeeAllCategoryModels_all;
    private HomeSeeAllCategoryModel homeSeeAllCategoryModel;
    private clickedItem itemClicked;

    public HomeSeeAllCategoryAdapter(Activity mActivity, ArrayList<HomeSeeAllCategoryModel> homeSeeAllCategoryModels_all) {
        this.mActivity = mActivity;
        this.homeSeeAllCategoryModels_all = homeSeeAllCategoryModels_all;
    }

    public interface clickedItem{
        void seeAll(int position, String catType);
    }

    public void onItemClicked(clickedItem itemClick){
        itemClicked = itemClick;
    }

    @NonNull
    @Override
    public HomeSeeAllCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_all_category_recycler_design, parent, false);
        return new HomeSeeAllCategoryAdapter.ViewHolder(mActivity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSeeAllCategoryAdapter.ViewHolder holder, int position) {
        homeSeeAllCategoryModel = homeSeeAllCategoryModels_all.get(position);

        holder.categoryNameTv.setText(homeSeeAllCategoryModel.getCategoryType());
        ArrayList<HomeCategoryModel> homeCategoryModels_all = homeSeeAllCategoryModel.getHomeCategoryModels_all();
        // A new inner adapter per bind means a reused row shows the products of the category it is
        // now bound to, not the one it held before.
        holder.homeCategoryAdapter = new HomeCategoryAdapter(mActivity, homeCategoryModels_all);
        holder.allCategoryRecycler.setAdapter(holder.homeCategoryAdapter);
    }

    @Override
    public int getItemCount() {
        return (homeSeeAllCategoryModels_all == null) ? 0 : homeSeeAllCategoryModels_all.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameTv, seeAllTv;
        RecyclerView allCategoryRecycler;
        Activity pActivity;
        HomeCategoryAdapter homeCategoryAdapter;

        public ViewHolder(Activity mActivity, @NonNull View itemView) {
            super(itemView);

            this.pActivity = mActivity;
            categoryNameTv = itemView.findViewById(R.id.categoryNameTv_ids);
            seeAllTv = itemView.findViewById(R.id.seeAllTv_ids);
            allCategoryRecycler = itemView.findViewById(R.id.allCategoryRecycler_ids);
            // Set up here rather than in onBindViewHolder, because decorations add up: adding one
            // on each bind would stack the spacing every time a row is reused.
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mActivity, R.dimen.margin_0dp);
            allCategoryRecycler.addItemDecoration(itemOffsetDecoration);
            LinearLayoutManager llm = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
            allCategoryRecycler.setLayoutManager(llm);
            // Tells the inner list that changes in its items never change its own size.
            allCategoryRecycler.setHasFixedSize(true);

            // With nested scrolling off, the inner list does not pass nested scroll events on to
            // its scrolling parent.
            allCategoryRecycler.setNestedScrollingEnabled(false);

            seeAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClicked must be registered before a See All tap, as it is called without
                    // a null check.
                    itemClicked.seeAll(getAdapterPosition(),homeSeeAllCategoryModels_all.get(getAdapterPosition()).getCategoryType() );

                }
            });
        }
    }
}
