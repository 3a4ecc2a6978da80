/*
 * Launch screen: its frames are bound by view injection, but beginProcess gives them nothing to
 * do. Its one action is the jump click, which opens the main screen and finishes this one.
 */
package com.mimeren.livewallpaper.activity;

import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimeren.livewallpaper.R;

/**
 * 启动页: its views are filled by SplashActivity_ViewBinding; adJump leads to the main screen.
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash)
    FrameLayout splash;
    @BindView(R.id.splashAd)
    FrameLayout splashAd;
    @BindView(R.id.show)
    FrameLayout show;
    @BindView(R.id.show2)
    FrameLayout show2;
    @BindView(R.id.show3)
    FrameLayout show3;
    @BindView(R.id.show4)
    FrameLayout show4;
    @BindView(R.id.show5)
    FrameLayout show5;
    @BindView(R.id.show6)
    FrameLayout show6;
    @BindView(R.id.show7)
    FrameLayout show7;
    @BindView(R.id.show8)
    FrameLayout show8;
    @BindView(R.id.show9)
    FrameLayout show9;
    @BindView(R.id.show10)
    FrameLayout show10;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void beginProcess() {
    }

    @OnClick(R.id.adJump)
    void jump() {
        startActivity(MainActivity.class);
        // Finishing takes the splash off the back stack, so back from the main screen does not
        // return here.
        finish();
    }
}
