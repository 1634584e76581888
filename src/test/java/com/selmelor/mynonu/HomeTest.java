/*
 * Drives the introduction and the home screen through AppHarness. It covers the category rows,
 * strips, slider and cart badge filled from the API, and how the badge reads the saved token and
 * error answers. It also covers the home screen when the server can't be reached, and navigation
 * through the drawer and the up arrow. Cart lines are added with app.post before HomeActivity is
 * launched, so its first badge read already includes them. Two tests change the mynonu.server
 * system property: one points the app at a port where nothing listens, the other at a server that
 * answers every request with an error.
 */
package com.selmelor.mynonu;

import static com.selmelor.mynonu.AppHarness.row;
import static com.selmelor.mynonu.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Activity.IntroductionActivity;
import com.selmelor.mynonu.Fragment.CategoryProductListFragment;
import com.selmelor.mynonu.Fragment.DescriptionFragment;
import com.selmelor.mynonu.Fragment.HomeFragment;
import com.selmelor.mynonu.Fragment.MyCartFragment;
import com.selmelor.mynonu.Fragment.MyFavoritesFragment;
import com.selmelor.mynonu.Fragment.MyOrderFragment;
import com.selmelor.mynonu.Fragment.SearchFragment;
import com.selmelor.mynonu.MyDialogs.AddProductDialog;
import com.selmelor.mynonu.MyDialogs.HomeMenuDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void introductionPagesLeadToTheHomeScreen() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // The introduction pager must hold three pages; the get-started button is clicked
        // directly, without swiping through them.
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.introPager_ids)).getAdapter().getCount());
        intro.findViewById(R.id.getStartedBtn_ids).performClick();
        // Get started must both start HomeActivity and finish the introduction, so the
        // introduction is not left on the back stack.
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void homeShowsTheApiRowsInOrderTheSliderTheStripsAndTheCartBadge() throws Exception {
        // Two lines under the empty token, product 101 once and product 201 twice. The badge later
        // reads 2, the number of lines, not 3, the sum of quantities.
        app.post("api/cart/add", "", "product_id=101&quantity=1");
        app.post("api/cart/add", "", "product_id=201&quantity=2");
        HomeActivity home = AppHarness.homeWithProducts();
        assertEquals("My Nonu", AppHarness.title(home));
        RecyclerView rows = home.findViewById(R.id.categoryRecycler_ids);
        // The four rows must appear in this order, each with its named product on the card checked
        // below.
        String[] names = {"Vegetables", "Fruits", "Seasonal Vegetables", "Seasonal Fruits"};
        String[] firstProducts = {"Tomato", "Apple", "Peas", "Mango"};
        View[] firstCards = new View[names.length];
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(rows.getChildAt(i), R.id.categoryNameTv_ids));
            firstCards[i] = row(rows.getChildAt(i).findViewById(R.id.allCategoryRecycler_ids), 1, 0);
            assertEquals(firstProducts[i], text(firstCards[i], R.id.categoryNameTv_ids));
        }
        // Prices are shown as the rupee sign, a space and the amount.
        assertEquals("₹ 30", text(firstCards[0], R.id.priceTv_ids));
        assertEquals("2", text(home, R.id.cartCountTv_ids));

        // Both strips use the same title view id, upcomingProductTitleTV.
        assertEquals("Career Counselling", text(row(home.findViewById(R.id.upcomingProductRecycler_ids), 1, 0), R.id.upcomingProductTitleTV));
        assertEquals("Soldier Welfare", text(row(home.findViewById(R.id.profitShareRecycler_ids), 1, 0), R.id.upcomingProductTitleTV));

        AutoScrollViewPager slider = home.findViewById(R.id.homeSlider_ids);
        TabLayout dots = home.findViewById(R.id.tabsCounter_ids);
        // The slider has four pages with one dot each. It starts on page 0 and must move to page 1
        // on its own, with the selected dot following it.
        assertEquals(4, dots.getTabCount());
        assertEquals(0, slider.getCurrentItem());
        AppHarness.waitFor(() -> slider.getCurrentItem() == 1);
        assertEquals(1, dots.getSelectedTabPosition());
    }

    @Test
    public void badgeReadsTheSavedTokensCart() throws Exception {
        // The token is saved under api_token in the MyNonu preferences before HomeActivity is
        // launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyNonu", Context.MODE_PRIVATE)
                .edit().putString("api_token", "token-1").commit();
        // One line under token-1 and two under the empty token. A badge of 1 shows that the saved
        // token's cart is read; 2 would mean the empty token's cart was read.
        app.post("api/cart/add", "token-1", "product_id=101&quantity=1");
        app.post("api/cart/add", "", "product_id=201&quantity=2");
        app.post("api/cart/add", "", "product_id=202&quantity=2");
        HomeActivity home = AppHarness.launchHome();
        AppHarness.waitFor(() -> text(home, R.id.cartCountTv_ids).equals("1"));
    }

    @Test
    public void categoryCardsStayOnHomeWhenTheHomeAnswerFailed() throws Exception {
        // Binding port 0 and closing the socket right away yields a local port with nothing
        // listening on it, so the app's requests fail to connect.
        int closedPort;
        try (ServerSocket gone = new ServerSocket(0)) {
            closedPort = gone.getLocalPort();
        }
        System.setProperty("mynonu.server", "http://127.0.0.1:" + closedPort);
        HomeActivity home = AppHarness.launchHome();
        // Waits until the latest dialog is no longer showing, which happens after the failed
        // request has been handled.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.fruitsCard_ids).performClick();
        home.findViewById(R.id.vegetableCard_ids).performClick();
        // Runs pending main-thread work, so any screen change the two clicks queued would already
        // have happened; home must still be the shown screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHarness.shown(home) instanceof HomeFragment);
    }

    @Test
    public void badgeShowsZeroWhenTheCartAnswersAnError() throws Exception {
        app.post("api/cart/add", "", "product_id=101&quantity=1");
        HomeActivity home = AppHarness.homeWithProducts();
        AppHarness.waitFor(() -> text(home, R.id.cartCountTv_ids).equals("1"));
        home.findViewById(R.id.fruitsCard_ids).performClick();
        // The card is looked up while the first server still answers, before the app is pointed at
        // the refusing one.
        View apple = row(home, R.id.categoryListRecycler_ids, 1, 0);

        // Port 0 takes a free port. Every path answers status 200 with an error object, so the
        // failure is in the content, not the status.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] answer = "{\"error\":{\"warning\":\"No permission\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        refusing.start();
        // From here on, the app's requests go to the refusing server.
        System.setProperty("mynonu.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            apple.findViewById(R.id.addToCartBtn_ids).performClick();
            // After the add, the badge must drop from 1 to 0 rather than keep its old value when
            // the cart answer is an error.
            AppHarness.waitFor(() -> text(home, R.id.cartCountTv_ids).equals("0"));
        } finally {
            // Stopped in finally so the server is released even when the wait fails.
            refusing.stop(0);
        }
    }

    @Test
    public void drawerOpensFromTheHomeIconAndItsEntriesOpenTheirScreensWhileLockingIt() throws Exception {
        HomeActivity home = AppHarness.launchHome();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout_ids);
        NavigationView navigation = home.findViewById(R.id.navigationView_ids);
        // On the home screen, the home menu item opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        // No frames are drawn here: computeScroll moves the drawer on as each frame's draw would.
        AppHarness.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        // Each entry must show its screen and lock the drawer closed; back then returns home and
        // unlocks the drawer. The two arrays pair up by index.
        int[] entries = {R.id.nav_search_ids, R.id.nav_cart_ids, R.id.nav_orders_ids, R.id.nav_favorites_ids};
        Class<?>[] screens = {SearchFragment.class, MyCartFragment.class, MyOrderFragment.class, MyFavoritesFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // Copied to a local because the lambda below cannot capture the changing loop index.
            Class<?> screen = screens[i];
            navigation.getMenu().performIdentifierAction(entries[i], 0);
            AppHarness.waitFor(() -> screen.isInstance(AppHarness.shown(home)));
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
            home.onBackPressed();
            AppHarness.waitFor(() -> AppHarness.shown(home) instanceof HomeFragment);
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        }

        // These two entries open dialogs rather than screens.
        navigation.getMenu().performIdentifierAction(R.id.nav_add_product_ids, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddProductDialog);
        navigation.getMenu().performIdentifierAction(R.id.nav_about_ids, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeMenuDialog);
    }

    @Test
    public void upArrowReturnsToThePreviousScreen() throws Exception {
        HomeActivity home = AppHarness.homeWithProducts();
        home.findViewById(R.id.fruitsCard_ids).performClick();
        // Tapping a card in the fruits list opens its description.
        row(home, R.id.categoryListRecycler_ids, 1, 0).performClick();
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof DescriptionFragment);

        // Below the home screen, the same home item goes back one screen instead of opening the
        // drawer: description, then list, then home.
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof CategoryProductListFragment);
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppHarness.waitFor(() -> AppHarness.shown(home) instanceof HomeFragment);
        assertEquals("My Nonu", AppHarness.title(home));
        // The two up-arrow presses must not have opened the drawer along the way.
        assertTrue(!((DrawerLayout) home.findViewById(R.id.drawerLayout_ids)).isDrawerOpen(GravityCompat.START));
    }
}
