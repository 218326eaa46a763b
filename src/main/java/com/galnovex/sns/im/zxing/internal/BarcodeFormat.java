/*
 * Barcode formats that a recognition Result can report.
 */
package com.galnovex.sns.im.zxing.internal;

/**
 * 条码格式
 */
public enum BarcodeFormat {
  QR_CODE,
  EAN_13,
  EAN_8,
  CODE_128,
  PDF_417
}
