/*
 * Wraps a Baidu feed ad behind BaseAd. The constructor wires BaseAd's callbacks, stores the
 * caller's listener and calls initAdByPosId, which is inherited from BaseAd. buildBDAd registers
 * the app id and creates the BaiduNative, using the caller's listener as its network listener.
 * makeRequest forwards request parameters to that BaiduNative and does nothing while none exists.
 */
package com.oppo.mobad.ad.feeds;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.oppo.mobad.ad.BaseAd;
import com.oppo.mobad.log.AdLog;
import com.oppo.mobad.listener.IBaseAdListener;
import com.oppo.mobad.listener.INativeAdListener;

/**
 * 信息流广告
 */
public class NativeAd extends BaseAd {
    private static final String TAG = "NativeAd";
    private INativeAdListener nativeAdListener;
    private BaiduNative baiduNative;

    public NativeAd(Activity context, String adPositionId, final INativeAdListener listener) {
        // BaseAd's failures go to the caller's native listener, its other callbacks to the shared
        // default listener; this class sends ad callbacks to nativeAdListener.
        super(context, adPositionId, new IBaseAdListener() {
            @Override
            public void onAdReady() {
                IBaseAdListener.DEFAULT.onAdReady();
            }

            @Override
            public void onAdFailed(String reason) {
                // The reason text is dropped, so every BaseAd failure reaches the caller as the
                // single code LOAD_AD_FAILED.
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
            }

            @Override
            public void onAdShow() {
                IBaseAdListener.DEFAULT.onAdShow();
            }

            @Override
            public void onAdClick() {
                IBaseAdListener.DEFAULT.onAdClick();
            }

            @Override
            public void onVerify(int code, String message) {
                IBaseAdListener.DEFAULT.onVerify(code, message);
            }
        });
        AdLog.log(TAG, "NativeAd init.");
        // Set before initAdByPosId because buildBDAd passes this field to BaiduNative; a build
        // call made earlier would hand it null.
        this.nativeAdListener = listener;
        initAdByPosId(adPositionId);
    }

    @Override
    protected void buildBDAd(String appId, String posId) {
        AdLog.log(TAG,"buildBDAd appId=" + (appId != null && appId instanceof String ? appId : "null") + ",posId=" + (posId != null && posId instanceof String ? posId : "null"));
        // The app id is registered through the static setAppSid before the per-position instance
        // is created.
        BaiduNative.setAppSid(mActivity, appId);
        baiduNative = new BaiduNative(mActivity, posId, nativeAdListener);
    }

    @Override
    protected void buildGDTAd(String appId, String posId) {
        // Only logs and creates no ad object, so baiduNative keeps its prior value, which is null
        // unless buildBDAd ran.
        AdLog.log(TAG,"buildGDTAd appId=" + (appId == null ? "null" : appId) + ",posId=" + (posId == null ? "null" : posId));
    }

    /**
     * 获取广告数据
     */
    public void makeRequest(RequestParameters requestParameters) {
        AdLog.log(TAG, "NativeAd makeRequest=" + (requestParameters != null && requestParameters instanceof RequestParameters ? requestParameters : "null"));
        if (baiduNative != null) {
            try {
                baiduNative.makeRequest(requestParameters);
            } catch (Exception e) {
                // The exception is logged and swallowed; no failure callback is sent from here.
                AdLog.error(TAG, "", e);
            }
        }
    }
}
