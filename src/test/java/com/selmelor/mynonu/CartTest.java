/*
 * Drives the cart, order summary, orders and favorites screens under Robolectric, each test
 * launching from the intro screen through AppHarness and waiting for rows served by the shop
 * server the harness starts. The checks cover what the screens show, which listener calls a cart
 * row's buttons make, how a picked address fills the screen, and what the new-address form posts
 * to the server.
 */
package com.selmelor.mynonu;

import static com.selmelor.mynonu.AppHarness.row;
import static com.selmelor.mynonu.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.MyCartAdapter;
import com.selmelor.mynonu.Fragment.MyCartFragment;
import com.selmelor.mynonu.Fragment.OrderSummaryFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * As a JUnit rule it starts a new server before each test and stops it after, so an address
     * saved here doesn't leak into other tests.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void myCartListsItsItemsTakesThePickedAddressAndPlacesTheOrder() throws Exception {
        HomeActivity home = AppHarness.openFromDrawer(R.id.nav_cart_ids);
        assertEquals("Mix Veg", text(row(home, R.id.myCartRecycler_ids, 1, 0), R.id.tile));
        // The adapter holds nine lines, more than the rows waited for.
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.myCartRecycler_ids)).getAdapter().getItemCount());
        assertEquals("My Cart", AppHarness.title(home));
        // Replacing the adapter's listener records each call's arguments instead of acting on
        // them.
        List<String> calls = new ArrayList<>();
        ((MyCartAdapter) ((RecyclerView) home.findViewById(R.id.myCartRecycler_ids)).getAdapter()).onItemClicked(new MyCartAdapter.clickedItem() {
            @Override
            public void removeCartItem(int position, String proName, String proPrice, String proQty) {
                calls.add(position + " " + proName + " " + proPrice + " " + proQty);
            }

            @Override
            public void updateItemQty(View popUpView, String proQty, String proId, String proName, String proPrice) {
                calls.add(proQty + " " + proName + " " + proPrice);
            }
        });
        // Row 1 is Potato: delete sends position 1, name, price 55 and quantity 4, while the
        // quantity popup sends 4, the name and 55.
        View potato = row(home, R.id.myCartRecycler_ids, 2, 1);
        potato.findViewById(R.id.deleteCardItem_ids).performClick();
        potato.findViewById(R.id.popLayout_ids).performClick();
        assertEquals(List.of("1 Potato 55 4", "4 Potato 55"), calls);

        // With no address chosen, the add-address text is visible and opens the shipping dialog.
        home.findViewById(R.id.addAddressTv_ids).performClick();
        Dialog sheet = AppHarness.latestDialog(MyCartFragment.ShippingAddressDialog.class);
        // Ticking the second address closes the dialog, fills the current-address block and hides
        // the add text.
        row((RecyclerView) sheet.findViewById(R.id.addressRecycler_ids), 2, 1).findViewById(R.id.radioAddress_ids).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("Jamie Sample 220055", text(home, R.id.namePinTv1_ids));
        assertEquals("Work", text(home, R.id.addressTypeTv_ids));
        assertEquals("34, Example Road Delhi U.P", text(home, R.id.addressFullTv_ids));
        assertEquals(View.VISIBLE, home.findViewById(R.id.currentAddressLay_ids).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.addAddressTv_ids).getVisibility());

        home.findViewById(R.id.placeOrderBtn_ids).performClick();
        // waitFor runs the main looper until the summary screen is shown.
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof OrderSummaryFragment);
    }

    @Test
    public void orderSummaryTakesThePickedAddressAndSavesANewOne() throws Exception {
        HomeActivity home = AppHarness.openFromDrawer(R.id.nav_cart_ids);
        // Waits for the first cart row before placing the order.
        row(home, R.id.myCartRecycler_ids, 1, 0);
        home.findViewById(R.id.placeOrderBtn_ids).performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof OrderSummaryFragment);
        assertEquals("Mix Veg", text(row(home, R.id.myCartRecycler_ids, 1, 0), R.id.tile));
        assertEquals("Order Summary", AppHarness.title(home));

        // The change-address dialog's second entry fills the summary's name, type and address
        // fields.
        home.findViewById(R.id.changeOrAddAddressTv_ids).performClick();
        Dialog addresses = AppHarness.latestDialog(OrderSummaryFragment.ChangeAddAddressDialog.class);
        row((RecyclerView) addresses.findViewById(R.id.changeAddressRecycler_ids), 2, 1).findViewById(R.id.radioAddress_ids).performClick();
        assertEquals("Jamie Lee 000002", text(home, R.id.namePinTv1_ids));
        assertEquals("Work", text(home, R.id.addressType_ids));
        assertEquals("A2/202, Second Street Delhi U.P", text(home, R.id.addressFull1Tv_ids));

        // Its top row opens the new-address form over the list.
        addresses.findViewById(R.id.topCartLay_ids).performClick();
        Dialog form = AppHarness.latestDialog(OrderSummaryFragment.AddNewAddressDialog.class);
        ((TextView) form.findViewById(R.id.nameEt_ids)).setText("Kim Field");
        ((TextView) form.findViewById(R.id.mobileEt_ids)).setText("9000000001");
        ((TextView) form.findViewById(R.id.fullAddressEt_ids)).setText("7, Hill Road");
        ((TextView) form.findViewById(R.id.cityEt_ids)).setText("Pune");
        ((TextView) form.findViewById(R.id.stateEt_ids)).setText("MH");
        ((TextView) form.findViewById(R.id.pincodeEt_ids)).setText("411001");
        form.findViewById(R.id.workRadio_ids).performClick();
        form.findViewById(R.id.saveAddressBtn_ids).performClick();
        assertFalse(form.isShowing());
        // Saving closes the form at once while the post goes out, so the test waits for the server
        // to hold an address.
        AppHarness.waitFor(() -> app.shop.savedAddress("") != null);
        // All six text fields arrive as typed, and the Work choice is sent as type 1.
        assertEquals(Map.of("name", "Kim Field", "mobile", "9000000001", "address", "7, Hill Road",
                "city", "Pune", "state", "MH", "pincode", "411001", "type", "1"), app.shop.savedAddress(""));

        // The address list is still open under the closed form until its back icon is tapped.
        assertTrue(addresses.isShowing());
        addresses.findViewById(R.id.backIcon_ids).performClick();
        assertFalse(addresses.isShowing());
    }

    /**
     * Each screen comes from its own launch, so the two checks share no back stack.
     */
    @Test
    public void myOrdersAndMyFavoritesListTheirItems() throws Exception {
        HomeActivity orders = AppHarness.openFromDrawer(R.id.nav_orders_ids);
        assertEquals("Mix Veg", text(row(orders, R.id.myOrderRecycler_ids, 1, 0), R.id.tile));
        assertEquals("My Orders", AppHarness.title(orders));
        HomeActivity favorites = AppHarness.openFromDrawer(R.id.nav_favorites_ids);
        assertEquals("Mix Veg", text(row(favorites, R.id.myFavoritesRecycler_ids, 1, 0), R.id.tile));
        assertEquals("My Favorites", AppHarness.title(favorites));
    }
}
