// Stand-in for the Weibo share SDK's result callback, which WbShareHandler reports to.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();
}
