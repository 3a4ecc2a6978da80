/*
 * Engine prompt screen: onCreate fills the message from the overridable getMessage, wires confirm
 * to start the engine download and close, and wires cancel to close only. Subclasses change the
 * text and nothing else.
 */
package com.mimeren.livewallpaper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dolphin2.livewallpaper.EngineUpdateManager;
import com.mimeren.livewallpaper.R;

/**
 * Asks to install the wallpaper engine (BannerDetailHolder's Set opens it with the "isDetail" extra). Confirm hands on to the
 * engine's download, cancel closes.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_dialog);
        ((TextView) findViewById(R.id.engine_message)).setText(getMessage());
        findViewById(R.id.engine_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen passes itself as the context and closes right after handing the
                // download off; it does not wait for the download.
                EngineUpdateManager.getInstance().downloadEngine(DialogActivity.this);
                finish();
            }
        });
        findViewById(R.id.engine_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hook for the message string resource; UpDialogActivity overrides it with the update text.
     */
    protected int getMessage() {
        return R.string.engine_install_message;
    }
}
