/*
 * Splash ad that starts as soon as it is constructed. The base class picks a channel, and the
 * build method passes the caller's container and a listener wrapping this object straight to the
 * network's splash constructor. No separate load or show call is offered.
 */
package com.oppo.mobad.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.oppo.mobad.c.AdLog;
import com.oppo.mobad.c.StatReporter;
import com.oppo.mobad.c.Utils2;
import com.oppo.mobad.listener.ISplashAdListener;
import com.qq.e.ads.splash.SplashAD;

/**
 * 开屏广告 对外类
 *
 */
public class SplashAd extends BaseAd{
	private static final String TAG = "SplashAd";
	
	private ViewGroup container;
	private com.baidu.mobads.SplashAd baiduSplash;
	private SplashAD gdtSplash;
	
	ISplashAdListener listener ;
	/**
	 *  开屏广告
	 * @param container 广告容器ViewGroup
	 */
	public SplashAd(Activity activity,ViewGroup container,String posId,ISplashAdListener adListener){
		super(activity,posId,adListener);
		AdLog.debug(TAG, "SplashAd init.");
		// Must be set before initAdByPosId, since either build method passes it to the network.
		this.container = container;
		this.listener = adListener;
		initAdByPosId(posId);
	}
	
	private boolean hasListener(){
		return listener != null;
	}
	@Override
	protected void buildBDAd(final String appId, final String posId) {
		AdLog.debug(TAG, "buildBDAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		// The stat is reported before the splash object is created, keyed by the caller's posId.
		StatReporter.report(mActivity, "lm-show", Utils2.getStatParam(), myPosId,"bd", "0");
		com.baidu.mobads.SplashAd.setAppSid(mActivity, appId);
		baiduSplash = new com.baidu.mobads.SplashAd(mActivity, container, new SplashBaiduListener(this), posId, true);
	}
	@Override
	protected void buildGDTAd(final String appId,final String posId) {
		AdLog.debug(TAG, "buildGDTAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		// Same order on the gdt path: report first, then construct.
		StatReporter.report(mActivity, "lm-show", Utils2.getStatParam(), myPosId,"gdt", "0");
		gdtSplash = new SplashAD(mActivity, container, appId, posId, new SplashGdtListener(this));
	}
}
