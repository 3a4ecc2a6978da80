package com.oppo.mobad.listener;

/**
 * 广告回调监听器
 *
 */
public interface IBaseAdListener {
    String CLASS_TAG = "IBaseAdListener";
    /**
     * Shared fallback listener; NativeAd hands it every callback but failures.
     */
    IBaseAdListener DEFAULT = new DefaultBaseAdListener();

    /**
     * 广告在本地准备就绪
     */
    void onAdReady();

    /**
     * 广告发生错误
     */
    void onAdFailed(String reason);

    /**
     * 广告已曝光
     */
    void onAdShow();

    /**
     * 广告被点击
     */
    void onAdClick();

    /**
     * 验证结果的返回
     *
     * @param code    验证返回码
     * @param message 验证返回信息
     */
    void onVerify(int code, String message);
}
