/*
 * Parsed result for a link with an optional title.
 */
package com.galnovex.sns.im.zxing.internal.result;

/**
 * 链接(可带标题)
 */
public final class URIParsedResult extends ParsedResult {

  private final String uri;
  private final String title;

  public URIParsedResult(String uri, String title) {
    super(ParsedResultType.URI);
    this.uri = uri;
    this.title = title;
  }

  public String getURI() {
    return uri;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public String getDisplayResult() {
    // Title and uri are on separate lines, or the uri alone when there is no title.
    return title == null ? uri : title + "\n" + uri;
  }
}
