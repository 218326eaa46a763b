package com.galnovex.uap.sns.protocol.packet.support;

import com.galnovex.uap.sns.protocol.jump.version.SupportVersion;
import com.galnovex.uap.sns.protocol.packet.BasicJumpPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * Only used from protocol version 2.6 on.
 */
@SupportVersion(start = 2.6f)
public abstract class CustomOnlineDeliverPacket extends BasicJumpPacket {

    private static final long serialVersionUID = 8766738311106414352L;

    /**
     * Values carried in the category field to say what kind of change is delivered.
     */
    public static final class Categories {
        public static final String CATEGORY_REVOK = "revoke";
        public static final String CATEGORY_SETMUTE = "setMute";
        public static final String CATEGORY_CANCELMUTE = "cancelMute";
        public static final String CATEGORY_ADDPROFILE = "addProfile";
        public static final String CATEGORY_REMOVEPROFILE = "removeProfile";
        public static final String CATEGORY_SETSTICK = "setStick";
        public static final String CATEGORY_CANCELSTICK = "cancelStick";
        public static final String CATEGORY_DELETEPROFILE = "deleteProfile";
        public static final String CATEGORY_SETNOPUSHSTATUS = "setNoPushStatus";
    }

    /**
     * Keys expected in the attributes map.
     */
    public static final class AttributesNames {
        public static final String RECEIVER = "receiver";
        public static final String BAREJID = "bareJID";
        public static final String PACKETID = "packetId";
        public static final String SESSIONVERSION = "sessionVersion";

    }

    protected String category;

    protected Map<String, Object> attributes;


    public CustomOnlineDeliverPacket() {
    }

    /**
     * Leaves id, from and to null.
     */
    public CustomOnlineDeliverPacket(String category, Map<String, Object> attribute) {
        this(null, null, null, category, attribute);
    }

    public CustomOnlineDeliverPacket(String id, String from, String to, String category,
                                     Map<String, Object> attribute) {
        // The fourth argument is passed as true for every packet built through this constructor.
        super(id, from, to, true);
        this.category = category;
        // The caller's map is stored as is, not copied.
        this.attributes = attribute;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attribute) {
        this.attributes = attribute;
    }

    /**
     * Creates a HashMap on first use; returns the previous value for the key, or null.
     */
    public Object addAttribute(String key, Object value) {
        if (this.attributes == null) {
            this.attributes = new HashMap<String, Object>();
        }
        return this.attributes.put(key, value);
    }

    /**
     * Returns null when there are no attributes, same as for a missing key.
     */
    public Object removeAttribute(String key) {
        return this.attributes != null ? this.attributes.remove(key) : null;
    }

    /**
     * Empties the map but keeps it non-null, so a cleared packet is not equal to one that never
     * had attributes.
     */
    public void clearAllAttribute() {
        if (attributes != null) {
            this.attributes.clear();
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (attributes == null ? 0 : attributes.hashCode());
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Exact class match, so a user packet and a group packet with the same data are never
        // equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CustomOnlineDeliverPacket other = (CustomOnlineDeliverPacket) obj;
        if (attributes == null) {
            if (other.attributes != null) {
                return false;
            }
        } else if (!attributes.equals(other.attributes)) {
            return false;
        }
        if (category == null) {
            if (other.category != null) {
                return false;
            }
        } else if (!category.equals(other.category)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "CustomOnlineDeliverPacket [category=" + category + ", attributes=" + attributes
                + ", id=" + id + ", from=" + from + ", to=" + to + "]";
    }
}
