/*
 * Shows the products of one category, which arrive as fragment arguments, and lets the user open a
 * product's details or add it to the cart. onViewCreated reads the category title and the product
 * list, turns on the back arrow and binds CategoryProductListAdapter. That adapter's callbacks
 * either open DescriptionFragment or call addToCart. addToCart posts the item with Volley; once
 * the server replies with valid JSON, getCartListAPI refreshes the cart count shown in the
 * activity's cartCountTv. Both requests append the token read in onViewCreated, so they depend on
 * that step having run first.
 */
package com.selmelor.mynonu.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmelor.mynonu.Adapter.CategoryProductListAdapter;
import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.Apps;
import com.selmelor.mynonu.Utility.UtilClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryProductListFragment extends Fragment {

    private Context mContext;
    private Activity mActivity;
    private RecyclerView categoryListRecycler;
    private ArrayList<HomeCategoryModel> homeCategoryModels_all;
    private CategoryProductListAdapter categoryProductListAdapter;
    private ProgressDialog loading;
    private String activeToken;
    private TextView cartCountTv;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException. Other methods also
        // cast the host to HomeActivity.
        this.mContext = context;
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_product_list_fragment_design, container, false);
        categoryListRecycler = view.findViewById(R.id.categoryListRecycler_ids);
        // This view is looked up in the activity's layout, not the fragment's, so the cart badge
        // that getCartListAPI updates belongs to the host screen.
        cartCountTv = getActivity().findViewById(R.id.cartCountTv_ids);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a HomeActivity with a support action bar. The Up arrow enabled here is
        // handled in onOptionsItemSelected.
        ActionBar ab = ((HomeActivity) mContext).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        activeToken = UtilClass.getToken(mContext);
        // Arguments must be set and must hold "Category" and a serializable "ProductArray", which
        // is read as ArrayList<HomeCategoryModel>.
        String category = getArguments().getString("Category");
        homeCategoryModels_all = (ArrayList<HomeCategoryModel>) getArguments().getSerializable("ProductArray");
        ((HomeActivity) mContext).setTitle(category);

        categoryListRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        categoryListRecycler.setNestedScrollingEnabled(false);
        // This declares that item changes don't alter the RecyclerView's own size, so it can skip
        // re-measuring itself.
        categoryListRecycler.setHasFixedSize(true);
        categoryProductListAdapter = new CategoryProductListAdapter(homeCategoryModels_all);
        categoryListRecycler.setAdapter(categoryProductListAdapter);
        // Both callbacks index homeCategoryModels_all with the position the adapter reports. They
        // rely on the adapter showing this same list in the same order.
        categoryProductListAdapter.CartOnClick(new CategoryProductListAdapter.CartItemAction() {
            @Override
            public void showProductDetail(int position) {
                HomeCategoryModel product = homeCategoryModels_all.get(position);
                DescriptionFragment desFragment = new DescriptionFragment();
                Bundle bundle = new Bundle();
                // These keys match the ones DescriptionFragment reads from its arguments in
                // onCreateView; renaming a key on one side breaks the other.
                bundle.putString("ProductName", product.getProductName());
                bundle.putString("ProductPrice", product.getPrice());
                bundle.putString("ProductImage", product.getPicture());
                desFragment.setArguments(bundle);
                ((HomeActivity) getActivity()).navigateMe(desFragment, true);
            }

            @Override
            public void updateQuantity(int position, int qty) {
                HomeCategoryModel product = homeCategoryModels_all.get(position);
                String productId = product.getProductID();
                // The quantity is sent as text; for example, qty 3 posts "3".
                addToCart(productId, String.valueOf(qty));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Log.e("Home", "home");
                // Up behaves the same as the system back button.
                mActivity.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addToCart(final String productId, final String quantity) {
        // The dialog can't be cancelled by the user. The listeners dismiss it on each outcome: a
        // parsed reply, a JSON failure or a network error.
        loading = ProgressDialog.show(mContext, "Processing", "Please wait...", false, false);
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/index.php?route=api/cart/add&api_token=" + activeToken, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("AddToCart Response-", response);
                try {
                    // The reply is parsed only to confirm it is JSON; its contents decide nothing,
                    // and any valid object triggers the cart count refresh.
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("jsonObject", String.valueOf(jsonObject));
                    loading.dismiss();
                    getCartListAPI();
                } catch (JSONException e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
            }
        }) {
            //to pass parameter
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("product_id", productId);
                // This fixed option entry goes out with every add request.
                params.put("option[27]", "27");
                params.put("quantity", quantity);
                Log.e("params ", params.toString());
                return params;
            }
        };
        Apps.getInstance().addToRequestQueue(request);
        // log the URL without the api token
        Log.e("ADDCARTURL", request.getUrl().split("&api_token=")[0]);
    }

    private void getCartListAPI() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/index.php?route=api/cart/products&api_token=" + activeToken, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply with an "error" key resets the badge to 0. Otherwise the badge shows
                    // how many entries the "products" array holds; for example, three products
                    // show "3".
                    if (!jsonObject.has("error")) {
                        Log.e("GET_CART_LISTRes", String.valueOf(jsonObject));
                        JSONArray array = jsonObject.optJSONArray("products");
                        int cartCount = array.length();
                        cartCountTv.setText("" + cartCount);
                    } else {
                        cartCountTv.setText("0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure leaves the badge at its previous value.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            //to pass parameter
            @Override
            protected Map<String, String> getParams() {
                // The body has no fields; the token in the URL is the only input.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        Apps.getInstance().addToRequestQueue(request);
    }
}
