/*
 * Supplies the pages of an introduction ViewPager, one page per drawable resource id in the given
 * list, each showing that image. Each inflated page is added to the container and returned as its
 * own key. So isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.selmelor.mynonu.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selmelor.mynonu.R;

import java.util.ArrayList;

public class IntroductionPager extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<Integer> introduction_all;

    public IntroductionPager(Activity mActivity, ArrayList<Integer> introduction_all) {
        this.mActivity = mActivity;
        this.introduction_all = introduction_all;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly just below.
        View view = inflater.inflate(R.layout.introduction_pager_design, container, false);
        TextView title = view.findViewById(R.id.introTitleTv_ids);
        ImageView pic = view.findViewById(R.id.introPic_ids);
        pic.setImageResource(introduction_all.get(position));

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return (introduction_all == null) ? 0 : introduction_all.size();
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
