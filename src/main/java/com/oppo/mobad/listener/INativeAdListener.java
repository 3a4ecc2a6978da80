/*
 * Native ad listener is Baidu's network listener, adding no methods.
 */
package com.oppo.mobad.listener;

import com.baidu.mobad.feeds.BaiduNative;

public interface INativeAdListener extends BaiduNative.BaiduNativeNetworkListener {
}
