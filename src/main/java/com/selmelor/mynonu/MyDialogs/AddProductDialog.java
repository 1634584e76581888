/*
 * Full-screen dialog for adding a product whose only wired control opens a bottom-sheet gallery
 * picker. Tapping the add-picture text builds an OpenGalleryDialog, shows it at the bottom and
 * then stretches its window to full screen. That inner sheet fills a spinner with image bucket
 * names from UtilClass.getImageBuckets. Choosing a bucket loads that bucket's images into a
 * three-column grid through GalleyPhotoAdapter, and both of its buttons simply dismiss the sheet.
 */
package com.selmelor.mynonu.MyDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelor.mynonu.R;
import com.selmelor.mynonu.Utility.UtilClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class AddProductDialog extends Dialog {

    /**
     * Kept so the gallery sheet, created later inside a click listener, is built with the same
     * context as this dialog.
     */
    private Context pContext;
    private TextView addPictureTv;

    public AddProductDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog);
        pContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_product_dialog_design);
        addPictureTv = findViewById(R.id.addPictureTv_ids);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set in onStart, which runs after onCreate has found the view, and again on each show;
        // each call replaces the previous listener.
        addPictureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGalleryDialog openGalleryDialog = new OpenGalleryDialog(pContext);
                // Animation, outside-touch cancelling and gravity are set on the window before
                // show() so that the first appearance uses them.
                openGalleryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                openGalleryDialog.setCanceledOnTouchOutside(true);
                openGalleryDialog.getWindow().setGravity(Gravity.BOTTOM);
                openGalleryDialog.show();
                // The params are copied from the live window after show(), so existing attributes
                // are kept and only width, height and animation are overridden.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = openGalleryDialog.getWindow();
                lp.copyFrom(window.getAttributes());
                //This makes the dialog take up the full screen
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.windowAnimations = R.style.DialogAnimation;
                window.setAttributes(lp);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Non-static inner class, so each sheet holds a reference to its enclosing AddProductDialog.
     */
    public class OpenGalleryDialog extends BottomSheetDialog implements View.OnClickListener {
        Spinner gallerySpin;
        RecyclerView myGalleryPicRecycler;
        Context mContext;
        GalleyPhotoAdapter galleyPhotoAdapter;
        private ArrayList<String> directories;
        Button doneBtn;
        TextView back_gal;

        public OpenGalleryDialog(@NonNull Context context) {
            super(context);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.open_gallery_dialog_design);
            gallerySpin = findViewById(R.id.gallerySpin_ids);
            myGalleryPicRecycler = findViewById(R.id.myGalleryPicRecycler_ids);
            back_gal = findViewById(R.id.backBtn_ids);
            doneBtn = findViewById(R.id.doneBtn_ids);
        }

        @Override
        protected void onStart() {
            super.onStart();

            // Because this runs in onStart, setDirectories queries the buckets again every time
            // the sheet is started.
            back_gal.setOnClickListener(this);
            doneBtn.setOnClickListener(this);
            myGalleryPicRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            myGalleryPicRecycler.setHasFixedSize(true);
            setDirectories();

        }

        @Override
        public void onClick(View v) {
            // Both buttons lead to the same dismiss.
            switch (v.getId()) {
                case R.id.backBtn_ids:
                    dismiss();
                    break;
                case R.id.doneBtn_ids:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        private void setDirectories() {

            // Kept in a field because the spinner listener below looks up the chosen bucket name
            // in it by position.
            directories = UtilClass.getImageBuckets(mContext);
            ArrayAdapter directoryAdapter = new ArrayAdapter(mContext, R.layout.custom_spinner_textview, directories);
            directoryAdapter.setDropDownViewResource(R.layout.custom_spinner_textview);
            // SRC_ATOP paints black over only the opaque pixels of the spinner's background
            // drawable, tinting it without filling the transparent area.
            gallerySpin.getBackground().setColorFilter(mContext.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            gallerySpin.setAdapter(directoryAdapter);
            // A Spinner reports its initial selection once it is laid out, so the first bucket's
            // grid loads without a tap; an empty bucket list selects nothing.
            gallerySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setGridView(directories.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Each selection creates a fresh adapter instead of updating the old one, so the whole
         * grid is replaced.
         */
        private void setGridView(String path) {

            ArrayList<String> imagesByBucket = UtilClass.getImagesByBucket(mContext, path);
            galleyPhotoAdapter = new GalleyPhotoAdapter(mContext, imagesByBucket);
            myGalleryPicRecycler.setAdapter(galleyPhotoAdapter);
        }

    }
}
