/*
 * Shows a vertical list of HomeCategoryModel items handed in through the fragment arguments,
 * inside a HomeActivity. onAttach stores the host context. onCreateView inflates the layout and
 * finds the RecyclerView. onViewCreated turns on the action bar back arrow, reads the
 * "ProductArray" list and the "HeaderTitle" title from the arguments, and sets the layout manager.
 * onStart then wraps the list in an adapter, so the arguments must already hold both keys when the
 * view is created.
 */
package com.selmelor.mynonu.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.SeeAllTopCategoryProductAdapter;
import com.selmelor.mynonu.Model.HomeCategoryModel;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class SeeAllTopCategoryFragment extends Fragment {

    private Context mContext;
    private Activity mActivity;
    private RecyclerView allCategoryListRecycler;
    private SeeAllTopCategoryProductAdapter seeAllTopCategoryProductAdapter;
    private ArrayList<HomeCategoryModel> homeCategoryModels_all;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an Activity, or this cast throws ClassCastException during attach.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_category_product_list_fragment_design, container, false);
        allCategoryListRecycler = view.findViewById(R.id.allCategoryListRecycler_ids);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This and the calls below assume the host is a HomeActivity whose support action bar has
        // been set.
        ActionBar actionBar = ((HomeActivity) mContext).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        // The cast is unchecked, so every element stored under "ProductArray" is assumed to be a
        // HomeCategoryModel until the adapter reads it.
        homeCategoryModels_all = (ArrayList<HomeCategoryModel>) getArguments().getSerializable("ProductArray");
        String header_title = getArguments().getString("HeaderTitle");
        ((HomeActivity) mContext).setTitle(header_title);

        allCategoryListRecycler.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that adapter changes do not change its own bounds, so it can skip
        // a full relayout.
        allCategoryListRecycler.setHasFixedSize(true);

    }

    @Override
    public void onStart() {
        super.onStart();

        // A new adapter is built on every onStart, so coming back from the background rebinds the
        // same argument list.
        seeAllTopCategoryProductAdapter = new SeeAllTopCategoryProductAdapter(homeCategoryModels_all);
        allCategoryListRecycler.setAdapter(seeAllTopCategoryProductAdapter);


    }
}
