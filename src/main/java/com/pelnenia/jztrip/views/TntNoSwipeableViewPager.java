/*
 * Ignores every touch, so pages change only through setCurrentItem.
 */
package com.pelnenia.jztrip.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that a swipe doesn't turn: only setCurrentItem does.
 */
public class TntNoSwipeableViewPager extends ViewPager {
    public TntNoSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the children, so taps inside a page still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event stops the pager from dragging between pages.
        return false;
    }
}
