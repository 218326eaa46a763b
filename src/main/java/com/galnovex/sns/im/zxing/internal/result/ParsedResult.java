/*
 * Base of the parsed results: fixes the type at construction and makes toString show the display
 * text.
 */
package com.galnovex.sns.im.zxing.internal.result;

/**
 * 识别结果按内容分类后的结果
 */
public abstract class ParsedResult {

  private final ParsedResultType type;

  protected ParsedResult(ParsedResultType type) {
    this.type = type;
  }

  public final ParsedResultType getType() {
    return type;
  }

  public abstract String getDisplayResult();

  /**
   * Final, so every subclass prints via getDisplayResult.
   */
  @Override
  public final String toString() {
    return getDisplayResult();
  }
}
