package com.galnovex.sns.im.zxing.internal.result;

/**
 * Represents the type of data encoded by a barcode -- from plain text, to a
 * URI, to an e-mail address, etc.
 *
 */
public enum ParsedResultType {

  /**
   * Constants are used in declaration order for ordinal(), so inserting one shifts the ordinals
   * after it.
   */
  ADDRESSBOOK,
  EMAIL_ADDRESS,
  PRODUCT,
  URI,
  TEXT,
  GEO,
  TEL,
  SMS,
  CALENDAR,
  WIFI,
  ISBN,
  VIN

}
