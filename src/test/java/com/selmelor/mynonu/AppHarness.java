package com.selmelor.mynonu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selmelor.mynonu.Activity.HomeActivity;
import com.selmelor.mynonu.Activity.IntroductionActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Runs the app as its host would: the shop stand-in behind the server setting, from the launcher on. */
public final class AppHarness {

    private AppHarness() {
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

    /** Lets the main looper's clock run until the condition holds (Volley and Picasso answer there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Posts a form to the shop stand-in as another client would. */
    public static void post(ShopServer shop, String route, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(shop.url() + "/index.php?route=" + route + "&api_token=").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().readAllBytes();
    }
}
