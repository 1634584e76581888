/*
 * Shows a favourites screen that fills a vertical RecyclerView with an in-memory list of CartModel
 * items through MyCartAdapter. It follows the same lifecycle as the cart screen: onAttach keeps
 * the host, which must implement MyDrawerInterface and be a HomeActivity; onCreateView locks the
 * drawer; onViewCreated sets the action bar and builds the list; onStart attaches the adapter;
 * onDestroyView unlocks the drawer. The screen takes no clicks of its own.
 */
package com.selmelor.mynonu.Fragment;

import android.annotation.SuppressLint;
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

public class MyFavoritesFragment extends Fragment{
    private Context mContext = null;
    private Activity mActivity = null;
    private MyDrawerInterface myDrawerInterface;
    private ProgressDialog loading;

    /**
     * Built in onViewCreated before onStart passes it to the adapter, so it is not null when the
     * adapter is made.
     */
    private ArrayList<CartModel> cartModels_all;
    private CartModel cartModel;
    private MyCartAdapter myCartAdapter;

    private RecyclerView myFavoritesRecycler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) mContext;
        // This cast throws ClassCastException if the host does not implement the drawer interface.
        myDrawerInterface = (MyDrawerInterface) mContext;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_favorites_fragment_design, container, false);
        // Paired with unlockDrawer in onDestroyView, so the drawer stays locked only while this
        // view exists.
        myDrawerInterface.lockDrawer();

        myFavoritesRecycler = view.findViewById(R.id.myFavoritesRecycler_ids);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity)mContext).setTitle("My Favorites");
        ActionBar actionBar = ((HomeActivity) mContext).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        getCartItems();

        myFavoritesRecycler.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        myFavoritesRecycler.setHasFixedSize(true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is made on every start, over the list built when the view was created.
        myCartAdapter = new MyCartAdapter(cartModels_all);
        myFavoritesRecycler.setAdapter(myCartAdapter);
    }


    /**
     * Posts a form-encoded edit for one cart line through the shared Volley queue. A progress
     * dialog that cannot be cancelled blocks the screen until a result or an error comes back.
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
                    loading.dismiss();
                } catch (JSONException e) {
                    // The dialog is dismissed on a JSON parse failure too, so a bad body cannot
                    // leave it open.
                    loading.dismiss();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also dismisses, so every outcome of the request closes the
                // dialog.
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
        Apps.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myDrawerInterface.unlockDrawer();
    }

   private void getCartItems() {
        // Builds nine entries from scratch each time the view is created, so returning here does
        // not duplicate them. Repeated names stay as separate items.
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
}
