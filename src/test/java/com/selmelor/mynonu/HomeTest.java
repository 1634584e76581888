package com.selmelor.mynonu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ShopServer shop;

    @Before
    public void setUp() throws Exception {
        shop = AppHarness.startShop();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void homeShowsTheCatalogRowsAndTheCartBadge() throws Exception {
        AppHarness.post(shop, "api/cart/add", "product_id=101&quantity=1");
        AppHarness.post(shop, "api/cart/add", "product_id=201&quantity=2");
        HomeActivity home = AppHarness.launchHome();
        RecyclerView rows = home.findViewById(R.id.categoryRecycler_ids);
        AppHarness.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 4);
        assertEquals("My Nonu", home.getTitle().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.cartCountTv_ids)).getText().toString());
    }
}
