/*
 * Shows a list of cart entries in a vertical RecyclerView inside a host activity that must be a
 * HomeActivity implementing MyDrawerInterface. onAttach keeps the context and the drawer callback.
 * onCreateView inflates the layout and locks the drawer, and onDestroyView unlocks it again.
 * onViewCreated sets the title and back arrow, fills cartModels_all through getCartItems and sets
 * the layout manager. onStart then wraps that list in a MyCartAdapter, so the list must be built
 * before onStart runs. editCartItem posts a form request through the shared Volley queue and shows
 * a blocking progress dialog until a reply or an error arrives.
 */
package com.selmelor.mynonu.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.selmelor.mynonu.Model.CartModel;
import com.selmelor.mynonu.MyInterface.MyDrawerInterface;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.Apps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment {

    private MyDrawerInterface myDrawerInterface;
    private Context mContext;
    private Activity mActivity;
    /**
     * Created in editCartItem and dismissed by whichever response path runs.
     */
    private ProgressDialog loading;
    private RecyclerView myOrderRecycler;
    private MyCartAdapter myCartAdapter;
    /**
     * Scratch reference that getCartItems points at each new entry in turn before adding it to the
     * list.
     */
    private CartModel cartModel;
    /**
     * Stays null until getCartItems runs from onViewCreated; onStart hands it to the adapter.
     */
    private ArrayList<CartModel> cartModels_all;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Both casts throw ClassCastException if the host is not an Activity or does not implement
        // MyDrawerInterface.
        mActivity = (Activity) mContext;
        myDrawerInterface = (MyDrawerInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = layoutInflater.inflate(R.layout.my_order_fragment_design, viewGroup,false);
        // Paired with unlockDrawer in onDestroyView, so the drawer stays locked only while this
        // view exists.
        myDrawerInterface.lockDrawer();
        myOrderRecycler = view.findViewById(R.id.myOrderRecycler_ids);



        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity)mContext).setTitle("My Orders");
        ActionBar actionBar = ((HomeActivity)mContext).getSupportActionBar();
        // The host theme must supply an action bar, since getSupportActionBar returns null when
        // there is none.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);


        // Fills cartModels_all here so the adapter built in onStart has data.
        getCartItems();


    myOrderRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    // Tells the RecyclerView that item changes do not alter its own size, letting it skip a full
    // relayout.
    myOrderRecycler.setHasFixedSize(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is built on every onStart, so coming back to the foreground rebinds the
        // same list.
        myCartAdapter = new MyCartAdapter(cartModels_all);
        myOrderRecycler.setAdapter(myCartAdapter);
    }

    private void editCartItem() {
        // The last argument makes the dialog non-cancelable, so only the dismiss calls below close
        // it.
        loading = ProgressDialog.show(mContext, "Processing", "Please wait...", false, false);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://store.example/index.php?route=api/cart/edit&api_token=",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("jsonObject",String.valueOf(jsonObject));

                            // Dismissed in both the success and the parse-failure branches, so a
                            // reply that is not valid JSON does not leave the dialog stuck.
                            loading.dismiss();
                        } catch (JSONException e) {
                            loading.dismiss();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs on network or HTTP errors and must dismiss the dialog, because the
                        // user cannot cancel it.
                        loading.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("cart_id", "12");
                params.put("quantity", "5");
                Log.e("params ", params.toString());
                return params;
            }

        };
        // The queue runs the request in the background, and Volley delivers the callbacks above on
        // the main thread.
        Apps.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myDrawerInterface.unlockDrawer();

    }

    private void getCartItems() {
        // A fresh list on every call, so running onViewCreated again replaces the entries instead
        // of appending to them.
        cartModels_all = new ArrayList<>();
        cartModel = new CartModel();
        cartModel.setName("Mix Veg");
        cartModel.setPrice("15");
        cartModel.setQuantity("1");
        cartModel.setPicture(R.drawable.veg);
        cartModels_all.add(cartModel);

        // Each entry needs its own instance; reusing one object would make every row show the last
        // values set.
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
        // A second entry named Potato is kept as its own row, because nothing removes duplicate
        // names.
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
        // The list ends with nine entries.
        cartModels_all.add(cartModel);

    }
}
