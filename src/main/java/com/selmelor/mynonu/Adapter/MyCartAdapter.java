/*
 * Lists the items in the cart, each row showing name, quantity, a rupee-prefixed price and a
 * picture set from a drawable resource id. Taps on a row's delete icon or on its quantity area go
 * to the clickedItem listener registered through onItemClicked. They carry the row's name, price
 * and quantity, read from the backing list at that moment. The adapter itself never changes the
 * list, so removing an item or changing its quantity is left to the listener.
 */
package com.selmelor.mynonu.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.CartModel;
import com.selmelor.mynonu.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.util.ArrayList;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.ViewHolder> {

    private ArrayList<CartModel> cartModels_all;
    /**
     * Overwritten on every bind and used only there; the click handlers read the list afresh
     * instead.
     */
    private CartModel cartModel;
    private clickedItem itemClicked;
    public interface clickedItem{
        void removeCartItem(int position, String proName, String proPrice, String proQty);
        void updateItemQty(View popUpView,String proQty, String proId, String proName, String proPrice);
    }

    public MyCartAdapter(ArrayList<CartModel> cartModels_all) {
        this.cartModels_all = cartModels_all;
    }

    public void onItemClicked(clickedItem itemClick){
        this.itemClicked = itemClick;
    }

    @NonNull
    @Override
    public MyCartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_recycler_design,parent,false);
        return new MyCartAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCartAdapter.ViewHolder holder, final int position) {
        cartModel = cartModels_all.get(position);

        holder.tile.setText(cartModel.getName());
        // The quantity is a string in CartModel and is shown as is.
        holder.qtyTxt.setText(cartModel.getQuantity());
        holder.price.setText("₹ "+cartModel.getPrice());
        // getPicture returns a drawable resource id, so the image is set directly without an image
        // loader.
        holder.image.setImageResource(cartModel.getPicture());

    }

    @Override
    public int getItemCount() {
        return (cartModels_all == null) ? 0 : cartModels_all.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tile, price, variantTv;
        RoundedImageView image;
        TextView qtyTxt;
        ImageView deleteCardItem;
        LinearLayout popLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tile = itemView.findViewById(R.id.tile);
            price = itemView.findViewById(R.id.price);
            variantTv = itemView.findViewById(R.id.variantTv_ids);
            image = itemView.findViewById(R.id.image);
            qtyTxt = itemView.findViewById(R.id.qtyTxt_ids);
            deleteCardItem = itemView.findViewById(R.id.deleteCardItem_ids);
            popLayout = itemView.findViewById(R.id.popLayout_ids);

            // Only a host that registered through onItemClicked hears these taps.
            deleteCardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClicked != null) {
                        // Reading by getAdapterPosition at tap time gets the item the row
                        // currently shows rather than the one it held when first bound.
                        CartModel item = cartModels_all.get(getAdapterPosition());
                        itemClicked.removeCartItem(getAdapterPosition(), item.getName(), item.getPrice(), item.getQuantity());
                    }
                }
            });
            popLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClicked != null) {
                        // A CartModel holds no product id, so none is passed.
                        CartModel item = cartModels_all.get(getAdapterPosition());
                        // v is the tapped quantity area, handed over as the listener's popUpView.
                        itemClicked.updateItemQty(v, item.getQuantity(), null, item.getName(), item.getPrice());
                    }
                }
            });
        }
    }
}
