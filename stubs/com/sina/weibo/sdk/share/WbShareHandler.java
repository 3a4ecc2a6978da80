// Stand-in for the Weibo share SDK's result handler: a share result comes back as a new intent.
package com.sina.weibo.sdk.share;

import android.content.Intent;

public class WbShareHandler {
    public static void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        if (intent.getBooleanExtra("share_ok", true)) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
