/*
 * Lists AddressModel entries as rows with a radio button and keeps one row selected. The selection
 * lives in lastSelectedPosition: onBindViewHolder checks the radio only on the row at that
 * position. A radio tap updates the field, rebinds every row, then passes the chosen address to
 * the host through onItemClickedInterface. The host has to register with setItemsClick before the
 * first radio tap.
 */
package com.selmelor.mynonu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.AddressModel;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ViewHolder> {
    private Context mContext;
    private onItemClickedInterface itemClick;

    /**
     * NO_POSITION means no address is selected yet, so every radio button starts unchecked.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    private ArrayList<AddressModel> addressModels_all;
    /**
     * Overwritten on each bind, so it holds only the model of the row bound last.
     */
    private AddressModel addressModel;

    public ShippingAddressAdapter(Context mContext, ArrayList<AddressModel> addressModels_all) {
        this.mContext = mContext;
        this.addressModels_all = addressModels_all;
    }

    public interface onItemClickedInterface {
        void setCurrentAddress(AddressModel add);
    }

    public void setItemsClick(onItemClickedInterface clicked) {
        this.itemClick = clicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_recycler_design, parent, false);
        return new ShippingAddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        addressModel = addressModels_all.get(position);

        // The first line joins the name and the zip code with ", ". The full-address line joins
        // address line one, city and state the same way.
        holder.namePinTv.setText(addressModel.getName() + ", " + addressModel.getZipCode());
        holder.addressTypeTv.setText(addressModel.getAddressType());
        holder.addressFullTv.setText(addressModel.getAddressOne() + ", " + addressModel.getCity() + ", " + addressModel.getState());
        // Each bind sets the checked state again from lastSelectedPosition, so a reused radio
        // button never keeps an old check.
        holder.radioAddress.setChecked(lastSelectedPosition == position);
        // Every bind of the row puts a new listener in place of the old one.
        holder.radioAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lastSelectedPosition = holder.getAdapterPosition();
                // The full rebind is what moves the check. For example, tapping row 2 while row 0
                // is selected sets lastSelectedPosition to 2, and rebinding then unchecks row 0
                // and checks row 2.
                notifyDataSetChanged();
                // The address passed is the one at the position captured when this row was last
                // bound.
                itemClick.setCurrentAddress(addressModels_all.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressModels_all == null ? 0 : addressModels_all.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever its place in the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never reuses a holder built for
        // one position at another.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView namePinTv, addressTypeTv, addressFullTv;
        RadioButton radioAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioAddress = itemView.findViewById(R.id.radioAddress_ids);
            namePinTv = itemView.findViewById(R.id.namePinTv_ids);
            addressTypeTv = itemView.findViewById(R.id.addressTypeTv_ids);
            addressFullTv = itemView.findViewById(R.id.addressFullTv_ids);
        }
    }
}
