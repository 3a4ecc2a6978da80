/*
 * Shared loading flow for each ad type. The constructor captures the activity, the caller's posId,
 * the listener and the current strategy. Subclasses then call initAdByPosId, which validates the
 * strategy and the posId entry, picks one network by its configured percentages and calls the
 * matching abstract build method. Each check reports a numeric verify code before going on. Every
 * dead end ends in onAdFailed, sent to the caller's listener or to IBaseAdListener.DEFAULT when
 * none was given.
 */
package com.oppo.mobad.ad;

import android.app.Activity;

import com.oppo.mobad.a.StrategyManager;
import com.oppo.mobad.b.PosIdEntity;
import com.oppo.mobad.b.PosIdEntity.PlatformRatio;
import com.oppo.mobad.b.StrategyEntity;
import com.oppo.mobad.c.AdLog;
import com.oppo.mobad.c.Utils2;
import com.oppo.mobad.listener.IBaseAdListener;

import java.util.Map;
import java.util.Random;

/**
 * 基础Ad类
 */
public abstract class BaseAd {
	private static final String TAG = "BaseAd";
	protected static final int CHANNEL_UNKNOWN = 0 ;
	protected static final int CHANNEL_BD = 1 ;
	protected static final int CHANNEL_GDT = 2 ;
	/**
	 * Stays CHANNEL_UNKNOWN when selection fails, so the subclasses' switches on it then do
	 * nothing.
	 */
	protected int channel = CHANNEL_UNKNOWN;
	protected Activity mActivity;
	protected String myPosId ;
	protected IBaseAdListener mIBaseAdListener ;
	protected StrategyEntity mAdStrategyEntity;
	
	/**
	 * Copied from the posId entry only when that entry is enabled; otherwise they stay zero.
	 */
	protected int width;
	protected int height;
	/**
	 * 根据广告位信息初始化SDK
	 * @param posId 我们提供的广告位信息
	 */
	protected void initAdByPosId(String posId) {
		AdLog.debug(TAG, "BaseAd initAdByPosId="+(posId!=null?posId:"null"));
		try {
			if(Utils2.isEmpty(posId)){
				AdLog.debug(TAG, "posId is null.");
				notifyFailure();
				return;
			}
			// Verify code 0 means a strategy exists and 1 means none was loaded.
			if(mAdStrategyEntity == null){
				reportVerify(1);
				notifyFailure();
				return;
			}else{
				reportVerify(0);
			}
			int enableSdk = mAdStrategyEntity.getEnableSdk();
			// Only enableSdk 2 lets loading go on. The values 1 and 3, and any other value, map to
			// codes 3, 4 and 5 and stop.
			if(2 == enableSdk){
				reportVerify(2);
			}else{
				switch (enableSdk) {
				case 1:
					reportVerify(3);
					break;
				case 3:
					reportVerify(4);
					break;
				default:
					reportVerify(5);
					break;
				}
				notifyFailure();
				return;
			}
			Map<String,PosIdEntity> posIdEntityMap = mAdStrategyEntity.getPosIdEntityMap();
			if(posIdEntityMap== null || posIdEntityMap.size() <= 0){
				AdLog.debug(TAG, "posIdEntityMap is null.");
				notifyFailure();
				return;
			}
			// posIdEntityMap的key为posId，对应该广告位的信息posIdEntity。
			PosIdEntity posIdEntity = posIdEntityMap.get(posId);
			if(posIdEntity== null){
				AdLog.debug(TAG, "posIdEntity is null.posId="+posId);
				notifyFailure();
				return;
			}
			int enable = posIdEntity.getEnable();
			// Only enable 1 continues, with code 6. A value of 2 gives code 7 and any other value
			// gives 8.
			if(1 == enable){
				reportVerify(6);
				width = posIdEntity.getWidth();
				height = posIdEntity.getHeight();
			}else{
				switch (enable) {
				case 2:
					reportVerify(7);
					break;
				default:
					reportVerify(8);
					break;
				}
				notifyFailure();
				return;
			}
			Map<String,PlatformRatio> platformRatioMap = posIdEntity.getPlatformRatioMap();
			// An empty or absent ratio map leaves channel unknown, which ends in the failure
			// notice below.
			if(platformRatioMap != null && platformRatioMap.size() > 0){
				PlatformRatio bdPlatformRatio = platformRatioMap.get("bd");
				int bdRatio = 0;
				if(bdPlatformRatio != null){
					bdRatio = bdPlatformRatio.getRatio();
				}
				PlatformRatio gdtPlatformRatio = platformRatioMap.get("gdt");
				int gdtRatio = 0;
				if(gdtPlatformRatio != null){
					gdtRatio = gdtPlatformRatio.getRatio();
				}
				// A negative ratio on either network skips selection entirely and leaves channel
				// unknown.
				if(bdRatio >=0 && gdtRatio>=0){
					AdLog.debug(TAG, "bdPct="+bdRatio+",gdtPct="+gdtRatio);
					//假设如果任何一个注册的平台的比例是100，直接选择该平台;
					if(100 == bdRatio){
						this.channel = CHANNEL_BD;
					}else if(100 == gdtRatio){
						this.channel = CHANNEL_GDT;
					}else{
						//从0到100中随机一个值;
						int rdPct = new Random().nextInt(100);
						AdLog.debug(TAG, "rdChannel="+rdPct);
						//第一步：在0到属性值bdPct的随机值取到bdPct,注册了bdPct才能取到这个值;
						if(rdPct < bdRatio){
							this.channel = CHANNEL_BD;
						}
						//第二步：落在（bdPct,bdPct+gdtPct）之间取到gdtPct,注册了gdtPct才有取到这个值;
						else if(rdPct >= bdRatio && rdPct < bdRatio+gdtRatio){
							this.channel = CHANNEL_GDT;
						}
						AdLog.debug(TAG, "random channel="+channel);
					}
					AdLog.debug(TAG, "chose channel="+channel);
				}
			}
			Map<String,String> appIdMap = mAdStrategyEntity.getAppIdMap();
			if(appIdMap != null && appIdMap.size() > 0 
					&& platformRatioMap != null && platformRatioMap.size() > 0){
				switch (channel) {
				case CHANNEL_BD:
					//第三步：判断选中平台的appId和posId是否下发正确;
					String appIdBd = appIdMap.get("bd");
					PlatformRatio bdPlatformRatio = platformRatioMap.get("bd");
					// The entry is non-null here, because bd can only be chosen from a present
					// entry with a positive or full ratio.
					String posIdBd = bdPlatformRatio.getPosId();
					if(Utils2.isEmpty(appIdBd) || Utils2.isEmpty(posIdBd)){
						AdLog.debug(TAG, "Baidu appId or posId is null.");
					}else{
						AdLog.debug(TAG, "buildBDAd:appId="+appIdBd+",posId="+posIdBd);
						//第四步：开始加载选中平台的广告;
						reportVerify(9);
						buildBDAd(appIdBd,posIdBd);
						// Returning skips the trailing failure notice; any path that reaches that
						// notice has not started a build.
						return;
					}
					break;
				case CHANNEL_GDT:
					//第三步：判断选中平台的appId和posId是否下发正确;
					String appIdGdt = appIdMap.get("gdt");
					PlatformRatio gdtPlatformRatio = platformRatioMap.get("gdt");
					// Non-null for the same reason as the bd entry: gdt is chosen only from a
					// present entry with a positive ratio.
					String posIdGdt = gdtPlatformRatio.getPosId();
					if(Utils2.isEmpty(appIdGdt) || Utils2.isEmpty(posIdGdt)){
						AdLog.debug(TAG, "GDT appId or posId is null.");
					}else{
						AdLog.debug(TAG, "buildGDTAd:appId="+appIdGdt+",posId="+posIdGdt);
						reportVerify(10);
						buildGDTAd(appIdGdt,posIdGdt);
						return;
					}
					break;
				default:
					AdLog.debug(TAG, "unknown channel.");
					break;
				}
			}
		} catch (Exception e) {
			// Any exception, including one thrown by a build method, is logged here and then
			// reported through the failure notice below.
			AdLog.error(TAG, "", e);
		}
		// Reached only when no build started and no earlier step returned, for example after an
		// unknown channel, an empty network appId or posId, or an exception.
		try {
			if(mIBaseAdListener != null){
				mIBaseAdListener.onAdFailed("unknown error.");
			}else{
				IBaseAdListener.DEFAULT.onAdFailed("unknown error.");
			}
		} catch (Exception e) {
			AdLog.error(TAG, "", e);
		}
	}
	
