package com.galnovex.cysatec.utils;

import com.galnovex.cysatec.BuildConfig;

public class CKError {
	private final static String TAG = Utility.getTAG(CKError.class);
	private final static String errorFormat = "%s : %s ";
	/**
	 * The constructor is private because the class only has static helpers.
	 */
	private CKError() {
	}
	
	/**
	 * These checks throw only in debug builds; in release builds the call does nothing and the
	 * caller carries on.
	 */
	public static void throwNullError(Class mClass, String data) {
		if(BuildConfig.DEBUG) 
			throw new NullPointerException(String.format(errorFormat, mClass.getSimpleName(), data));
	}
	
	public static void throwIndexOutOfBoundsException(int index, int size) {
		if(BuildConfig.DEBUG) 
			throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
	}
	
	/**
	 * The frames are logged one line per element, and only in debug builds.
	 */
	public static void throwLog(Exception e) {
		if(BuildConfig.DEBUG) {
			StackTraceElement[] elements = e.getStackTrace();
			for (StackTraceElement element : elements) {
				Logger.e(TAG, element.toString());
			}
		}
	}
	
	/**
	 * The labels are appended with no separators, so the fields run together in the text.
	 */
	public static String errorInfo(StackTraceElement stackTraceElement) {
		if(null == stackTraceElement) {
			return "StackTrackElement is null";
		}
		StringBuilder sb = new StringBuilder("错误信息");
		sb.append("threadName=").append(Thread.currentThread().getName())
		.append("threadId=").append(Thread.currentThread().getId())
		.append("className=").append(stackTraceElement.getClassName()).append("methodName=")
		.append(stackTraceElement.getMethodName()).append("LineNumber=")
		.append(stackTraceElement.getLineNumber()).append("fileName=").append(stackTraceElement.getFileName());
		return sb.toString();
	}
}
