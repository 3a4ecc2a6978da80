// Stand-in for the QQ share SDK (com.tencent.tauth): a share result comes back as an activity result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {
    /**
     * Hands onComplete the raw Intent, not the QQ SDK's parsed response.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
