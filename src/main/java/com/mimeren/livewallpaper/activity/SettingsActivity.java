/*
 * Settings screen that shows the sound preference in a switch at start and writes each toggle
 * straight back; the back icon acts like the system back button.
 */
package com.mimeren.livewallpaper.activity;

import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.utils.PreferencesUtil;

/**
 * 设置: the sound preference the detail screens and the wallpaper read.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.settings_Back)
    ImageView back;
    @BindView(R.id.settings_Voice)
    Switch voice;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void beginProcess() {
        // The stored state is applied before the listener is attached, so loading it does not
        // write the preference back.
        voice.setChecked(PreferencesUtil.getVoicePlay(mContext));
        voice.setOnCheckedChangeListener((buttonView, isChecked) -> PreferencesUtil.setVoicePlay(mContext, isChecked));
    }

    @OnClick(R.id.settings_Back)
    void back() {
        onBackPressed();
    }
}
