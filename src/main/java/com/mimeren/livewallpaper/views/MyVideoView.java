/*
 * A VideoView subclass that adds no behaviour; its only constructor is the two-argument one used
 * when inflating from layout XML.
 */
package com.mimeren.livewallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The preview player of a pager detail row (item_video_detail).
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
