/*
 * Shows a dialog whose picture and message are picked by the ordinal of the given
 * SystemUtils.RunSystem value, with a button that dismisses it.
 */
package com.mimeren.livewallpaper.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.utils.ScreenUtil;
import com.mimeren.livewallpaper.utils.SystemUtils;

public class LockDialog extends AlertDialog {

    /**
     * Both arrays are read at system.ordinal(), so their entries must follow the enum's constant
     * order. Index 0 holds no resource id, and an ordinal of 6 or more is outside the arrays.
     */
    private final int[] imageRes = {
            0,
            R.drawable.lock_xiaomi_miui,
            R.drawable.lock_huawei_emui,
            R.drawable.lock_meizu_flyme,
            R.drawable.lock_oppo_coloros,
            R.drawable.lock_vivo_funtouch};
    private final int[] textRes = {
            0,
            R.string.lock_xiaomi_miui,
            R.string.lock_huawei_emui,
            R.string.lock_meizu_flyme,
            R.string.lock_oppo_coloros,
            R.string.lock_vivo_funtouch};

    private SystemUtils.RunSystem system;

    public LockDialog(@NonNull Context context, SystemUtils.RunSystem system) {
        super(context);
        this.system = system;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // before setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lock, null);
        ScreenUtil.initScale(view);
        setContentView(view);
        // Touches outside the dialog don't dismiss it; this setting does not affect the back key.
        setCanceledOnTouchOutside(false);

        ImageView imageView = ButterKnife.findById(view, R.id.LockDialog_Image);
        TextView textView = ButterKnife.findById(view, R.id.LockDialog_Message);
        TextView button = ButterKnife.findById(view, R.id.LockDialog_Button);

        int resId = system.ordinal();
        imageView.setImageResource(imageRes[resId]);
        textView.setText(textRes[resId]);
        button.setOnClickListener(v -> dismiss());
    }
}
