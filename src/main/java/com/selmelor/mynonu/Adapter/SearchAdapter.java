/*
 * Shows a list of SearchModel items as rows with an image, a name and a price, and passes row taps
 * back to a host. The constructor keeps the caller's list itself, so the rows follow that list and
 * its size; a null list gives zero rows. Each ViewHolder attaches its click listener once, when it
 * is created. The listener reads the itemClicked field at tap time, so a host can register through
 * onItemClicked before or after the rows appear.
 */
package com.selmelor.mynonu.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.SearchModel;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private ArrayList<SearchModel>searchModels_all;
    private SearchModel searchModel;
    private clickedItem itemClicked;
    public interface clickedItem{
        void showProductDetail(int position);
    }
    public void onItemClicked(clickedItem clickedItem){
        this.itemClicked=clickedItem;
    }
    public SearchAdapter(ArrayList<SearchModel> searchModels_all){
        this.searchModels_all=searchModels_all;
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_recycler_design,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {
        // The field is overwritten on every bind, so it only ever holds the model of the row bound
        // last.
        searchModel=searchModels_all.get(position);
        holder.spNameTv.setText(searchModel.getName());
        // The price text is a currency sign and a space followed by getPrice() as returned.
        holder.spPriceTv.setText("\u20B9 "+searchModel.getPrice());
        // getPicture yields a drawable resource id here, not a URL, since it goes straight to
        // setImageResource.
        holder.searchImg.setImageResource(searchModel.getPicture());
    }

    @Override
    public int getItemCount() {
        return searchModels_all==null?0:searchModels_all.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView searchImg;
        TextView spNameTv,spPriceTv;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            searchImg =itemView.findViewById(R.id.searchImg_ids);
            spNameTv=itemView.findViewById(R.id.spNameTv_ids);
            spPriceTv=itemView.findViewById(R.id.spPriceTv_ids);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a host that registered through onItemClicked hears the tap.
                    if (itemClicked != null) {
                        // The position is read at tap time, so the host gets the row's current
                        // adapter position. It can be RecyclerView.NO_POSITION if the holder no
                        // longer maps to an item.
                        itemClicked.showProductDetail(getAdapterPosition());
                    }
                }
            });
        }
    }
}
