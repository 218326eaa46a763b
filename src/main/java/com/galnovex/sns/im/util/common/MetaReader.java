package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.jump.util.StringUtils;

/**
 * 读取包中Meta元数据工具
 */
public class MetaReader {
	private static final String TAG = "MetaReader";
	
	/**
	 * 读取Application节点中meta节点的数据
	 * @param context 操作上下文{@link Context}，不能为{@code null}
	 * @param key 节点名称，不能为{@code null}或空字符串
	 * @return 获取到的节点数据
	 * @throws NullPointerException 当参数{@code context}为{@code null}时
	 * @throws IllegalArgumentException 当参数{@code key}为{@code null}或空字符串时
	 */
	public static String readMetaData(Context context, String key){
		if(context == null)
			throw new NullPointerException("context can't be null");
		if(StringUtils.isEmpty(key))
			throw new IllegalArgumentException("key can't be null or empty");
		
		String keyValue=null;
		try {
			ApplicationInfo appInfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data; that NullPointerException
			// falls to the generic catch and yields null. A non-string value also yields null.
			keyValue=appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "packet name not found"+e);
		}catch (Exception e) {
			Log.e(TAG, "read meta exception"+e);
		}
		return keyValue;
	}
}
