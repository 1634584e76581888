/*
 * Checks two dialogs opened from the home screen's drawer through the AppHarness rule. The first
 * is the product dialog's gallery, which reads a content provider registered under
 * MediaStore.AUTHORITY. The second is the About Us page. The gallery test registers DeviceImages
 * before opening anything. It then reads the album spinner and the picture grid, switches albums,
 * and closes the gallery once with done and once with back.
 */
package com.selmelor.mynonu;

import static com.selmelor.mynonu.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.MyDialogs.AddProductDialog;
import com.selmelor.mynonu.MyDialogs.HomeMenuDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new instance of the test class for each test, so each test gets its own
     * harness.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    /** The device's part: its image store, with two albums. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Three pictures in two albums, each row holding the album name and then the file path.
         * Camera appears twice, so a gallery that lists each album once shows two spinner entries,
         * and the Camera album holds two pictures.
         */
        private static final String[][] IMAGES = {
                {"Camera", "/sdcard/DCIM/Camera/one.jpg"},
                {"Screenshots", "/sdcard/Pictures/Screenshots/two.png"},
                {"Camera", "/sdcard/DCIM/Camera/three.jpg"}};

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup because IMAGES is
            // fixed.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has exactly the requested columns, with one row per matching picture.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] image : IMAGES) {
                // A null selection matches every picture. Otherwise the selection must start with
                // the bucket name column and selectionArgs[0] must equal the album, so Camera
                // yields two rows and Screenshots one. A selection on any other column matches
                // nothing.
                if (selection == null || (selection.startsWith(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) && selectionArgs[0].equals(image[0]))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // DATA gets the file path and every other requested column gets the album
                        // name, so a bucket-name query with no selection returns Camera,
                        // Screenshots, Camera.
                        row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? image[1] : image[0];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only query is backed by data; getType, insert, delete and update return null or 0 and
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Taps the add-picture label in the given product dialog and returns the gallery dialog that
     * tap opens; each call opens a new gallery.
     */
    private static Dialog openGallery(Dialog addProduct) throws InterruptedException {
        addProduct.findViewById(R.id.addPictureTv_ids).performClick();
        return AppHarness.latestDialog(AddProductDialog.OpenGalleryDialog.class);
    }

    @Test
    public void galleryListsTheDevicesAlbumsAndTheChosenAlbumsPictures() throws Exception {
        // Registered before the dialog opens, so that MediaStore queries made by the gallery reach
        // DeviceImages.
        Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY);
        AppHarness.openFromDrawer(R.id.nav_add_product_ids);
        Dialog addProduct = AppHarness.latestDialog(AddProductDialog.class);
        Dialog gallery = openGallery(addProduct);
        Spinner albums = gallery.findViewById(R.id.gallerySpin_ids);
        assertEquals(2, albums.getCount());
        assertEquals("Camera", albums.getItemAtPosition(0));
        assertEquals("Screenshots", albums.getItemAtPosition(1));
        RecyclerView pictures = gallery.findViewById(R.id.myGalleryPicRecycler_ids);
        // The pictures fill in after the dialog appears, so the test waits until an adapter exists
        // and holds Camera's two pictures.
        AppHarness.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) pictures.getLayoutManager()).getSpanCount());

        // Choosing Screenshots, the second spinner entry, must reload the grid with its single
        // picture.
        albums.setSelection(1);
        AppHarness.waitFor(() -> pictures.getAdapter().getItemCount() == 1);

        // Done closes the gallery; a second gallery is then opened so that back can be checked the
        // same way.
        gallery.findViewById(R.id.doneBtn_ids).performClick();
        assertFalse(gallery.isShowing());
        Dialog again = openGallery(addProduct);
        again.findViewById(R.id.backBtn_ids).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aboutUsIsAFullScreenPageThatItsBackIconCloses() throws Exception {
        AppHarness.openFromDrawer(R.id.nav_about_ids);
        Dialog about = AppHarness.latestDialog(HomeMenuDialog.class);
        assertEquals("About Us", text(about.getWindow().getDecorView(), R.id.titleTv_ids));
        // A window as wide as its parent is what makes this page full screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, about.getWindow().getAttributes().width);
        about.findViewById(R.id.backDialogIcon_ids).performClick();
        assertFalse(about.isShowing());
    }
}
