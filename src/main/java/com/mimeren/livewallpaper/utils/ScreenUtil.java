/*
 * Scales layouts designed for a 360dp-wide screen to the device. scale gives the ratio of the real
 * width in dp to 360, and initScale applies it to a view tree. getScalePxValue turns one design
 * length straight into pixels.
 */
package com.mimeren.livewallpaper.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layouts are designed for a screen 360dp wide; these scale them to the real screen width.
 */
public class ScreenUtil {
    private static final float DESIGN_WIDTH_DP = 360f;

    private static float scale() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Example: 1080 px at density 3 is 360dp, giving scale 1.0. 1440 px at density 3.5 is
        // about 411dp, giving about 1.14.
        return metrics.widthPixels / (DESIGN_WIDTH_DP * metrics.density);
    }

    /**
     * A length in design dp as pixels on this screen.
     */
    public static int getScalePxValue(int value) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // value times widthPixels is int arithmetic, then divided by 360. Example: 10 on a 1080 px
        // wide screen gives 30 px.
        return Math.round(value * metrics.widthPixels / DESIGN_WIDTH_DP);
    }

    /**
     * Scales the fixed sizes, margins, paddings and text sizes of a view and all its children.
     */
    public static void initScale(View view) {
        float scale = scale();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
            // left as they are.
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in pixels, so the new size is set in pixel units to avoid a second
            // density conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every call multiplies the current values again, so each view tree must be scaled
                // only once.
                initScale(group.getChildAt(i));
            }
        }
    }
}
