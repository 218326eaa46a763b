/*
 * Accepts an EAN-13 scan as an ISBN only when its massaged text is exactly 13 characters long and
 * starts with 978 or 979. Every other input gets null, so the caller can try another parser.
 */
package com.galnovex.sns.im.zxing.internal.result;

import com.galnovex.sns.im.zxing.internal.BarcodeFormat;
import com.galnovex.sns.im.zxing.internal.Result;

/**
 * <p>Parses strings of digits that represent a ISBN.</p>
 *
 */
public final class ISBNResultParser extends ResultParser {

  @Override
  public ISBNParsedResult parse(Result result) {
    BarcodeFormat format = result.getBarcodeFormat();
    if (format != BarcodeFormat.EAN_13) {
      return null;
    }
    String rawText = getMassagedText(result);
    int length = rawText.length();
    if (length != 13) {
      return null;
    }
    if (!rawText.startsWith("978") && !rawText.startsWith("979")) {
      return null;
    }

    return new ISBNParsedResult(rawText);
  }

}
