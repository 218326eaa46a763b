package com.galnovex.sns.im.zxing.internal;

/**
 * 
 */
public enum BarcodeFormat {

}
