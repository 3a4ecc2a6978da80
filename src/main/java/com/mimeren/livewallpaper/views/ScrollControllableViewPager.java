/*
 * Both touch entry points depend on one flag, so one call to setScrollable turns swiping off or on
 * for both intercepting and handling.
 */
package com.mimeren.livewallpaper.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off. While not scrollable it takes no touch events,
 * so the page only changes through setCurrentItem.
 */
public class ScrollControllableViewPager extends ViewPager {

    private boolean scrollable = true;

    public ScrollControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: while the flag is false, super is never called, so the pager's
        // drag tracking sees no events and the gesture passes through to the child views.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent the gesture was not handled here.
        return scrollable && super.onTouchEvent(ev);
    }
}
