/*
 * Lists saved addresses as rows showing name with zip code, address type and a one-line address of
 * street, city and state, each with a radio button. Selection lives in the adapter rather than in
 * the rows. A radio tap stores the tapped position, rebinds every row so only that one stays
 * checked, and hands the chosen AddressModel to the listener set through setItemsClick.
 */
package com.selmelor.mynonu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Model.AddressModel;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class ChangeAddressAdapter extends RecyclerView.Adapter<ChangeAddressAdapter.ViewHolder> {

    private Context mContext;
    private AddressModel addressModel;
    private ArrayList<AddressModel> addressModels_all;
    private ChangeAddressAdapter.onItemClickedInterface itemClick;
    /**
     * NO_POSITION means nothing is selected. At most one row is checked at a time.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;

    public ChangeAddressAdapter(Context mContext, ArrayList<AddressModel> addressModels_all) {
        this.mContext = mContext;
        this.addressModels_all = addressModels_all;
    }

    public void setItemsClick(ChangeAddressAdapter.onItemClickedInterface itemClick){
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.change_address_recycler_design,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shared field overwritten on every bind; it only serves the lines just below.
        addressModel = addressModels_all.get(position);

        holder.namePinTv.setText(addressModel.getName()+", "+addressModel.getZipCode());
        holder.addressTypeTv.setText(addressModel.getAddressType());

        holder.addressFullTv.setText(addressModel.getAddressOne()+", "+ addressModel.getCity()
                +", "+ addressModel.getState());

        // Every bind recomputes the check from lastSelectedPosition, so a reused row never keeps a
        // stale checked state.
        holder.radioAddress.setChecked(lastSelectedPosition == position);

        holder.radioAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 checked, tapping row 0 sets this to 0, and the full rebind
                // unchecks row 2 and checks row 0.
                lastSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                // itemClick must have been set through setItemsClick before any radio is tapped,
                // since it is called without a check.
                itemClick.setCurrentAddress(addressModels_all.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (addressModels_all == null) ? 0 : addressModels_all.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView namePinTv, mobileTv, addressTypeTv, addressFullTv;
        CardView editCard;
        RadioButton radioAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            radioAddress = itemView.findViewById(R.id.radioAddress_ids);
            namePinTv = itemView.findViewById(R.id.namePinTv_ids);
            addressTypeTv = itemView.findViewById(R.id.addressTypeTv_ids);
            addressFullTv = itemView.findViewById(R.id.addressFullTv_ids);
            editCard = itemView.findViewById(R.id.editCard_ids);
            mobileTv = itemView.findViewById(R.id.mobileTv_ids);

        }
    }
    public interface onItemClickedInterface{
        void setCurrentAddress(AddressModel currentAddress);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView keeps a separate pool per row and
        // never rebinds a holder made for one position at another.
        return position;
    }

}
