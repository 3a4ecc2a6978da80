/*
 * Variant of the engine prompt that swaps in the update wording; its buttons behave as in
 * DialogActivity.
 */
package com.mimeren.livewallpaper.activity;

import com.mimeren.livewallpaper.R;

/**
 * Asks to update the wallpaper engine (BannerDetailHolder's Set opens it with the "isDetail"
 * extra); otherwise as DialogActivity.
 */
public class UpDialogActivity extends DialogActivity {

    @Override
    protected int getMessage() {
        return R.string.engine_update_message;
    }
}
