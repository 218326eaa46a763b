/*
 * Immutable pairing of recognized text with its barcode format.
 */
package com.galnovex.sns.im.zxing.internal;

/**
 * 一次条码识别的结果:文本与格式
 */
public final class Result {

  private final String text;
  private final BarcodeFormat format;

  public Result(String text, BarcodeFormat format) {
    this.text = text;
    this.format = format;
  }

  public String getText() {
    return text;
  }

  public BarcodeFormat getBarcodeFormat() {
    return format;
  }

  /**
   * Gives only the text, without the format.
   */
  @Override
  public String toString() {
    return text;
  }
}
