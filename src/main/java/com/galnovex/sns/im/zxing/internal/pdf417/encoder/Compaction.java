package com.galnovex.sns.im.zxing.internal.pdf417.encoder;

/**
 * Enumeration representing the possible compaction modes used in the PDF417 encoding.
 *
 */
public enum Compaction {

  /**
   * No encoding mode specified. Allows the encoder to choose the optimal compaction.
   */
  AUTO,

  /** Text compaction */
  TEXT,

  /** Byte compaction */
  BYTE,

  /** Numeric compaction */
  NUMERIC
}
