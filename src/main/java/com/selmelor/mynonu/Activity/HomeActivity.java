/*
 * Switches one container view between the shop's screens: the drawer menu and the toolbar's start
 * icon both lead into navigateMe, which replaces the container's fragment and, except for the
 * first screen, records the change on the back stack. The depth of that stack is the state the
 * methods share, since onOptionsItemSelected reads it to choose between opening the drawer and
 * going back. onCreate must wire the toolbar and drawer before the first fragment is placed, as
 * the other methods use the drawer it looks up.
 */
package com.selmelor.mynonu.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selmelor.mynonu.Fragment.HomeFragment;
import com.selmelor.mynonu.Fragment.MyCartFragment;
import com.selmelor.mynonu.Fragment.MyFavoritesFragment;
import com.selmelor.mynonu.Fragment.MyOrderFragment;
import com.selmelor.mynonu.Fragment.SearchFragment;
import com.selmelor.mynonu.MyDialogs.AddProductDialog;
import com.selmelor.mynonu.MyDialogs.HomeMenuDialog;
import com.selmelor.mynonu.MyInterface.MyDrawerInterface;
import com.selmelor.mynonu.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Hosts the shop's fragments under a toolbar with the cart badge, beside the navigation drawer.
 */
public class HomeActivity extends AppCompatActivity implements MyDrawerInterface, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Looked up once in onCreate and shared by the menu, toolbar and lock methods.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_design);
        Toolbar toolbar = findViewById(R.id.toolbar_ids);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout_ids);
        NavigationView navigationView = findViewById(R.id.navigationView_ids);
        navigationView.setNavigationItemSelectedListener(this);

        // On recreation the fragment manager restores the fragment it held, so placing
        // HomeFragment again would stack a second screen over it.
        if (savedInstanceState == null) {
            navigateMe(new HomeFragment(), false);
        }
    }

    /**
     * With addToBackStack false the replaced fragment can't be returned to, which keeps the first
     * screen at a back-stack count of zero.
     */
    public void navigateMe(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.homeContainer_ids, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, even the two that only show a dialog over the current
        // screen.
        drawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_search_ids:
                navigateMe(new SearchFragment(), true);
                break;
            case R.id.nav_cart_ids:
                navigateMe(new MyCartFragment(), true);
                break;
            case R.id.nav_orders_ids:
                navigateMe(new MyOrderFragment(), true);
                break;
            case R.id.nav_favorites_ids:
                navigateMe(new MyFavoritesFragment(), true);
                break;
            case R.id.nav_add_product_ids:
                new AddProductDialog(this).show();
                break;
            case R.id.nav_about_ids:
                new HomeMenuDialog(this, "About Us").show();
                break;
        }
        // True marks the item handled even when its id matches no case.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home screen's start icon opens the drawer; on every other screen it goes back.
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void lockDrawer() {
        // Closes an open drawer and blocks opening it by swipe until unlockDrawer runs.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
