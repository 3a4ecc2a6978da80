/*
 * Banner ad that the base class routes to one network. The chosen build method creates the bd
 * AdView or the gdt BannerView and wires a listener holding this object. Later calls (getAdView,
 * setRefresh, setShowClose, destroy) act on whichever view matches the selected channel, and do
 * nothing or return null when no view was built.
 */
package com.oppo.mobad.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.oppo.mobad.c.AdLog;
import com.oppo.mobad.c.StatReporter;
import com.oppo.mobad.c.Utils2;
import com.oppo.mobad.listener.IBannerAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

/**
 * banner 广告 对外类
 *
 */
public class BannerAd extends BaseAd{
	private static final String TAG = "BannerAd";
	
	private AdView baiduBannerView;
	private BannerView gdtBannerView;
	
	IBannerAdListener listener ;
	/**
	 *  banner 广告
	 */
	public BannerAd(Activity activity,String posId,IBannerAdListener listener){
		super(activity,posId,listener);
		AdLog.debug(TAG, "BannerAd init.");
		this.listener = listener;
		// Selection and building run inside the constructor, so the view exists, or the failure
		// has been reported, before the caller gets the object.
		initAdByPosId(posId);
	}
	
	private boolean hasListener(){
		return listener != null;
	}
	@Override
	protected void buildBDAd(final String appId, final String posId) {
		AdLog.debug(TAG, "buildBDAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		// A "lm-show" stat is reported before the view is built, keyed by the caller's posId
		// rather than the network posId.
		StatReporter.report(mActivity, "lm-show", Utils2.getStatParam(), myPosId,"bd", "0");
		AdView.setAppSid(mActivity, appId);
		// The bd view is only created and wired here; unlike the gdt path, no load call follows.
		baiduBannerView = new AdView(mActivity,posId);
		baiduBannerView.setListener(new BannerBaiduListener(this));
	}
	@Override
	protected void buildGDTAd(final String appId,final String posId) {
		AdLog.debug(TAG, "buildGDTAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		StatReporter.report(mActivity, "lm-show", Utils2.getStatParam(), myPosId,"gdt", "0");
		gdtBannerView = new BannerView(mActivity, ADSize.BANNER, appId, posId);
		gdtBannerView.setADListener(new BannerGdtListener(this));
		gdtBannerView.loadAD();
	}
	
	/**
	 * 销毁广告
	 */
	public void destroy() {
		AdLog.debug(TAG, "BannerAd destroy");
		// With an unknown channel, or a build that was skipped, there is nothing to destroy and
		// the call does nothing.
		switch(channel){
		case CHANNEL_BD:
			if(baiduBannerView != null){
				baiduBannerView.destroy();
			}
			break;
		case CHANNEL_GDT:
			if(gdtBannerView != null){
				gdtBannerView.destroy();
			}
			break;
		}
	}
	
	/**
	 * 获取视图，用于添加到开发者自己的viewGroup中
	 */
	public View getAdView(){
		// Stays null when no channel was chosen or when the build was skipped because the network
		// appId or posId was empty.
		ViewGroup view = null;
		switch(channel){
		case CHANNEL_BD:
			view = baiduBannerView;
			break;
		case CHANNEL_GDT:
			view = gdtBannerView;
			break;
		}
		AdLog.debug(TAG, "BannerAd getAdView view="+(view!=null?view:"null"));
		return view;
	}
	/**
	 * 设定自动刷新间隔<br>
	 * 暂时只支持广点通平台的自动刷新。
	 * @param second
	 */
	public void setRefresh(int second){
		AdLog.debug(TAG, "BannerAd setRefresh="+second);
		// Ignored for the bd channel and before a gdt view exists.
		if(CHANNEL_GDT == channel && gdtBannerView != null){
			gdtBannerView.setRefresh(second);
		}
	}
	/**
	 * 设置关闭按钮的隐藏或显示<br>
	 * 暂时只支持广点通的关闭按钮显示 隐藏<br>
	 * @param shoClose
	 */
	public void setShowClose(boolean shoClose){
		AdLog.debug(TAG, "BannerAd setShowClose="+shoClose);
		// Same rule as setRefresh: only a built gdt view takes the setting.
		if(CHANNEL_GDT == channel && gdtBannerView != null){
			gdtBannerView.setShowClose(shoClose);
		}
	}
}
