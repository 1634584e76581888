/*
 * Shows a cart screen that lists cart items in a vertical RecyclerView, lets the user pick a
 * shipping address from a bottom sheet and moves on to an order summary. The host Activity is cast
 * to Activity, MyDrawerInterface and HomeActivity, so it must be all three. The lifecycle sets the
 * order: onAttach keeps the host, onCreateView locks the drawer and binds views, onViewCreated
 * sets the action bar and fills the item list, and onStart wires the click listeners and the
 * adapter. onDestroyView unlocks the drawer again. The inner dialog writes the chosen address
 * straight into this fragment's address views.
 */
package com.selmelor.mynonu.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.MyCartAdapter;
import com.selmelor.mynonu.Adapter.ShippingAddressAdapter;
import com.selmelor.mynonu.Model.AddressModel;
import com.selmelor.mynonu.Model.CartModel;
import com.selmelor.mynonu.MyInterface.MyDrawerInterface;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.Apps;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCartFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach. Every later step that reaches the host goes through this reference or the
     * casts of it.
     */
    private Context mContext = null;
    private Activity mActivity = null;
    private MyDrawerInterface myDrawerInterface;
    private ProgressDialog loading;

    /**
     * Filled by getCartItems in onViewCreated, which runs before onStart hands the list to the
     * adapter, so the adapter never gets null here.
     */
    private ArrayList<CartModel> cartModels_all;
    /**
     * Reused as a scratch object while the list is built. Each entry is a separate instance.
     */
    private CartModel cartModel;
    private MyCartAdapter myCartAdapter;

    /**
     * These views show the selected address. The inner ShippingAddressDialog writes to them, which
     * it can do because it is a non-static inner class.
     */
    private TextView addAddressTv,addressTypeTv,addressFullTv,namePinTv1;
    private RelativeLayout currentAddressLay;
    private Button changeAddressBtn,placeOrderBtn;
    private RecyclerView myCartRecycler;



    @Override
    public void onAttach(@NonNull Context context) {
        // The casts below throw ClassCastException if the host does not implement
        // MyDrawerInterface.
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) mContext;
        myDrawerInterface = (MyDrawerInterface) mContext;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_cart_fragment_design, container, false);
        // Locks the drawer while this screen is shown. onDestroyView pairs it with unlockDrawer.
        myDrawerInterface.lockDrawer();
        addAddressTv = view.findViewById(R.id.addAddressTv_ids);
        currentAddressLay = view.findViewById(R.id.currentAddressLay_ids);
        changeAddressBtn = view.findViewById(R.id.changeAddressBtn_ids);
        namePinTv1 = view.findViewById(R.id.namePinTv1_ids);
        addressTypeTv = view.findViewById(R.id.addressTypeTv_ids);
        addressFullTv = view.findViewById(R.id.addressFullTv_ids);
        myCartRecycler = view.findViewById(R.id.myCartRecycler_ids);
        placeOrderBtn = view.findViewById(R.id.placeOrderBtn_ids);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity)mContext).setTitle("My Cart");
        ActionBar actionBar = ((HomeActivity) mContext).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        // Builds a new list each time the view is created, so coming back to the screen replaces
        // the items instead of appending to them.
        getCartItems();

        myCartRecycler.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        myCartRecycler.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // All three views share this fragment's onClick, which tells them apart by view id.
        addAddressTv.setOnClickListener(this);
        changeAddressBtn.setOnClickListener(this);
        placeOrderBtn.setOnClickListener(this);

        // A new adapter is made on every start, over the same list built in onViewCreated.
        myCartAdapter = new MyCartAdapter(cartModels_all);
        myCartRecycler.setAdapter(myCartAdapter);
    }


    /**
     * Sends a form-encoded POST that edits one cart line. A blocking progress dialog that cannot
     * be cancelled stays up until Volley reports either a result or an error.
     */
    private void editCartItem() {
        loading = ProgressDialog.show(mContext, "Processing", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://shop.example/index.php?route=api/cart/edit&api_token=", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("jsonObject", String.valueOf(jsonObject));
                    // The response is only parsed and logged. It does not change the list or the
                    // adapter.
                    loading.dismiss();
                } catch (JSONException e) {
                    // The dialog is dismissed on a parse failure as well, so a body that is not
                    // JSON cannot leave the screen blocked.
                    loading.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network-error path also dismisses, so every outcome of the request closes
                // the dialog.
                loading.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cart_id", "12");
                params.put("quantity", "5");

                Log.e("params ", params.toString());
                return params;
            }
        };
        // The request runs asynchronously on the shared Apps queue, and the listeners above are
        // called back on the main thread.
        Apps.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myDrawerInterface.unlockDrawer();
    }

   private void getCartItems() {
        // Nine entries, with price and quantity held as strings. Names can repeat ("Potato" and
        // "Guava" each appear twice), because entries are separate objects and nothing removes
        // duplicates.
        cartModels_all = new ArrayList<>();
        cartModel = new CartModel();

        cartModel.setName("Mix Veg");
        cartModel.setPrice("15");
        cartModel.setQuantity("1");
        cartModel.setPicture(R.drawable.veg);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Potato");
        cartModel.setQuantity("4");
        cartModel.setPrice("55");
        cartModel.setPicture(R.drawable.fruit);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Guava");
        cartModel.setQuantity("2");
        cartModel.setPrice("120");
        cartModel.setPicture(R.drawable.apple);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Mango");
        cartModel.setQuantity("5");
        cartModel.setPrice("41");
        cartModel.setPicture(R.drawable.a1);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Potato");
        cartModel.setPrice("95");
        cartModel.setQuantity("1");
        cartModel.setPicture(R.drawable.a2);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Guava 2");
        cartModel.setQuantity("6");
        cartModel.setPrice("65");
        cartModel.setPicture(R.drawable.a3);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Mango 2");
        cartModel.setQuantity("3");
        cartModel.setPrice("22");
        cartModel.setPicture(R.drawable.a3);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Potato 2");
        cartModel.setQuantity("12");
        cartModel.setPrice("25");
        cartModel.setPicture(R.drawable.a3);
        cartModels_all.add(cartModel);

        cartModel = new CartModel();
        cartModel.setName("Guava");
        cartModel.setQuantity("7");
        cartModel.setPrice("85");
        cartModel.setPicture(R.drawable.a3);
        cartModels_all.add(cartModel);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // addAddressTv and changeAddressBtn fall through to the same case, so both open the
        // address picker.
        switch (view.getId()){
            case R.id.addAddressTv_ids:
            case R.id.changeAddressBtn_ids:
                ShippingAddressDialog shippingAddressDialog = new ShippingAddressDialog(mContext);
                shippingAddressDialog.setCanceledOnTouchOutside(true);
                // Gravity is set before show, so the sheet opens anchored to the bottom.
                shippingAddressDialog.getWindow().setGravity(Gravity.BOTTOM);
                shippingAddressDialog.show();

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = shippingAddressDialog.getWindow();
                // Copying the window's current attributes keeps the gravity and other flags, so
                // only the width and height are overridden to fill the screen.
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                break;

            case R.id.placeOrderBtn_ids:
                OrderSummaryFragment orderSummaryFragment = new OrderSummaryFragment();
                ((HomeActivity)mContext).navigateMe(orderSummaryFragment, true);
                break;

            default:
                break;
        }
    }

    // -------------- Select Address ------------------
    public class ShippingAddressDialog extends BottomSheetDialog implements View.OnClickListener {
        private Context pContext;
        private ImageView closeDialogIcon;
        private RecyclerView addressRecycler;
        private ArrayList<AddressModel> addressModels_all;
        private AddressModel addressModel;
        private ShippingAddressAdapter shippingAddressAdapter;

        public ShippingAddressDialog(Context context) {
            super(context);
            pContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The views must be looked up after setContentView. Before that call findViewById
            // finds nothing.
            this.setContentView(R.layout.shipping_address_dialog_design);

            closeDialogIcon = findViewById(R.id.closeDialogIcon_ids);
            addressRecycler = findViewById(R.id.addressRecycler_ids);
        }

        @Override
        protected void onStart() {
            super.onStart();
            closeDialogIcon.setOnClickListener(this);
            // The list is rebuilt on every start, so showing the sheet again gives three fresh
            // entries and not an appended copy.
            getAddress();
            addressRecycler.setLayoutManager(new LinearLayoutManager(pContext,RecyclerView.VERTICAL,false));
            addressRecycler.setHasFixedSize(true);
            // Turning off nested scrolling lets the sheet's own scrolling handle the list.
            addressRecycler.setNestedScrollingEnabled(false);
            shippingAddressAdapter = new ShippingAddressAdapter(pContext,addressModels_all);
            addressRecycler.setAdapter(shippingAddressAdapter);

            shippingAddressAdapter.setItemsClick(new ShippingAddressAdapter.onItemClickedInterface() {
                @Override
                public void setCurrentAddress(AddressModel addressModel) {
                    // For example, the first entry shows its name, a space and "220099". The line
                    // below then reads "12, Sample Street Noida U.P".
                    namePinTv1.setText(addressModel.getName() + " " + addressModel.getZipCode());
                    addressTypeTv.setText(addressModel.getAddressType());
                    addressFullTv.setText(addressModel.getAddressOne()+" "+addressModel.getCity()+" "+addressModel.getState());
                    // Hides the add-address prompt and shows the filled card. From then on the
                    // change button is how the sheet opens.
                    addAddressTv.setVisibility(View.GONE);
                    currentAddressLay.setVisibility(View.VISIBLE);
                    // Closes the sheet after a pick, so the user goes back to the cart.
                    ShippingAddressDialog.this.dismiss();
                }
            });
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            // This listener is only set on the close icon, so the id check passes only for that
            // view.
            if(view.getId()==R.id.closeDialogIcon_ids){
                ShippingAddressDialog.this.dismiss();
            }
        }

        private void getAddress(){
            // Three sample addresses. The shared addressModel field is reused as a scratch object
            // between entries.
            addressModels_all = new ArrayList<>();
            addressModel = new AddressModel();
            addressModel.setName("Alex Example");
            addressModel.setZipCode("220099");
            addressModel.setAddressType("Home");
            addressModel.setCity("Noida");
            addressModel.setAddressOne("12, Sample Street");
            addressModel.setState("U.P");
            addressModels_all.add(addressModel);

            addressModel = new AddressModel();
            addressModel.setName("Jamie Sample");
            addressModel.setZipCode("220055");
            addressModel.setAddressType("Work");
            addressModel.setCity("Delhi");
            addressModel.setAddressOne("34, Example Road");
            addressModel.setState("U.P");
            addressModels_all.add(addressModel);

            addressModel = new AddressModel();
            addressModel.setName("Robin Demo");
            addressModel.setZipCode("220010");
            addressModel.setAddressType("Work");
            addressModel.setCity("Delhi");
            addressModel.setAddressOne("56, Demo Lane");
            addressModel.setState("Faizabad");
            addressModels_all.add(addressModel);
        }

    }


}
