/*
 * Full-screen dialog that shows the type string passed to its constructor as its title, with a
 * back icon that closes it. The title is set once in onCreate, and the icon listener is attached
 * in onStart.
 */
package com.selmelor.mynonu.MyDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmelor.mynonu.R;

public class HomeMenuDialog  extends Dialog {

    private Context mContext;
    private String type;
    private TextView titleTv;
    private ImageView backDialogIcon;

    public HomeMenuDialog(@NonNull Context context,String type) {
        super(context, R.style.full_screen_dialog);
        mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_menu_dialog_design);
        backDialogIcon = findViewById(R.id.backDialogIcon_ids);
        titleTv = findViewById(R.id.titleTv_ids);
        titleTv.setText(type);
    }

    @Override
    protected void onStart() {
        super.onStart();

        backDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Dialog.onBackPressed only cancels when the dialog is cancelable, so the extra dismiss
        // closes it even after setCancelable(false).
        super.onBackPressed();
        dismiss();
    }
}
