/*
 * Interstitial ad used in three steps: construction picks a channel and builds the network object
 * without loading it, loadAd requests the ad, and showAd displays it. For bd, the ad loads at the
 * posId entry's size, or at 300 by 250 dp when either side is zero. It is then shown inside a
 * centered child layout of that size, added to the caller's container. For gdt, the network shows
 * the ad itself and the container is not used.
 */
package com.oppo.mobad.ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.oppo.mobad.c.AdLog;
import com.oppo.mobad.c.DensityUtil;
import com.oppo.mobad.c.StatReporter;
import com.oppo.mobad.c.Utils2;
import com.oppo.mobad.listener.IInterstitialAdListener;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * 插屏广告 对外类
 *
 */
public class InterstitialAd extends BaseAd {
	private static final String TAG = "InterstitialAd";
	private com.baidu.mobads.InterstitialAd baiduInterstitial;
	private InterstitialAD gdtInterstitial;
	
	IInterstitialAdListener listener ;

	public InterstitialAd(Activity activity,String posId,IInterstitialAdListener listener){
		super(activity,posId,listener);
		AdLog.debug(TAG, "InterstitialAd init.");
		this.listener = listener;
		initAdByPosId(posId);
	}
	
	private boolean hasListener(){
		return listener != null;
	}
	
	@Override
	protected void buildBDAd(final String appId, final String posId) {
		AdLog.debug(TAG, "buildBDAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		com.baidu.mobads.InterstitialAd.setAppSid(mActivity, appId);
		// The build only creates and wires the bd object; nothing is fetched until loadAd.
		baiduInterstitial = new com.baidu.mobads.InterstitialAd(mActivity,AdSize.InterstitialForVideoPausePlay,  posId);
		baiduInterstitial.setListener(new InterstitialBaiduListener(this));
	}
	
	@Override
	protected void buildGDTAd(final String appId,final String posId) {
		AdLog.debug(TAG, "buildGDTAd appId="+(appId!=null?appId:"null")+",posId="+(posId!=null?posId:"null"));
		gdtInterstitial = new InterstitialAD(mActivity, appId, posId);
		gdtInterstitial.setADListener(new InterstitialGdtListener(this));
	}
	/**
	 * 加载广告数据
	 */
	public void loadAd() {
		AdLog.debug(TAG, "InterstitialAd loadAd.");
		switch(channel){
		case CHANNEL_BD:
			// The stat is reported even when the network object was never built.
			StatReporter.report(mActivity, "lm-show",Utils2.getStatParam(), myPosId,"bd", "0");
			if(baiduInterstitial != null){
				AdLog.debug(TAG, "before width="+width+",height="+height);
				// The defaults are written back to the fields, so showAd sizes its layout with the
				// same values.
				if(width == 0 || height == 0){
					AdLog.debug(TAG, "invalid width or height,set default width and height!!!");
					width = DensityUtil.dip2px(mActivity, 300.0F);
					height = DensityUtil.dip2px(mActivity, 250.0F);
				}
				AdLog.debug(TAG, "after width="+width+",height="+height);
				baiduInterstitial.loadAdForVideoApp(width, height);
			}
			break;
		case CHANNEL_GDT:
			StatReporter.report(mActivity, "lm-show",Utils2.getStatParam(), myPosId,"gdt", "0");
			if(gdtInterstitial != null){
				gdtInterstitial.loadAD();
			}
			break;
		}
	}
	/**
	 * 显示广告
	 * 
	 * @param adContainer
	 *            广告 view 的容器，sdk 会自动创建广告 view 并添加到容器中
	 */
	public void showAd(RelativeLayout adContainer) {
		AdLog.debug(TAG, "InterstitialAd showAd.adContainer="+(adContainer!=null?adContainer:"null"));
		switch(channel){
		case CHANNEL_BD:
			AdLog.debug(TAG, "adContainer="+(adContainer!=null?adContainer:"null")+
					",mBdInterstitialAD="+(baiduInterstitial!=null?baiduInterstitial:"null")+
					",mBdInterstitialAD.isAdReady()="+(baiduInterstitial!=null?baiduInterstitial.isAdReady():"null"));
			// Nothing is shown unless the bd object reports that it is ready; a call made earlier
			// does nothing.
			if (adContainer != null && baiduInterstitial != null
					&& baiduInterstitial.isAdReady()) {
				// A fresh child layout is added on each successful call, so repeated calls stack
				// views in the container.
				RelativeLayout adView = new RelativeLayout(mActivity);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						width, height);
				rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
				adContainer.addView(adView, rlp);
				AdLog.debug(TAG, "adContainer.addView="+adView);
				baiduInterstitial.showAdInParentForVideoApp(mActivity, adView);
			}
			break;
		case CHANNEL_GDT:
			if (gdtInterstitial != null) {
				// The container argument is not used on this path.
				gdtInterstitial.show();
			}
			break;
		}
	}
}
