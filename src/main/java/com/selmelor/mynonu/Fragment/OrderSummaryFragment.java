/*
 * Shows an order summary screen: a fixed in-memory list of cart items is built in onViewCreated
 * and bound to a vertical list in onStart, and the host's drawer stays locked from view creation
 * until view destruction. Tapping the change/add address button opens a full-screen dialog listing
 * fixed addresses. Picking one writes its details into this fragment's address text views, which
 * the non-static inner dialog classes reach directly. From that dialog a second dialog collects a
 * new address and posts the form fields through the shared Volley queue, showing the fragment's
 * progress dialog until a response or error arrives. The host must implement MyDrawerInterface and
 * be a HomeActivity.
 */
package com.selmelor.mynonu.Fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.ChangeAddressAdapter;
import com.selmelor.mynonu.Adapter.MyCartAdapter;
import com.selmelor.mynonu.Model.AddressModel;
import com.selmelor.mynonu.Model.CartModel;
import com.selmelor.mynonu.MyInterface.MyDrawerInterface;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.Apps;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSummaryFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by casting the host in the Activity overload of onAttach, so a host that does not
     * implement the interface fails there with a ClassCastException; locked in onCreateView and
     * unlocked in onDestroyView.
     */
    private MyDrawerInterface myDrawerInterface;
    /**
     * Cast to HomeActivity in onViewCreated and passed to both dialogs and to ProgressDialog.show.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Scratch reference reused by getCartItems for each new entry; cartModels_all holds the list
     * the adapter is built from.
     */
    private CartModel cartModel;
    private ArrayList<CartModel> cartModels_all;
    private MyCartAdapter myCartAdapter;
    private RecyclerView myCartRecycler;
    private TextView namePinTv1, addressTypeTv, addressFullTv, addressFull2Tv, mobileTv;
    private Button changeOrAddAddressTv;
    /**
     * Assigned by both editCartItem and AddNewAddressDialog.addNewAddressAPI, so each request
     * callback dismisses whichever progress dialog was stored last.
     */
    private ProgressDialog loading;

    /**
     * The super call runs the Activity overload below first when the host is an activity, so by
     * onCreateView both mContext and myDrawerInterface are set.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        myDrawerInterface = (MyDrawerInterface) mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.order_summary_fragment_design, container, false);

        // Paired with unlockDrawer in onDestroyView, so each view creation and destruction cycle
        // leaves the drawer lock balanced.
        myDrawerInterface.lockDrawer();

        // These text views are written later by the address dialog's selection callback, so they
        // must be found here before any dialog can open.
        namePinTv1 = view.findViewById(R.id.namePinTv1_ids);
        addressTypeTv = view.findViewById(R.id.addressType_ids);
        addressFullTv = view.findViewById(R.id.addressFull1Tv_ids);
        addressFull2Tv = view.findViewById(R.id.addressFull2Tv_ids);
        mobileTv = view.findViewById(R.id.mobileTv_ids);
        changeOrAddAddressTv = view.findViewById(R.id.changeOrAddAddressTv_ids);
        myCartRecycler = view.findViewById(R.id.myCartRecycler_ids);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) mContext).setTitle("Order Summary");

        // Shows the back arrow with the ic_back icon in place of the drawer toggle; what a home
        // press does is handled by the activity.
        ActionBar actionbar = ((HomeActivity) mContext).getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_back);

        // Builds the list before onStart creates the adapter from it; onStart always runs after
        // onViewCreated, so the adapter never receives a null list.
        getCartItems();
        myCartRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip a full relayout.
        myCartRecycler.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; setOnClickListener replaces the previous listener, so repeated
        // starts do not stack handlers.
        changeOrAddAddressTv.setOnClickListener(this);

        // A new adapter is made on each start over the same list object, which getCartItems builds
        // once per view.
        myCartAdapter = new MyCartAdapter(cartModels_all);
        myCartRecycler.setAdapter(myCartAdapter);
    }

    /**
     * Posts a fixed cart_id and quantity as form parameters and only logs the JSON reply. Success,
     * non-JSON replies and network errors all dismiss the progress dialog.
     */
    private void editCartItem() {

        // indeterminate and cancelable are both false, so the user cannot back out of the dialog
        // and only the callbacks below close it.
        loading = ProgressDialog.show(mContext, "Processing", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://store.example/index.php?route=api/cart/edit&api_token=",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Log.e("jsonObject", String.valueOf(jsonObject));
                            loading.dismiss();
                        } catch (JSONException e) {
                            // A reply that is not valid JSON lands here and must still dismiss, or
                            // the non-cancelable dialog would stay on screen.
                            loading.dismiss();
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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

        // Hands the request to the app-wide queue from the Apps singleton; the callbacks run later
        // on the main thread.
        Apps.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the lock taken in onCreateView.
        myDrawerInterface.unlockDrawer();
    }

    /**
     * Builds nine fixed entries. Each block creates a new CartModel before reusing the field, so
     * every list entry is a distinct object. Price and quantity are strings, and names such as
     * Potato and Guava appear more than once.
     */
    private void getCartItems() {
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

    @Override
    public void onClick(View v) {
        // Only the change/add address button is handled; any other view registered with this
        // listener is ignored.
        if (v.getId() == R.id.changeOrAddAddressTv_ids) {
            ChangeAddAddressDialog changeAddAddressDialog = new ChangeAddAddressDialog(mContext);
            // Touching outside the dialog cancels it, as well as the back key.
            changeAddAddressDialog.setCanceledOnTouchOutside(true);
            // Gravity is set before show; the size is changed only after show.
            changeAddAddressDialog.getWindow().setGravity(Gravity.BOTTOM);
            changeAddAddressDialog.show();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = changeAddAddressDialog.getWindow();
            // copyFrom keeps the gravity and other attributes already on the window, so only width
            // and height change to MATCH_PARENT and the dialog fills the screen.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Non-static inner class so the selection callback can write straight into the enclosing
     * fragment's address views; built with the full_screen_dialog style.
     */
    public class ChangeAddAddressDialog extends Dialog implements View.OnClickListener {
        private ImageView backIcon;
        private CardView topCartLay, deliverCartBottom;
        private Context pContext;
        private RecyclerView changeAddressRecycler;
        private ArrayList<AddressModel> addressModels_all;
        private AddressModel addressModel;
        private ChangeAddressAdapter changeAddressAdapter;

        public ChangeAddAddressDialog(@NonNull Context context) {
            super(context, R.style.full_screen_dialog);
            this.pContext = context;
        }

        /**
         * Runs once, the first time the dialog is shown, so the view lookups happen before onStart
         * first uses them.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.change_or_add_address_dialog);

            backIcon = findViewById(R.id.backIcon_ids);
            topCartLay = findViewById(R.id.topCartLay_ids);
            changeAddressRecycler = findViewById(R.id.changeAddressRecycler_ids);
            deliverCartBottom = findViewById(R.id.deliverCartBottom_ids);
        }

        /**
         * Runs on every show: the address list and adapter are rebuilt, so the list always returns
         * to the three fixed entries.
         */
        @Override
        protected void onStart() {
            super.onStart();
            backIcon.setOnClickListener(this);
            topCartLay.setOnClickListener(this);
            deliverCartBottom.setOnClickListener(this);

            getAddress();
            changeAddressRecycler.setLayoutManager(new LinearLayoutManager(pContext, LinearLayoutManager.VERTICAL, false));
            changeAddressRecycler.setHasFixedSize(true);
            // Nested scrolling is turned off so the list scrolls together with its parent layout
            // instead of separately.
            changeAddressRecycler.setNestedScrollingEnabled(false);

            changeAddressAdapter = new ChangeAddressAdapter(pContext, addressModels_all);
            changeAddressRecycler.setAdapter(changeAddressAdapter);
            // The callback fills the fragment's name, type and first address line. The dialog
            // stays open, and addressFull2Tv and mobileTv are left unchanged.
            changeAddressAdapter.setItemsClick(new ChangeAddressAdapter.onItemClickedInterface() {
                @Override
                public void setCurrentAddress(AddressModel addressModel) {
                    // Name and zip are joined by one space, for example a name followed by 000001
                    // gives that name, a space, then 000001.
                    namePinTv1.setText(addressModel.getName() + " " + addressModel.getZipCode());
                    addressTypeTv.setText(addressModel.getAddressType());
                    // Address line, city and state are joined by single spaces, for example
                    // A1/101, First Street Noida U.P.
                    addressFullTv.setText(addressModel.getAddressOne() + " " + addressModel.getCity() + " " + addressModel.getState());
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

        @Override
        public void onClick(View v) {
            // The back icon and the bottom deliver card both just dismiss; only the top card opens
            // another dialog.
            switch (v.getId()) {
                case R.id.backIcon_ids:
                    dismiss();
                    break;

                case R.id.deliverCartBottom_ids:
                    dismiss();
                    break;

                case R.id.topCartLay_ids:
                    // The new dialog opens on top of this one, which stays open underneath. It
                    // uses the fragment's context and is sized full screen the same way as in the
                    // fragment's onClick.
                    AddNewAddressDialog addNewAddressDialog = new AddNewAddressDialog(mContext);
                    addNewAddressDialog.setCanceledOnTouchOutside(true);
                    addNewAddressDialog.getWindow().setGravity(Gravity.BOTTOM);
                    addNewAddressDialog.show();

                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = addNewAddressDialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                    break;
            }
        }

        /**
         * Three fixed addresses, rebuilt from scratch on each onStart; the addressModel field is
         * reused as scratch while building.
         */
        private void getAddress() {
            addressModels_all = new ArrayList<>();

            addressModel = new AddressModel();
            addressModel.setName("Alex Morgan");
            addressModel.setZipCode("000001");
            addressModel.setAddressType("Home");
            addressModel.setCity("Noida");
            addressModel.setAddressOne("A1/101, First Street");
            addressModel.setState("U.P");
            addressModels_all.add(addressModel);

            addressModel = new AddressModel();
            addressModel.setName("Jamie Lee");
            addressModel.setZipCode("000002");
            addressModel.setAddressType("Work");
            addressModel.setCity("Delhi");
            addressModel.setAddressOne("A2/202, Second Street");
            addressModel.setState("U.P");
            addressModels_all.add(addressModel);

            addressModel = new AddressModel();
            addressModel.setName("Sam Carter");
            addressModel.setZipCode("000003");
            addressModel.setAddressType("Work");
            addressModel.setCity("Delhi");
            addressModel.setAddressOne("A3/303, Third Street");
            addressModel.setState("Faizabad");
            addressModels_all.add(addressModel);
        }
    }

    /**
     * Form dialog for a new address. Radio changes set deliverType, and the save button posts the
     * text fields and type through addNewAddressAPI.
     */
    public class AddNewAddressDialog extends Dialog implements View.OnClickListener {
        private ImageView backIconAdd;
        private RadioGroup deliverRadioGroup;
        private RadioButton homeRadio, workRadio;
        private Button saveAddressBtn;
        private TextInputLayout nameLayout, mobilLayout, fullAddressLayout, cityLayout, stateLayout, pinCodeLayout;
        private AutoCompleteTextView nameEt, mobileEt, fullAddressEt, cityEt, stateEt, pincodeEt;
        private Context pContext;
        /**
         * 0 for the home radio and 1 for the work radio. It starts at 0 and keeps its last value
         * across shows of the same dialog instance.
         */
        private int deliverType;

        public AddNewAddressDialog(@NonNull Context context) {
            super(context, R.style.full_screen_dialog);
            this.pContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.add_new_address_dialog_design);

            backIconAdd = findViewById(R.id.backIconAdd_ids);
            nameLayout = findViewById(R.id.nameLayout_ids);
            nameEt = findViewById(R.id.nameEt_ids);
            mobilLayout = findViewById(R.id.mobilLayout_ids);
            mobileEt = findViewById(R.id.mobileEt_ids);
            fullAddressLayout = findViewById(R.id.fullAddressLayout_ids);
            fullAddressEt = findViewById(R.id.fullAddressEt_ids);
            cityLayout = findViewById(R.id.cityLayout_ids);
            cityEt = findViewById(R.id.cityEt_ids);
            stateLayout = findViewById(R.id.stateLayout_ids);
            stateEt = findViewById(R.id.stateEt_ids);
            pinCodeLayout = findViewById(R.id.pinCodeLayout_ids);
            pincodeEt = findViewById(R.id.pincodeEt_ids);
            deliverRadioGroup = findViewById(R.id.deliverRadioGroup_ids);
            homeRadio = findViewById(R.id.homeRadio_ids);
            workRadio = findViewById(R.id.workRadio_ids);
            saveAddressBtn = findViewById(R.id.saveAddressBtn_ids);
        }

        @Override
        protected void onStart() {
            super.onStart();
            backIconAdd.setOnClickListener(this);
            saveAddressBtn.setOnClickListener(this);

            // The listener fires only when the checked button changes, so a button checked in the
            // layout from the start is never reported here.
            deliverRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other checked id, including -1 when the group is cleared, leaves
                    // deliverType unchanged.
                    switch (checkedId) {
                        case R.id.homeRadio_ids:
                            deliverType = 0;
                            break;

                        case R.id.workRadio_ids:
                            deliverType = 1;
                            break;
                    }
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

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backIconAdd_ids:
                    dismiss();
                    break;

                // Saving sends the typed address, then closes the dialog.
                case R.id.saveAddressBtn_ids:
                    // The dialog closes without waiting for the reply. The progress dialog shown
                    // on the fragment's context stays up until a callback dismisses it.
                    addNewAddressAPI();
                    dismiss();
                    break;
            }
        }

        /**
         * Same request shape and callback handling as editCartItem, but the body is built from the
         * form fields and deliverType.
         */
        private void addNewAddressAPI() {

            // Shows a non-cancelable progress dialog on the fragment's context, so it outlives
            // this dialog's dismiss.
            loading = ProgressDialog.show(mContext, "Processing", "Please wait...", false, false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://store.example/index.php?route=api/cart/edit&api_token=",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("jsonObject", String.valueOf(jsonObject));
                                loading.dismiss();
                            } catch (JSONException e) {
                                loading.dismiss();
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    loading.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Each field is read as its current text when Volley builds the body. Empty
                    // fields are sent as empty strings, since nothing is checked before sending.
                    params.put("name", nameEt.getText().toString());
                    params.put("mobile", mobileEt.getText().toString());
                    params.put("address", fullAddressEt.getText().toString());
                    params.put("city", cityEt.getText().toString());
                    params.put("state", stateEt.getText().toString());
                    params.put("pincode", pincodeEt.getText().toString());
                    // Sent as "0" for home or "1" for work.
                    params.put("type", String.valueOf(deliverType));
                    Log.e("params ", params.toString());
                    return params;
                }
            };

            // Queued on the same app-wide queue as editCartItem.
            Apps.getInstance().addToRequestQueue(stringRequest);
        }
    }
}
