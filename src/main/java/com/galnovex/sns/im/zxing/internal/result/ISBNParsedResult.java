/*
 * Parsed result holding one ISBN string.
 */
package com.galnovex.sns.im.zxing.internal.result;

/**
 * ISBN书号
 */
public final class ISBNParsedResult extends ParsedResult {

  private final String isbn;

  /**
   * Package-private, so only parsers in this package create it.
   */
  ISBNParsedResult(String isbn) {
    super(ParsedResultType.ISBN);
    this.isbn = isbn;
  }

  public String getISBN() {
    return isbn;
  }

  @Override
  public String getDisplayResult() {
    return isbn;
  }
}
