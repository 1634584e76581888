/*
 * Static helpers: one reads the saved API token from private shared preferences, the other two
 * query the MediaStore image table, the first for distinct album names and the second for the file
 * paths in one named album.
 */
package com.selmelor.mynonu.Utility;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class UtilClass {

    private static final String PREFERENCES = "MyNonu";
    private static final String API_TOKEN = "api_token";

    /**
     * The saved API token, or "" when none is saved.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(API_TOKEN, "");
    }

    /**
     * The names of the device's image albums, each once.
     */
    public static ArrayList<String> getImageBuckets(Context context) {
        ArrayList<String> buckets = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // No selection, so every external image is read; a null cursor gives an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(0);
                // A name comes back once per image, so contains keeps the first of each in the
                // order met; the scan is linear for every row.
                if (bucket != null && !buckets.contains(bucket)) {
                    buckets.add(bucket);
                }
            }
            cursor.close();
        }
        return buckets;
    }

    /**
     * The file paths of the images in one album.
     */
    public static ArrayList<String> getImagesByBucket(Context context, String bucket) {
        ArrayList<String> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // The album name is bound as an argument, not pasted into the where text, so quotes in it
        // can't break the query.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        return images;
    }
}
