package com.galnovex.uap.sns.protocol.packet.support;

import java.util.HashMap;
import java.util.Map;

public class UserProfileOnlineDeliverPacket extends CustomOnlineDeliverPacket {

    public UserProfileOnlineDeliverPacket() {}

    /**
     * Builds a one-entry map holding the bare JID under the bareJID key.
     */
    public UserProfileOnlineDeliverPacket(String category, String baredJID) {
        this.setCategory(category);
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put(AttributesNames.BAREJID, baredJID);
        this.setAttributes(attributes);
    }

    /**
     * Stores the caller's map as is, without copying it.
     */
    public UserProfileOnlineDeliverPacket(String category, Map<String, Object> attribute) {
        this.setCategory(category);
        this.setAttributes(attribute);
    }

    private static final long serialVersionUID = 1200815354271902880L;

}
