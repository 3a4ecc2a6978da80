/*
 * Process-wide entry point of the ad layer. One lazily built instance wraps the SdkCore obtained
 * for the application context and forwards init calls to it after checking the arguments. Debug
 * logging is switched on here for this layer and for the two shared ACS managers together.
 */
package com.oppo.mobad;

import android.content.Context;

import com.oppo.acs.common.ACSCommonManager;
import com.oppo.acs.st.STManager;
import com.oppo.mobad.a.SdkCore;
import com.oppo.mobad.c.AdLog;
import com.oppo.mobad.c.Utils2;
import com.oppo.mobad.listener.IInitListener;

/**
 * 广告管理类，单例类
 * 描述： 1、进行广告平台的初始化；
 *       2、接收上层开发者接口调用；
 */
public final class MobAdManager{
	private static final byte[] LOCK = new byte[0];
	private Context context = null;
	/**
	 * Marked volatile so the double-checked null test in getInstance sees a fully built instance
	 * when it is read from another thread.
	 */
	private static volatile MobAdManager instance = null;
	private SdkCore core = null;
	
	private MobAdManager(Context context){
		this.context = context;
		core = SdkCore.getInstance(context);
	}
	public static MobAdManager getInstance(Context context){
		if(context == null){
			// A null context fails fast, even when an instance already exists.
			throw new NullPointerException("context is null.");
		}
		if(instance == null){
			synchronized(LOCK){
				if(instance == null){
					// Only the first caller's context is used; contexts passed on later calls are
					// ignored once the instance exists.
					instance = new MobAdManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化操作，不关心广告初始化结果，使用该方法。<br>
	 * @param appId appId
	 */
	public final void init(String appId){
		if(Utils2.isEmpty(appId)){
			throw new NullPointerException("appId is null.");
		}
		// Passing a null listener means the caller receives no initialization result.
		core.init(appId,null);
	}
	/**
	 * 初始化操作，如果需要获取广告初始化结果数据，使用该方法。
	 * @param appId appId
	 */
	public final void init(String appId, IInitListener iInitListener){
		// Unlike the one-argument form, this overload also rejects a missing listener.
		if(Utils2.isEmpty(appId) || iInitListener == null){
			throw new NullPointerException("appId or iInitListener is null.");
		}
		core.init(appId,iInitListener);
	}
	
	/**
	 * 获取当前sdk版本号
	 * @return sdk版本号字符串，格式为：主版本号.子版本号.修订版本号
	 */
	public final String getSdkVersion(){
		return "1.1.3";
	}
	/**
	 * 判断当前是否为正式服务器，无需开发者设置。
	 */
	public final boolean isReleaseServer(){
		return true;
	}
	/**
	 * 开启调试日志。
	 */
	public final void enableDebugLog(){
		if(!AdLog.debugEnabled){
			AdLog.debugEnabled = true;
		}
		ACSCommonManager.getInstance().enableDebugLog();
		STManager.getInstance().enableDebugLog();
	}
}