	/**
	 * Does not start loading. Each subclass calls initAdByPosId itself after setting its own
	 * fields, because the build methods read them.
	 */
	public BaseAd(Activity activity,String posId,IBaseAdListener IBaseAdListener){
		AdLog.debug(TAG, "BaseAd init.");
		mActivity = activity;
		myPosId = posId;
		mIBaseAdListener = IBaseAdListener;
		// The strategy reference is taken once here, and initAdByPosId works from this one.
		mAdStrategyEntity = StrategyManager.getInstance().getStrategyEntity();
	}
	
	/**
	 * 执行鉴权回调操作<br>
	 * @param verifyResult
	 */
	private void reportVerify(int verifyResult){
		try {
			if(mIBaseAdListener != null){
				// The message text comes from Utils2.getVerifyMessage for the same code. Listener
				// exceptions are caught and logged so validation continues.
				mIBaseAdListener.onVerify(verifyResult,Utils2.getVerifyMessage(verifyResult));
			}else{
				IBaseAdListener.DEFAULT.onVerify(verifyResult, Utils2.getVerifyMessage(verifyResult));
			}
		} catch (Exception e) {
			AdLog.error(TAG, "", e);
		}
	}
	/**
	 * 通知失败
	 */
	private void notifyFailure(){
		try {
			// Exceptions thrown by the listener are logged and swallowed, so initAdByPosId still
			// returns normally.
			if(mIBaseAdListener != null){
				mIBaseAdListener.onAdFailed("unknown error.");
			}else{
				IBaseAdListener.DEFAULT.onAdFailed("unknown error.");
			}
		} catch (Exception e) {
			AdLog.error(TAG, "", e);
		}
	}
	//===========需要子类重写的方法========
	/**
	 * 初始化百度广告
	 */
	protected abstract void buildBDAd(String appId, String posId);
	/**
	 * 初始化广点通广告
	 */
	protected abstract void buildGDTAd(String appId,String posId);
}
