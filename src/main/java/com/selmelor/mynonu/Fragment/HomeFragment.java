/*
 * Home screen that shows an auto-scrolling image slider, two fixed horizontal rows of
 * picture-and-label cards, and a vertical list of product groups loaded from the shop's home
 * endpoint. onCreateView binds the views and builds the fixed rows, onViewCreated prepares the
 * category list layout and the slider images, and each onStart sends the home and cart requests
 * and attaches the slider adapter. That adapter reads img_all, so onViewCreated must run before
 * onStart. The home response is parsed into four groups kept in homeSeeAllCategoryModels_all in a
 * fixed order. The card clicks and the see-all callback index into that list to open product list
 * fragments through HomeActivity, while the cart response only updates a counter view owned by the
 * host activity.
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
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.HomeSeeAllCategoryAdapter;
import com.selmelor.mynonu.Adapter.HomeSliderAdapter;
import com.selmelor.mynonu.Adapter.UpcomingProductAdapter;
import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.Model.HomeSeeAllCategoryModel;
import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.Apps;
import com.selmelor.mynonu.Utility.ItemOffsetDecoration;
import com.selmelor.mynonu.Utility.UtilClass;
import com.github.demono.AutoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a HomeActivity, because the title, the action bar and navigation all cast the
 * stored context to it; the fragment handles clicks on its own two category cards.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for dialogs, adapters and the HomeActivity casts, so nothing here
     * may run before the fragment is attached.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds the fragment built by the latest click so it can get its arguments and then be handed
     * to navigateMe.
     */
    private Fragment mFragment;

    private AutoScrollViewPager homeSlider;
    private TabLayout tabsCounter;
    private RecyclerView categoryRecycler;
    /**
     * img_all holds the slider drawable ids; it is filled in onViewCreated and turned into the
     * slider adapter in onStart.
     */
    private ArrayList<Integer> img_all,home_category_all;
    private HomeSliderAdapter homeSliderAdapter;
    private HomeSeeAllCategoryAdapter homeSeeAllCategoryAdapter;
    private HomeCategoryModel homeCategoryModel;
    private HomeSeeAllCategoryModel homeSeeAllCategoryModel;
    /**
     * Filled by the home response in a fixed order: index 0 Vegetables, 1 Fruits, 2 Seasonal
     * Vegetables, 3 Seasonal Fruits. It stays null until the first response arrives, which is what
     * onClick checks before indexing.
     */
    private ArrayList<HomeSeeAllCategoryModel> homeSeeAllCategoryModels_all;
    /**
     * Working list that the parser swaps out for a new instance before each group, so each group
     * model keeps its own product list.
     */
    private ArrayList<HomeCategoryModel> homeCategoryModels_all;
    /**
     * Blocking progress dialog shown while the home request runs; both the success and the error
     * listener dismiss it.
     */
    private ProgressDialog loading;
    private CardView fruitsCard,vegetableCard;
    /**
     * Read from UtilClass in onViewCreated and appended to the cart request URL, so onViewCreated
     * has to run before getCartListAPI.
     */
    private String authToken;

    /**
     * Looked up in the activity's layout, not the fragment's, so it belongs to the host and must
     * exist there.
     */
    private TextView cartCountTv;
    RecyclerView upcomingProductList,profitShareList;
    /**
     * The drawable-id and name lists are parallel, and an adapter pairs them by index, so an image
     * and its label must be added at the same position.
     */
    ArrayList<Integer> profitShareArray,upcomingProductArray;
    ArrayList<String> profitShareNameArray,upcomingProductNameArray;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Casting here ties the fragment to an Activity context; attaching it to anything else
        // throws ClassCastException.
        mActivity = (Activity) mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_design, container, false);

        // getActivity() is used because the counter lives outside the inflated fragment view.
        cartCountTv = getActivity().findViewById(R.id.cartCountTv_ids);

        homeSlider = view.findViewById(R.id.homeSlider_ids);
        fruitsCard = view.findViewById(R.id.fruitsCard_ids);
        vegetableCard = view.findViewById(R.id.vegetableCard_ids);
        tabsCounter = view.findViewById(R.id.tabsCounter_ids);
        categoryRecycler = view.findViewById(R.id.categoryRecycler_ids);
        profitShareList = view.findViewById(R.id.profitShareRecycler_ids);
        upcomingProductList = view.findViewById(R.id.upcomingProductRecycler_ids);
        profitShareArray = new ArrayList<>();
        upcomingProductArray = new ArrayList<>();
        profitShareNameArray = new ArrayList<>();
        upcomingProductNameArray = new ArrayList<>();
        // Ten images here and ten names below; position i of one list goes with position i of the
        // other, e.g. index 0 pairs the soldier drawable with "Soldier Welfare".
        upcomingProductArray.add(R.drawable.soldier);
        upcomingProductArray.add(R.drawable.women_welfare);
        upcomingProductArray.add(R.drawable.farmerwelfare);
        upcomingProductArray.add(R.drawable.poor_children);
        upcomingProductArray.add(R.drawable.electric);
        upcomingProductArray.add(R.drawable.mentally);
        upcomingProductArray.add(R.drawable.blind);
        upcomingProductArray.add(R.drawable.clothes);
        upcomingProductArray.add(R.drawable.nationaldisaster);
        upcomingProductArray.add(R.drawable.animal_welfare);
        upcomingProductNameArray.add("Soldier Welfare");
        upcomingProductNameArray.add("Women Welfare");
        upcomingProductNameArray.add("Farmer Welfare");
        upcomingProductNameArray.add("Study of poor children");
        upcomingProductNameArray.add("Water and Electricity to poor vilages");
        upcomingProductNameArray.add("Mentally & Physically chalanged pepople and orphans");
        upcomingProductNameArray.add("Blind , Deaf & Mute");
        upcomingProductNameArray.add("food & clothes for poor people");
        upcomingProductNameArray.add("National Disaster");
        upcomingProductNameArray.add("Animals");
        // Six images matching the six names that follow, again paired by position.
        profitShareArray.add(R.drawable.career);
        profitShareArray.add(R.drawable.home);
        profitShareArray.add(R.drawable.rice);
        profitShareArray.add(R.drawable.handicraft);
        profitShareArray.add(R.drawable.solar);
        profitShareArray.add(R.drawable.property);
        profitShareNameArray.add("Career Counselling");
        profitShareNameArray.add("Home Decoration");
        profitShareNameArray.add("Rice & Pulses");
        profitShareNameArray.add("Handicrafts");
        profitShareNameArray.add("Solar power plant");
        profitShareNameArray.add("Property");
        // Both rows scroll horizontally and disable nested scrolling so they do not fight the
        // outer scrolling container for vertical gestures.
        upcomingProductList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        upcomingProductList.setHasFixedSize(true);
        upcomingProductList.setNestedScrollingEnabled(false);
        profitShareList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        profitShareList.setHasFixedSize(true);
        profitShareList.setNestedScrollingEnabled(false);

        UpcomingProductAdapter profitShareAdapter = new UpcomingProductAdapter(getContext(),profitShareArray,profitShareNameArray);
        upcomingProductList.setAdapter(profitShareAdapter);

        UpcomingProductAdapter productAdapter = new UpcomingProductAdapter(getContext(),upcomingProductArray,upcomingProductNameArray);
        profitShareList.setAdapter(productAdapter);

        fruitsCard.setOnClickListener(this);
        vegetableCard.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((HomeActivity) mContext).setTitle("My Nonu");
        // The token is taken once per view creation; a token saved after this point is not seen
        // until the view is created again.
        authToken = UtilClass.getToken(mContext);
        ActionBar actionBar =  ((HomeActivity) mContext).getSupportActionBar();
        // Together these show the ic_start drawable in the home-as-up slot of the host's action
        // bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_start);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // This decoration is added every time the view is created, and it uses the margin_0dp
        // dimension for the item offsets.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mActivity,R.dimen.margin_0dp);
        categoryRecycler.addItemDecoration(itemDecoration);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setNestedScrollingEnabled(false);

        {
            // The slider images are only prepared here; the adapter that shows them is built in
            // onStart, which runs after this callback.
            img_all = new ArrayList<>();
            home_category_all = new ArrayList<>();
            img_all.add(R.drawable.slider_1);
            img_all.add(R.drawable.slider_2);
            img_all.add(R.drawable.slider_3);
            img_all.add(R.drawable.slider_4);

            home_category_all.add(R.drawable.a1);
            home_category_all.add(R.drawable.a2);
            home_category_all.add(R.drawable.a3);

            homeSlider.setClipToPadding(false);
            // A 24-pixel gap between pages, with clipping off so neighbouring pages can show in
            // the padding.
            homeSlider.setPageMargin(24);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests run on every start, so coming back to this screen refreshes the product
        // groups and the cart count and shows the progress dialog again.
        getAllProducts();
        getCartListAPI();
        {

            // A new slider adapter is made on each start from the img_all list built in
            // onViewCreated.
            homeSliderAdapter = new HomeSliderAdapter(mActivity, img_all);
            homeSlider.setAdapter(homeSliderAdapter);
            homeSlider.setDirection(1);
            // The duration of one slide is 3000 and the pause between slides is 5000, in the
            // slider's own units; cycling makes it wrap from the last image back to the first.
            homeSlider.setSlideDuration(3000);
            homeSlider.setSlideInterval(5000);
            homeSlider.setCycle(true);
            // Links the tab strip to the pager so there is one indicator per slider image, four
            // with the current list, following the visible page.
            tabsCounter.setupWithViewPager(homeSlider);
            homeSlider.startAutoScroll();


        }
    }

    @Override
    public void onClick(View view) {
        // Until the home answer has arrived there are no products to list.
        if (homeSeeAllCategoryModels_all == null) {
            return;
        }
        switch (view.getId()){
            case R.id.fruitsCard_ids:
                // Index 1 is used because the parser adds Fruits as the second group, right after
                // Vegetables.
                ArrayList<HomeCategoryModel> fruitsModelArrayList = homeSeeAllCategoryModels_all.get(1).getHomeCategoryModels_all();
                mFragment = new CategoryProductListFragment();
                Bundle fruitsBundle = new Bundle();
                // The receiving fragment reads the products under "ProductArray" and the heading
                // under "Category"; the true argument to navigateMe is passed along with the new
                // fragment.
                fruitsBundle.putSerializable("ProductArray",fruitsModelArrayList);
                fruitsBundle.putString("Category","Fruits");
                mFragment.setArguments(fruitsBundle);
                ((HomeActivity) mContext).navigateMe(mFragment,true);
                break;

            case R.id.vegetableCard_ids:
                // Index 0 is the Vegetables group, the first one the parser adds.
                ArrayList<HomeCategoryModel> vegetableModelArrayList = homeSeeAllCategoryModels_all.get(0).getHomeCategoryModels_all();
                mFragment = new CategoryProductListFragment();
                Bundle vegetableBundle = new Bundle();
                vegetableBundle.putSerializable("ProductArray",vegetableModelArrayList);
                vegetableBundle.putString("Category","Vegitables");
                mFragment.setArguments(vegetableBundle);
                ((HomeActivity) mContext).navigateMe(mFragment,true);
                break;
        }
    }

    private void getAllProducts(){
        // The last two arguments make the dialog not indeterminate and not cancelable, so the user
        // waits until one of the listeners dismisses it.
        loading = ProgressDialog.show(mContext,"Processing","Please wait...",false,false);
        JsonObjectRequest homeRequest = new JsonObjectRequest(Request.Method.GET, "http://shop.example/index.php?route=api/home", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("HomeResponse", response.toString());
                // The group list is rebuilt from scratch on each response, so repeated onStart
                // calls replace the groups instead of appending duplicates.
                homeSeeAllCategoryModels_all = new ArrayList<>();
                homeCategoryModels_all = new ArrayList<>();
                homeSeeAllCategoryModel = new HomeSeeAllCategoryModel();

                loading.dismiss();
                // The parser handles four JSON arrays the same way: each element becomes a
                // HomeCategoryModel, and optString returns an empty string for any missing field.
                JSONArray vegetablesArray = response.optJSONArray("Vegitables");
                for (int i = 0; i < vegetablesArray.length(); i++) {
                    JSONObject vegetablesObject = vegetablesArray.optJSONObject(i);
                    homeCategoryModel = new HomeCategoryModel();
                    homeCategoryModel.setProductID(vegetablesObject.optString("product_id"));
                    homeCategoryModel.setProductName(vegetablesObject.optString("NAME"));
                    homeCategoryModel.setDescription(vegetablesObject.optString("description"));
                    homeCategoryModel.setPicture(vegetablesObject.optString("image"));
                    homeCategoryModel.setPrice(vegetablesObject.optString("price"));
                    homeCategoryModel.setCategoryID(vegetablesObject.optString("category_id"));
                    homeCategoryModels_all.add(homeCategoryModel);
                }
                // The group label set here is what the adapter shows and what the see-all callback
                // passes back as categoryType.
                homeSeeAllCategoryModel.setCategoryType("Vegetables");
                homeSeeAllCategoryModel.setHomeCategoryModels_all(homeCategoryModels_all);
                homeSeeAllCategoryModels_all.add(homeSeeAllCategoryModel);

                // Fresh instances before the next group; reusing the old list would make every
                // group share and collect the same products.
                homeCategoryModels_all = new ArrayList<>();
                homeSeeAllCategoryModel = new HomeSeeAllCategoryModel();

                JSONArray fruitsArray = response.optJSONArray("Fruits");
                for (int i = 0; i < fruitsArray.length(); i++) {
                    JSONObject fruitsObject = fruitsArray.optJSONObject(i);
                    homeCategoryModel = new HomeCategoryModel();
                    homeCategoryModel.setProductID(fruitsObject.optString("product_id"));
                    homeCategoryModel.setProductName(fruitsObject.optString("NAME"));
                    homeCategoryModel.setDescription(fruitsObject.optString("description"));
                    homeCategoryModel.setPicture(fruitsObject.optString("image"));
                    homeCategoryModel.setPrice(fruitsObject.optString("price"));
                    homeCategoryModel.setCategoryID(fruitsObject.optString("category_id"));
                    homeCategoryModels_all.add(homeCategoryModel);
                }
                homeSeeAllCategoryModel.setCategoryType("Fruits");
                homeSeeAllCategoryModel.setHomeCategoryModels_all(homeCategoryModels_all);
                homeSeeAllCategoryModels_all.add(homeSeeAllCategoryModel);

                homeCategoryModels_all = new ArrayList<>();
                homeSeeAllCategoryModel = new HomeSeeAllCategoryModel();

                // Third group, index 2, under the key "SeasonalVegetables".
                JSONArray seasonalVegetablesArray = response.optJSONArray("SeasonalVegetables");
                for (int i = 0; i < seasonalVegetablesArray.length(); i++) {
                    JSONObject seasonalVegetablesObject = seasonalVegetablesArray.optJSONObject(i);
                    homeCategoryModel = new HomeCategoryModel();
                    homeCategoryModel.setProductID(seasonalVegetablesObject.optString("product_id"));
                    homeCategoryModel.setProductName(seasonalVegetablesObject.optString("NAME"));
                    homeCategoryModel.setDescription(seasonalVegetablesObject.optString("description"));
                    homeCategoryModel.setPicture(seasonalVegetablesObject.optString("image"));
                    homeCategoryModel.setPrice(seasonalVegetablesObject.optString("price"));
                    homeCategoryModel.setCategoryID(seasonalVegetablesObject.optString("category_id"));
                    homeCategoryModels_all.add(homeCategoryModel);
                }
                homeSeeAllCategoryModel.setCategoryType("Seasonal Vegetables");
                homeSeeAllCategoryModel.setHomeCategoryModels_all(homeCategoryModels_all);
                homeSeeAllCategoryModels_all.add(homeSeeAllCategoryModel);

                homeCategoryModels_all = new ArrayList<>();
                homeSeeAllCategoryModel = new HomeSeeAllCategoryModel();

                // Fourth group, index 3; its JSON key is "GetSeasonalFruits", unlike the other
                // three.
                JSONArray seasonalFruitsArray = response.optJSONArray("GetSeasonalFruits");
                for (int i = 0; i < seasonalFruitsArray.length(); i++) {
                    JSONObject seasonalFruitsObject = seasonalFruitsArray.optJSONObject(i);
                    homeCategoryModel = new HomeCategoryModel();
                    homeCategoryModel.setProductID(seasonalFruitsObject.optString("product_id"));
                    homeCategoryModel.setProductName(seasonalFruitsObject.optString("NAME"));
                    homeCategoryModel.setDescription(seasonalFruitsObject.optString("description"));
                    homeCategoryModel.setPicture(seasonalFruitsObject.optString("image"));
                    homeCategoryModel.setPrice(seasonalFruitsObject.optString("price"));
                    homeCategoryModel.setCategoryID(seasonalFruitsObject.optString("category_id"));
                    homeCategoryModels_all.add(homeCategoryModel);
                }
                homeSeeAllCategoryModel.setCategoryType("Seasonal Fruits");
                homeSeeAllCategoryModel.setHomeCategoryModels_all(homeCategoryModels_all);
                homeSeeAllCategoryModels_all.add(homeSeeAllCategoryModel);

                // The adapter is attached only once all four groups are built, so the list
                // positions seen in seeAll match the group indexes above.
                setHomeAdapter(homeSeeAllCategoryModels_all);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the groups stay as they were, which is still
                // null before the first success.
                loading.dismiss();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                // This header is sent with a GET that has no body.
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        Apps.getInstance().addToRequestQueue(homeRequest);
    }

    private void getCartListAPI(){
        // The token goes in the query string, and getParams sends an empty form body.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://shop.example/index.php?route=api/cart/products&api_token=" + authToken,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A response containing an "error" key resets the counter to zero;
                            // otherwise the count is the number of entries in "products", e.g.
                            // three entries show "3".
                            if (!jObj.has("error")) {
                                Log.e("GET_CART_LISTRes", String.valueOf(jObj));
                                JSONArray cartListArray = jObj.optJSONArray("products");
                                int cartCount = cartListArray.length();
                                cartCountTv.setText(""+cartCount);
                            }else {
                                cartCountTv.setText("0");
                            }
                        } catch (JSONException e) {
                            // Text that is not JSON is only logged, and the counter keeps its
                            // previous value.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                return params;
            }
        };
        Apps.getInstance().addToRequestQueue(postRequest);
    }

    private void setHomeAdapter(ArrayList<HomeSeeAllCategoryModel> list) {
        // A new adapter is built for each home response, replacing the previous one along with its
        // click callback.
        homeSeeAllCategoryAdapter = new HomeSeeAllCategoryAdapter(mActivity,list);
        categoryRecycler.setAdapter(homeSeeAllCategoryAdapter);
        homeSeeAllCategoryAdapter.onItemClicked(new HomeSeeAllCategoryAdapter.clickedItem() {
            @Override
            public void seeAll(int position, String categoryType) {
                    // position indexes the same group list that was passed to the adapter, so 0 is
                    // Vegetables and 1 to 3 are the other groups in parse order.
                    ArrayList<HomeCategoryModel> categoryIdModelArrayList = homeSeeAllCategoryModels_all.get(position).getHomeCategoryModels_all();
                    // Only the first group opens SeeAllTopCategoryFragment with its title under
                    // "HeaderTitle"; every other group opens CategoryProductListFragment with the
                    // title under "Category", and both get the products under "ProductArray".
                    if (position == 0){
                        mFragment = new SeeAllTopCategoryFragment();
                        Bundle categoryBundle = new Bundle();
                        categoryBundle.putString("HeaderTitle",categoryType);
                        categoryBundle.putSerializable("ProductArray",categoryIdModelArrayList);
                        mFragment.setArguments(categoryBundle);
                        ((HomeActivity) mContext).navigateMe(mFragment,true);
                    }else {
                        mFragment = new CategoryProductListFragment();
                        Bundle categoryBundle = new Bundle();
                        categoryBundle.putString("Category",categoryType);
                        categoryBundle.putSerializable("ProductArray",categoryIdModelArrayList);
                        mFragment.setArguments(categoryBundle);
                        ((HomeActivity) mContext).navigateMe(mFragment,true);
                    }
            }
        });
    }
}
