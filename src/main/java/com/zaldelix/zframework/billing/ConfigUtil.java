/*
 * Reads the properties file for the current publishing channel from the app's raw resources and
 * serves its values as strings. The file name comes from the channel name, the resource is loaded
 * once and cached in a lazily created single instance. It needs Yodo14GameApplication to have a
 * context before the first call.
 */
package com.zaldelix.zframework.billing;

import android.content.Context;

import com.talaya.share.android.utils.RR;
import com.talaya.share.android.utils.YLog;
import com.yodo1.sdk.game.Yodo14GameApplication;
import com.yodo1.sdk.game.Yodo14GameBasic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 用于读取游戏配置文件配置信息的工具类（仅适用于Yodo14GameApplication初始化完成后读取配置文件）
 */
class ConfigUtil {
	
	private static final String TAG = "ConfigUtil";
	
	private static ConfigUtil mInstance;
	
	private Properties mConfigProperties;
	
	private ConfigUtil(){
		
	}
	
	public static ConfigUtil getInstance(){
		if (mInstance == null) {
			mInstance = new ConfigUtil();
		}
		return mInstance;
	}
	
	/**
	 * 取出Properties的对象
	 */
	public Properties getBasicConfigProperties(){
		// The cache is filled only when a resource id above 0 is found; otherwise it stays null
		// and the lookup is retried on every call.
		if (mConfigProperties == null) {
			Context context = Yodo14GameApplication.getContext();
			// For channel "cmcc" this yields "yodo1_4_game_basic_config_cmcc".
			String fileName = getBasicConfigFileName(context);
			int resId = RR.raw(context, fileName);
			if (resId > 0){
				// A failed load still returns the Properties object created before loading, so it
				// is cached possibly empty rather than null.
				mConfigProperties = getPropertiesFromRaw(context,resId);
			}else {
				YLog.e(TAG, "config file not found : "+fileName);
			}
		}
		return mConfigProperties;
	}
	
	/**
	 * 取出配置文件中对应字段的值
	 */
	public static String getBasicConfigValue(String key) {
		Properties properties = ConfigUtil.getInstance().getBasicConfigProperties();
		
		if (properties == null){
			// A missing config file gives null for every key, the same as an absent key.
			return null;
		}
		
		return properties.getProperty(key);
	}
	
	/**
	 * 获取基础配置文件的名称
	 */
	private String getBasicConfigFileName(Context context){
		
		String channelName = Yodo14GameBasic.getInstance().getPublishChannelName(context);
		return "yodo1_4_game_basic_config_" + channelName;
	}
	
	/**
	 * 取得raw资源中的Properties的对象
	 */
	private Properties getPropertiesFromRaw(Context context, int resId) {
		InputStream in = null;
		Properties properties = null;
		
		try{
			if (resId > 0) {
				properties = new Properties();
				in = context.getResources().openRawResource(resId);
				// Any exception is only printed; the finally block closes the stream either way.
				properties.load(in);
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if (in != null) {
					in.close();
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		
		return properties;
	}
}
