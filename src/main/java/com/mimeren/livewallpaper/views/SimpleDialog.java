/*
 * The dialog is built entirely in its constructor: the texts, title visibility and both click
 * listeners are set once and have no setters afterwards. The listeners are attached as given, and
 * neither button dismisses the dialog by itself, so a listener that should close it has to call
 * dismiss. The confirm button is always visible; only the title and the second button can be
 * hidden.
 */
package com.mimeren.livewallpaper.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mimeren.livewallpaper.R;

/**
 * A title, a message and two buttons. An empty title is hidden; an empty second button text gives a
 * single-button notice.
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, String title, String message, String confirmText,
                        View.OnClickListener confirmListener, String cancelText,
                        View.OnClickListener cancelListener, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_simple);
        // When false, Back and touches outside the dialog also stop closing it.
        setCancelable(cancelable);
        TextView titleView = findViewById(R.id.SimpleDialog_Title);
        TextView confirm = findViewById(R.id.SimpleDialog_Confirm);
        TextView cancel = findViewById(R.id.SimpleDialog_Cancel);
        titleView.setText(title);
        // TextUtils.isEmpty counts null and "" alike, so either one removes the title row from the
        // layout.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.SimpleDialog_Message)).setText(message);
        confirm.setText(confirmText);
        confirm.setOnClickListener(confirmListener);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        // GONE rather than INVISIBLE, so the hidden button takes no space and the confirm button
        // stands alone.
        cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
    }
}
