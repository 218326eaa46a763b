package com.galnovex.cysatec.utils;

public class IntentAction {
  private IntentAction() {
  }

  /**
   * Action strings sent and received by the comment widget broadcasts.
   */
  public static final String ACTION_SEND_COMMENT_WIDGET = "action_send_comment_widget";

  public static final String ACTION_SEND_COMMENT_WIDGET_CLOSE = "action_send_comment_widget_close";
}
