/*
 * Stand-in for com.github.demono:autoscrollviewpager, which no registry serves: a ViewPager that
 * moves on to the next page by itself, with just the members that the app calls. Written from
 * those calls, not from the library's source.
 */
package com.github.demono;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    private int direction = 1;
    private int slideInterval = 5000;
    private boolean cycle;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return;
            }
            int count = adapter.getCount();
            int next = getCurrentItem() + direction;
            if (next < 0 || next >= count) {
                if (!cycle) {
                    return;
                }
                next = (next + count) % count;
            }
            setCurrentItem(next, true);
            postDelayed(this, slideInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1 moves forward through the pages, any other value backward. */
    public void setDirection(int direction) {
        this.direction = direction == 1 ? 1 : -1;
    }

    /** The time in milliseconds between two automatic page changes. */
    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
    }

    /** The time in milliseconds that one slide from a page to the next takes. */
    public void setSlideDuration(final int slideDuration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, slideDuration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the last page is followed by the first again (or the first by the last). */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        removeCallbacks(slide);
        postDelayed(slide, slideInterval);
    }
}
