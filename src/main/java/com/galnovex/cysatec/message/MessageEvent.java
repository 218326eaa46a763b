package com.galnovex.cysatec.message;

import com.galnovex.cysatec.base.BaseBusEvent;

public class MessageEvent extends BaseBusEvent{
    /**
     * Action names carried by bus events; MessageAlterActivity reloads its list only on the update
     * action.
     */
    public static final String ACTION_UPDATE_STRING = "message_update";
    public static final String ACTION_SHOW_STRING = "message_show";
    public static final String ACTION_DISMISS_STRING = "message_dismiss";
    public static final String ACTION_UPDATE_UNREAD_STRING = "message_update_unread";

    public MessageEvent(String action) {
        super(action);
    }
}
