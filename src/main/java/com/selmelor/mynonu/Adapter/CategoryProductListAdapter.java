/*
 * Shows a list of products, each row with a name, a unit price, a Picasso-loaded picture and a
 * quantity counter with plus, minus and add-to-cart buttons. The host registers a CartItemAction
 * through CartOnClick. Row taps ask it to show details. Each quantity change or add-to-cart tap
 * passes it the row's adapter position and the new count. The plus and minus handlers also rewrite
 * the row's price text as unit price times quantity, reading the unit price from the backing list
 * on each tap.
 */
package com.selmelor.mynonu.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryProductListAdapter extends RecyclerView.Adapter<CategoryProductListAdapter.ViewHolder> {

    /**
     * Holds whichever item was bound most recently; it is only read inside onBindViewHolder, right
     * after being set.
     */
    private HomeCategoryModel homeCategoryModel;
    private ArrayList<HomeCategoryModel> homeCategoryModels_all;

    /**
     * Set by CartOnClick; every listener in ViewHolder calls through it without a check, so it
     * must be registered before the user taps a row.
     */
    CartItemAction cartItemAction;

    public interface CartItemAction{
        void updateQuantity(int position, int newQty);
        void showProductDetail(int position);
    }

    public void CartOnClick(CartItemAction cartItemAction){
        this.cartItemAction = cartItemAction;
    }

    public CategoryProductListAdapter(ArrayList<HomeCategoryModel> homeCategoryModels_all) {
        this.homeCategoryModels_all = homeCategoryModels_all;
    }

    @NonNull
    @Override
    public CategoryProductListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_listdesign,parent,false);
        return new CategoryProductListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryProductListAdapter.ViewHolder holder, int position) {
        homeCategoryModel = homeCategoryModels_all.get(position);
        holder.productNameTv.setText(homeCategoryModel.getProductName());
        holder.priceTv.setText(homeCategoryModel.getPrice());
        // A recycled row starts again at quantity 1, to match the unit price it now shows.
        holder.quantity.setText("1");

        // NO_CACHE skips reading Picasso's memory cache and NO_STORE keeps the result out of it,
        // so the picture loads anew on each bind while the placeholder shows.
        Picasso.get().load(homeCategoryModel.getPicture()).
                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                placeholder(R.drawable.no_image_available).
                into(holder.productImg);
    }

    @Override
    public int getItemCount() {
        return (homeCategoryModels_all == null) ? 0 : homeCategoryModels_all.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView productNameTv, priceTv, productDesc;
        TextView quantity;
        Button addToCartBtn, quantityPlus, quantityMinus;
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            productImg = itemView.findViewById(R.id.productImg_ids);
            productNameTv = itemView.findViewById(R.id.productNameTv_ids);
            priceTv = itemView.findViewById(R.id.priceTv_ids);
            productDesc  = itemView.findViewById(R.id.productCatDescriptionTV);
            quantity  = itemView.findViewById(R.id.cart_item_quantity);
            quantityPlus  = itemView.findViewById(R.id.cart_item_quantity_plusBtn);
            quantityMinus  = itemView.findViewById(R.id.cart_item_quantity_minusBtn);
            addToCartBtn  = itemView.findViewById(R.id.addToCartBtn_ids);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the list, which stays
                    // right after the holder has been reused for another item.
                    cartItemAction.showProductDetail(getAdapterPosition());
                }
            });
            addToCartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the count currently shown, so an add-to-cart tap after two plus taps
                    // on a freshly bound row reports 3.
                    cartItemAction.updateQuantity(getAdapterPosition(),Integer.parseInt(quantity.getText().toString()));
                }
            });
            quantityPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qty = quantity.getText().toString();
                    // If the quantity text is empty, total stays 0, no update is sent and the
                    // price line below becomes 0.0.
                    int total = 0;
                    if(!qty.isEmpty()){
                        total = Integer.parseInt(qty) + 1;
                        quantity.setText(total + "");
                        cartItemAction.updateQuantity(getAdapterPosition(),total);
                    }

                    // The unit price comes from the model rather than from priceTv, so repeated
                    // taps never multiply an already multiplied total: with price "50", tapping
                    // plus at 2 gives 3 and shows 150.0.
                    String price = homeCategoryModels_all.get(getAdapterPosition()).getPrice();
                    double pr = 0;
                    if(!price.isEmpty()){
                        pr = Double.parseDouble(price) * total;
                        priceTv.setText(pr + "");
                    }
                }
            });
            quantityMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qty = quantity.getText().toString();
                    int total = 0;
                    if(!qty.isEmpty()){
                        total = Integer.parseInt(qty);

                        // quantity never goes below 1
                        if(total >1){
                            total -=1;
                        }

                        // At 1 the count stays 1, yet the update is still sent and the price
                        // resets to a single unit, for example 50.0.
                        quantity.setText(total + "");

                        cartItemAction.updateQuantity(getAdapterPosition(),total);
                    }

                    String price = homeCategoryModels_all.get(getAdapterPosition()).getPrice();
                    double pr = 0;
                    if(!price.isEmpty()){
                        pr = Double.parseDouble(price) * total;
                        priceTv.setText(pr + "");
                    }
                }
            });


        }
    }
}
