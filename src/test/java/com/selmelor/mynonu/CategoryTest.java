/*
 * Exercises the home screen's product paths under Robolectric: the fruit and vegetable cards, each
 * category row's See All link, adding to cart, the quantity steppers on list rows and the product
 * details screen. Each test starts from homeWithProducts, which waits for the four category rows
 * the server returns, and some read the server's cart back over HTTP to check what the app posted.
 */
package com.selmelor.mynonu;

import static com.selmelor.mynonu.AppHarness.row;
import static com.selmelor.mynonu.AppHarness.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Adapter.SeeAllTopCategoryProductAdapter;
import com.selmelor.mynonu.Fragment.CategoryProductListFragment;
import com.selmelor.mynonu.Fragment.DescriptionFragment;
import com.selmelor.mynonu.Fragment.HomeFragment;
import com.selmelor.mynonu.Fragment.MyCartFragment;
import com.selmelor.mynonu.Fragment.SeeAllTopCategoryFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activities and views on the JVM, with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * Back pops the pushed list; the home screen's view is built again, so the test waits for
     * HomeFragment and its four rows before touching them.
     */
    private void backHome(HomeActivity home) throws InterruptedException {
        home.onBackPressed();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof HomeFragment);
        row(home, R.id.categoryRecycler_ids, 4, 0);
    }

    @Test
    public void fruitsAndVegetablesCardsOpenTheirOwnLists() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        // The fruit card opens the category list, Apple first, under the Fruits title.
        home.findViewById(R.id.fruitsCard_ids).performClick();
        assertEquals("Apple", text(row(home, R.id.categoryListRecycler_ids, 3, 0), R.id.productNameTv_ids));
        assertEquals(CategoryProductListFragment.class, AppHarness.shown(home).getClass());
        assertEquals("Fruits", AppHarness.title(home));

        backHome(home);
        // The vegetable card opens the category list with Tomato first.
        home.findViewById(R.id.vegetableCard_ids).performClick();
        assertEquals("Tomato", text(row(home, R.id.categoryListRecycler_ids, 3, 0), R.id.productNameTv_ids));
        assertEquals("Vegitables", AppHarness.title(home));
    }

    @Test
    public void seeAllOpensTheTopRowInItsOwnListAndTheOthersInTheCategoryList() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        RecyclerView rows = home.findViewById(R.id.categoryRecycler_ids);
        // Row 0's See All opens SeeAllTopCategoryFragment; row 1's later opens
        // CategoryProductListFragment, like the fruit card.
        rows.getChildAt(0).findViewById(R.id.seeAllTv_ids).performClick();
        assertEquals("Tomato", text(row(home, R.id.allCategoryListRecycler_ids, 3, 0), R.id.pNameTv_ids));
        assertEquals(SeeAllTopCategoryFragment.class, AppHarness.shown(home).getClass());
        RecyclerView all = home.findViewById(R.id.allCategoryListRecycler_ids);
        // A one-slot array lets the lambda store the position, since captured locals must be
        // effectively final.
        int[] tapped = {-1};
        ((SeeAllTopCategoryProductAdapter) all.getAdapter()).onItemClicked(position -> tapped[0] = position);
        // Tapping the third child reports position 2 to the replacing listener.
        all.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
        assertEquals("Vegetables", AppHarness.title(home));

        backHome(home);
        ((RecyclerView) home.findViewById(R.id.categoryRecycler_ids)).getChildAt(1).findViewById(R.id.seeAllTv_ids).performClick();
        assertEquals("Apple", text(row(home, R.id.categoryListRecycler_ids, 3, 0), R.id.productNameTv_ids));
        assertEquals(CategoryProductListFragment.class, AppHarness.shown(home).getClass());
        assertEquals("Fruits", AppHarness.title(home));
    }

    @Test
    public void addToCartPostsTheProductsOwnIdThenTheBadgeAndARowOpensItsDetails() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        home.findViewById(R.id.fruitsCard_ids).performClick();
        // Index 1 of the fruit list is Banana.
        View banana = row(home, R.id.categoryListRecycler_ids, 3, 1);
        banana.findViewById(R.id.addToCartBtn_ids).performClick();
        // The badge reading 1 is the sign to ask the server for its cart lines.
        AppHarness.waitFor(() -> text(home, R.id.cartCountTv_ids).equals("1"));
        // An empty form on the cart products route returns the cart as JSON with a products array;
        // Banana's line holds id 202 and quantity 1.
        JSONArray lines = new JSONObject(app.post("api/cart/products", "", "")).getJSONArray("products");
        assertEquals(1, lines.length());
        assertEquals("202", lines.getJSONObject(0).getString("product_id"));
        assertEquals("1", lines.getJSONObject(0).getString("quantity"));

        // Tapping the row itself, not its button, opens details whose description includes the
        // price 40.
        banana.performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof DescriptionFragment);
        assertEquals("Banana", text(home, R.id.descriptionProductName));
        assertEquals("Price per 1 kg Rupees 40", text(home, R.id.descriptionProductDesc));
    }

    @Test
    public void listQuantityStepsStayAtOneOrMoreShowTheTotalAndPostEachStep() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        home.findViewById(R.id.fruitsCard_ids).performClick();
        View apple = row(home, R.id.categoryListRecycler_ids, 3, 0);
        View minus = apple.findViewById(R.id.cart_item_quantity_minusBtn);
        View plus = apple.findViewById(R.id.cart_item_quantity_plusBtn);

        // Minus at 1 does nothing, and the price shows quantity times Apple's 120 as a double: 1
        // gives 120.0, 2 gives 240.0.
        minus.performClick();
        assertEquals("1", text(apple, R.id.cart_item_quantity));
        assertEquals("120.0", text(apple, R.id.priceTv_ids));
        plus.performClick();
        assertEquals("2", text(apple, R.id.cart_item_quantity));
        assertEquals("240.0", text(apple, R.id.priceTv_ids));
        // Plus then minus goes 2, 3, 2.
        plus.performClick();
        minus.performClick();
        assertEquals("2", text(apple, R.id.cart_item_quantity));
        assertEquals("240.0", text(apple, R.id.priceTv_ids));

        // Each step posts the quantity it shows: 1 + 2 + 3 + 2.
        AppHarness.waitFor(() -> {
            // A BooleanSupplier can't throw checked exceptions, so failures from the post or JSON
            // parsing surface as AssertionError.
            try {
                JSONArray lines = new JSONObject(app.post("api/cart/products", "", "")).getJSONArray("products");
                // The server merges the four posts into a single line.
                return lines.length() == 1 && lines.getJSONObject(0).getString("quantity").equals("8");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Recycled for Banana, the row shows Banana's quantity and price, not Apple's.
        RecyclerView list = home.findViewById(R.id.categoryListRecycler_ids);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(apple), 1);
        // Bound fresh, the row shows the unit price as the text it came with, 40, without the .0
        // the steppers' computed totals carry.
        assertEquals("1", text(apple, R.id.cart_item_quantity));
        assertEquals("40", text(apple, R.id.priceTv_ids));
    }

    @Test
    public void detailsFromAHomeCardStepTheQuantityAndPlaceTheOrder() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        RecyclerView rows = home.findViewById(R.id.categoryRecycler_ids);
        // Row 0 holds its own recycler; tapping its first card opens that product's details.
        row(rows.getChildAt(0).findViewById(R.id.allCategoryRecycler_ids), 1, 0).findViewById(R.id.homeRecyclerCardIDs).performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof DescriptionFragment);
        assertEquals("Tomato", text(home, R.id.descriptionProductName));
        assertEquals("Price per 1 kg Rupees 30", text(home, R.id.descriptionProductDesc));
        // Before any step the total is the price text, 30; after a step it is computed as a
        // double, so 2 × 30 reads 60.0.
        assertEquals("30", text(home, R.id.descriptionProductTotal));

        home.findViewById(R.id.descriptionProductPlus).performClick();
        assertEquals("2", text(home, R.id.descriptionProductQuantity));
        assertEquals("60.0", text(home, R.id.descriptionProductTotal));
        // Two minus taps from 2 stop at 1, giving 30.0.
        home.findViewById(R.id.descriptionProductMinusBtn).performClick();
        home.findViewById(R.id.descriptionProductMinusBtn).performClick();
        assertEquals("1", text(home, R.id.descriptionProductQuantity));
        assertEquals("30.0", text(home, R.id.descriptionProductTotal));

        // Place order on the details screen moves on to the cart screen.
        home.findViewById(R.id.descriptionPlaceOrder).performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof MyCartFragment);
    }
}
