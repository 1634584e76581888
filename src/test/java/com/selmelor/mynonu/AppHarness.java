package com.selmelor.mynonu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Activity.IntroductionActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/**
 * Runs the app as its host would: the shop stand-in behind the server setting, from the launcher
 * on. As a rule it gives each test a new stand-in.
 */
public final class AppHarness extends ExternalResource {

    public ShopServer shop;

    @Override
    protected void before() throws Exception {
        shop = startShop();
    }

    @Override
    protected void after() {
        shop.stop();
    }

    public static ShopServer startShop() throws Exception {
        ShopServer shop = new ShopServer(Paths.get("stubs/shop"), 0);
        System.setProperty("mynonu.server", shop.url());
        Robolectric.setupContentProvider(PicassoProvider.class);
        return shop;
    }

    /** Starts the launcher, taps its button and returns the home screen it opens. */
    public static HomeActivity launchHome() {
        ActivityController<IntroductionActivity> intro = Robolectric.buildActivity(IntroductionActivity.class).setup();
        intro.get().findViewById(R.id.getStartedBtn_ids).performClick();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Launches the home screen and picks that drawer entry. */
    public static HomeActivity openFromDrawer(int entry) {
        HomeActivity home = launchHome();
        ((NavigationView) home.findViewById(R.id.navigationView_ids)).getMenu().performIdentifierAction(entry, 0);
        return home;
    }

    public static Dialog latestDialog(Class<?> type) throws InterruptedException {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the main looper's clock run until the condition holds (Volley and Picasso answer there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Posts a form to the shop stand-in as another client would, and returns its answer. */
    public String post(String route, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(shop.url() + "/index.php?route=" + route + "&api_token=" + token).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.homeContainer_ids);
    }

    public static String title(HomeActivity home) {
        return String.valueOf(((Toolbar) home.findViewById(R.id.toolbar_ids)).getTitle());
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Launches the home screen and waits for its four category rows. */
    public static HomeActivity homeWithProducts() throws InterruptedException {
        HomeActivity home = launchHome();
        row(home.findViewById(R.id.categoryRecycler_ids), 4, 0);
        return home;
    }

    /** Waits until the activity shows that recycler with at least that many rows, then returns the row at index. */
    public static View row(Activity activity, int recyclerId, int rows, int index) throws InterruptedException {
        waitFor(() -> activity.findViewById(recyclerId) != null);
        return row((RecyclerView) activity.findViewById(recyclerId), rows, index);
    }

    /** Waits until the recycler shows at least that many rows, then returns the row at index. */
    public static View row(RecyclerView recycler, int rows, int index) throws InterruptedException {
        waitFor(() -> recycler.getChildCount() >= rows);
        return recycler.getChildAt(index);
    }
}
