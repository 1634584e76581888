/*
 * Shows a two-column grid of fixed search items that narrows as the user types, with the action
 * bar hidden and the drawer locked while the view exists. The list is built in onViewCreated and
 * bound in onStart. Each text change builds a new adapter from case-insensitive substring matches
 * against the full list. Touching the grid hides the soft keyboard, and the back icon forwards to
 * the activity's back handling. onDestroyView unlocks the drawer and shows the action bar again;
 * the host must implement MyDrawerInterface and be an AppCompatActivity.
 */
package com.selmelor.mynonu.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Adapter.SearchAdapter;
import com.selmelor.mynonu.Model.SearchModel;
import com.selmelor.mynonu.MyInterface.MyDrawerInterface;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener {
    private ImageView backIcon;
    private EditText searchEt;
    /**
     * Set by casting the host in the Activity overload of onAttach; a host without the interface
     * fails there with a ClassCastException.
     */
    private MyDrawerInterface myDrawerInterface;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView searchRecycler;
    private SearchAdapter searchAdapter;
    private SearchModel searchModel;
    private ArrayList<SearchModel> searchModels_all;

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

        View view = inflater.inflate(R.layout.search_fragment_design, container, false);

        backIcon = view.findViewById(R.id.backIcon_ids);
        searchEt = view.findViewById(R.id.searchEt_ids);
        searchRecycler = view.findViewById(R.id.searchRecycler_uds);

        ((AppCompatActivity) mContext).getSupportActionBar().hide();

        // Paired with the unlock in onDestroyView.
        myDrawerInterface.lockDrawer();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills searchModels_all before onStart builds the adapter and filters from it.
        getSearchItems();
        // Two columns, so nine items fill four full rows plus one item in the last row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        searchRecycler.setLayoutManager(layoutManager);
        searchRecycler.setHasFixedSize(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        backIcon.setOnClickListener(this);

        // Starts with the full list; an empty query also gives every item, since any name contains
        // the empty string.
        searchAdapter = new SearchAdapter(searchModels_all);
        searchRecycler.setAdapter(searchAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Query and names are both lowercased, so typing MAN matches Mango and Mango 2.
                // Matches keep the full list's order.
                String query = s.toString().toLowerCase();
                ArrayList<SearchModel> matches = new ArrayList<>();
                for (SearchModel item : searchModels_all) {
                    if (item.getName().toLowerCase().contains(query)) {
                        matches.add(item);
                    }
                }
                // Filtering always starts from searchModels_all, so deleting characters widens the
                // results again. The adapter is replaced on each keystroke rather than updated.
                searchAdapter = new SearchAdapter(matches);
                searchRecycler.setAdapter(searchAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs hideKeyboard on every touch event; returning false leaves scrolling and item clicks
        // to the RecyclerView.
        searchRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(mActivity);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.backIcon_ids:
                // Leaves through the activity's normal back handling instead of removing the
                // fragment directly.
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes both changes made in onCreateView: the drawer lock and the hidden action bar.
        myDrawerInterface.unlockDrawer();
        ((AppCompatActivity) mContext).getSupportActionBar().show();
    }

    /**
     * Does nothing when no view has focus. Otherwise it asks the input method to hide the keyboard
     * for the focused view's window, with flags 0.
     */
    private static void hideKeyboard(Activity activity) {
        View currentFocusedView = activity.getWindow().getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(),
                    0);
        }
    }

    /**
     * Builds nine fixed entries, each a new SearchModel; prices are strings and some names repeat,
     * so a query such as guava matches three items.
     */
    private void getSearchItems() {
        searchModels_all = new ArrayList<>();

        searchModel = new SearchModel();
        searchModel.setName("Mix Veg");
        searchModel.setPrice("15");
        searchModel.setPicture(R.drawable.veg);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Potato");
        searchModel.setPrice("55");
        searchModel.setPicture(R.drawable.fruit);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Guava");
        searchModel.setPrice("120");
        searchModel.setPicture(R.drawable.apple);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Mango");
        searchModel.setPrice("41");
        searchModel.setPicture(R.drawable.a1);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Potato");
        searchModel.setPrice("95");
        searchModel.setPicture(R.drawable.a2);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Guava 2");
        searchModel.setPrice("65");
        searchModel.setPicture(R.drawable.a3);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Mango 2");
        searchModel.setPrice("22");
        searchModel.setPicture(R.drawable.a3);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Potato 2");
        searchModel.setPrice("25");
        searchModel.setPicture(R.drawable.a3);
        searchModels_all.add(searchModel);

        searchModel = new SearchModel();
        searchModel.setName("Guava");
        searchModel.setPrice("85");
        searchModel.setPicture(R.drawable.a3);
        searchModels_all.add(searchModel);
    }
}
