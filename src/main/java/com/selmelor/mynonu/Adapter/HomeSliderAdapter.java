/*
 * Feeds a ViewPager with full-page images from a list of drawable resource ids, one page per id.
 * Each page view is inflated, added to the container and returned as its own key. That is why
 * isViewFromObject compares by identity and destroyItem can remove the key object directly.
 */
package com.selmelor.mynonu.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class HomeSliderAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<Integer> slider_all;

    public HomeSliderAdapter(Activity mActivity, ArrayList<Integer> slider_all) {
        this.mActivity = mActivity;
        this.slider_all = slider_all;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_slider_design, container, false);
        ImageView pic = view.findViewById(R.id.homeSliderPic_ids);
        // Each entry is a drawable resource id, set straight onto the ImageView.
        pic.setImageResource(slider_all.get(position));

        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return (slider_all == null) ? 0 : slider_all.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView (( View ) object );
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
