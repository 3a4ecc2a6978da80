/*
 * Template for the app's screens: onCreate sets the subclass's layout, binds its fields, stores
 * the context and only then calls beginProcess, so subclasses can use bound views and mContext
 * there.
 */
package com.mimeren.livewallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds it with ButterKnife, then hands over to beginProcess.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must come after setContentView, or the views it looks up do not exist yet.
        ButterKnife.bind(this);
        mContext = this;
        beginProcess();
    }

    protected abstract int getLayoutResId();

    protected abstract void beginProcess();

    /**
     * Shorthand used by subclasses to open a screen by class, with no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
