/*
 * Context wrapper that sends only the audio service lookup to the application context and passes
 * every other lookup to the wrapped base.
 */
package com.mimeren.livewallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * RecyclerDetailActivity's base context: the audio service comes from the application context, so
 * the audio manager holds no reference to the activity; all other services come from the base.
 */
final class DetailContextWrapper extends ContextWrapper {

    DetailContextWrapper(Activity activity, Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        // Any other name, null included, falls through to the base context.
        return Context.AUDIO_SERVICE.equals(name)
                ? getApplicationContext().getSystemService(name)
                : super.getSystemService(name);
    }
}
