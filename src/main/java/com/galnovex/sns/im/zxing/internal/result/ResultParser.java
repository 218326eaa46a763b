/*
 * Base for parsers that turn recognized text into one kind of parsed result.
 */
package com.galnovex.sns.im.zxing.internal.result;

import com.galnovex.sns.im.zxing.internal.Result;

/**
 * 把识别出的文本解析成某一类结果;不属于这一类时返回null
 */
public abstract class ResultParser {

  public abstract ParsedResult parse(Result theResult);

  /**
   * 识别文本去掉UTF-8 BOM后的内容
   */
  protected static String getMassagedText(Result result) {
    String text = result.getText();
    // Only one leading BOM is removed; a null text is returned as null.
    if (text != null && text.startsWith("\ufeff")) {
      text = text.substring(1);
    }
    return text;
  }
}
