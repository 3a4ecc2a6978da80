/*
 * A bottom-anchored popup shows a share text, and its system button sends that same text through
 * an ACTION_SEND chooser. The text is read at show time and again at share time: a message set
 * through setMessage wins, and the public name field is the fallback. The same object listens for
 * both share SDKs. Weibo results reach it only when the host activity passes its onNewIntent
 * intent to onNewIntent here, and they are routed into the generic callbacks so every outcome ends
 * in one of three toasts.
 */
package com.mimeren.livewallpaper.views;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimeren.livewallpaper.R;
import com.mimeren.livewallpaper.utils.ToastUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;

/**
 * The share panel of the detail screens: shows what is shared and hands it to the system share
 * sheet. It is also the listener for the share SDKs' results.
 */
public class SharePopup extends PopupWindow implements IUiListener, WbShareCallback {

    public String name;
    private String message;
    private final Activity activity;

    public SharePopup(Activity activity) {
        // The final true makes the popup focusable, so key events such as Back go to it rather
        // than to the activity underneath.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        getContentView().findViewById(R.id.Share_System).setOnClickListener(v -> share());
        getContentView().findViewById(R.id.Share_Cancel).setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * If both message and name are null, the text view and EXTRA_TEXT both receive null.
     */
    private String text() {
        return message != null ? message : name;
    }

    /**
     * The text is set again on every show, so a setMessage call made after an earlier show appears
     * the next time the popup opens.
     */
    public void show(View parent) {
        ((TextView) getContentView().findViewById(R.id.Share_Text)).setText(text());
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text());
        // A null title leaves the chooser with its default heading. The popup closes right after
        // the chooser is started, whatever the user then picks.
        activity.startActivity(Intent.createChooser(send, null));
        dismiss();
    }

    public void onNewIntent(Intent intent) {
        // The Weibo handler reads the result from the returned intent and calls back
        // onWbShareSuccess or onWbShareFail on this object.
        WbShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showToast(activity, "分享成功");
    }

    @Override
    public void onError(Object error) {
        ToastUtils.showToast(activity, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(activity, "分享取消");
    }

    @Override
    public void onWbShareSuccess() {
        // Weibo outcomes reuse the listener methods so both SDKs show the same toasts; those
        // methods ignore their argument, which is why null is passed.
        onComplete(null);
    }

    @Override
    public void onWbShareFail() {
        onError(null);
    }
}
