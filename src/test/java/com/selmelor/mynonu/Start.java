package com.selmelor.mynonu;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shop.ShopServer;

/**
 * The app's start (README): the shop stand-in on a free 127.0.0.1 port, the launcher, its button
 * into the home screen, and a screenshot of that screen once its products and badge have loaded.
 * Not a test: run it with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1300dp")
public class Start {

    @Test
    public void start() throws Exception {
        ShopServer shop = AppHarness.startShop();
        System.out.println("Shop stand-in at " + shop.url());
        HomeActivity home = AppHarness.homeWithProducts();
        RecyclerView rows = home.findViewById(R.id.categoryRecycler_ids);
        ImageView firstPicture = AppHarness.row(rows.getChildAt(0).findViewById(R.id.allCategoryRecycler_ids), 1, 0)
                .findViewById(R.id.homeRecyclerImg_ids);
        AppHarness.waitFor(() -> firstPicture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + file);
        shop.stop();
    }
}
