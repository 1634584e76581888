/*
 * Launch screen that pages through three slider images and, on the button, opens the home screen.
 */
package com.selmelor.mynonu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selmelor.mynonu.Adapter.IntroductionPager;
import com.selmelor.mynonu.R;

import java.util.ArrayList;

/**
 * The launcher: a few introduction pages and a button into the shop.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_activity_design);

        // The drawables are paged in the order added, slider_1 first.
        ArrayList<Integer> introduction_all = new ArrayList<>();
        introduction_all.add(R.drawable.slider_1);
        introduction_all.add(R.drawable.slider_2);
        introduction_all.add(R.drawable.slider_3);
        ViewPager introPager = findViewById(R.id.introPager_ids);
        introPager.setAdapter(new IntroductionPager(this, introduction_all));

        Button getStartedBtn = findViewById(R.id.getStartedBtn_ids);
        getStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent starts HomeActivity with no extras.
                startActivity(new Intent(IntroductionActivity.this, HomeActivity.class));
                // Finishing removes this screen from the task, so pressing back on the home screen
                // leaves the app instead of returning here.
                finish();
            }
        });
    }
}
