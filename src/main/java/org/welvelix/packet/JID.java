package org.welvelix.packet;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>
 * A JID serves as an abstract identifier for an XMPP entity. A JID consists of
 * a node (generally a username), a domain name, and a resource.
 * </p>
 * <p>
 * Each part of a JID is restricted in length to 1023 bytes. These bytes are
 * measured in UTF-8 before the length restriction is applied.
 * </p>
 * <p>
 * A resource can also encapsulate a device type & version.
 * </p>
 *
 */
public class JID implements Comparable<JID>, Serializable {
    private static final long serialVersionUID = 8135_1706_0840_2192_877L;

    public static final String DEFAULT_DOMAIN = "im.messaging.example";

    public static final String DOMAIN_SPLIT = "@";
    public static final String RESOURCE_SPLIT = "/";
    public static final String STREAMID_SPLIT = "#";
    public static final String VERSION_SPLIT = "-v";
    public static final String SPLIT = ".";

    private static final String NULL_STRING = "___NULL___";

    private static final Map<String, SoftReference<JID>> cache = Collections.synchronizedMap(new WeakHashMap<String, SoftReference<JID>>());

    public enum Device {

        android(0),
        ios(1),
        web(2),
        pc(3);

        private int value;

        Device(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String node;
    private String domain;
    private String resource;
    private String streamID;

    private transient String fullJIDStr;
    private transient String jidStr;
    private transient String bareJIDStr;

    private transient String appId;
    private transient String etpId;
    private transient Device device;
    private transient String strVersion;
    private transient float version;

    /**
     * Creates a new JID.
     */
    private JID() {
    }

    /**
     * Creates a new JID from a String representation. A valid String begins with domain
     * (e.g. example.com), and optionally prepended with a node (e.g. conY0B8X@example.com)
     * and appended with a resource (e.g. conY0B8X@example.com/home). Use {@link #newInstance(String)} instead
     * of {@link #JID(String)} to avoid repeated instantiation of {@link JID}s.
     *
     * @param jid a String representation of a JID.
     * @see #newInstance(String)
     */
    private JID(String jid) {
        // Parsing splits the string into node, domain, resource and streamID before the part
        // constructor runs, so a null string reaches that constructor with all four parts null and
        // fails on the null domain.
        this(getParts(jid));
    }

    /**
     * Creates a new JID using a String array representing the parts of a JID.
     * The only required part of a JID is the domain.
     *
     * @param parts a String array of the form {node, domain, resource, streamID}
     * @see #newInstance(String)
     */
    private JID(String[] parts) {
        this(parts[0], parts[1], parts[2], parts[3]);
    }

    /**
     * Creates a new JID when the JID parts are known. Use {@link #newInstance(String,
     * String, String)} instead of {@link #JID(String, String, String)} to avoid
     * repeated instantiation of {@link JID}s.
     *
     * @param node     the node.
     * @param domain   the domain.
     * @param resource the resource.
     * @see #newInstance(String, String, String)
     */
    private JID(String node, String domain, String resource) {
        this(node, domain, resource, null);
    }

    /**
     * Creates a new JID when the JID parts are known. Use {@link #newInstance(String,
     * String, String)} instead of {@link #JID(String, String, String)} to avoid
     * repeated instantiation of {@link JID}s.
     *
     * @param node     the node.
     * @param domain   the domain.
     * @param resource the resource.
     * @param streamID the streamID
     * @see #newInstance(String, String, String)
     */
    private JID(String node, String domain, String resource, String streamID) {
        if (domain == null) {
            throw new NullPointerException("Domain cannot be null");
        }
        if (node != null) {
            validate(node);
            this.node = node.toLowerCase();
        } else {
            this.node = null;
        }
        // The domain is lowercased before validation, while the node is validated before
        // lowercasing; both use the same 1023-byte UTF-8 limit.
        this.domain = domain.toLowerCase();
        validate(this.domain);

        if (resource != null) {
            this.resource = resource.toLowerCase();
            // The check runs on the lowercased resource, but the substrings come from the original
            // argument, so the stored resource and streamID keep their original case. For
            // "Home#Ab" the resource becomes "Home" and the streamID becomes "Ab".
            if (this.resource.contains(STREAMID_SPLIT)) {
                int index = resource.indexOf(STREAMID_SPLIT);
                this.resource = resource.substring(0, index);
                this.streamID = resource.substring(index + 1);
            }
            validate(this.resource);
        } else {
            this.resource = null;
        }
        // An explicit streamID argument overrides one split out of the resource; a null argument
        // keeps whatever the resource split produced.
        this.streamID = streamID == null ? this.streamID : streamID;
    }

    /**
     * Ensures that the provided char sequence is valid by limiting its length to 1023 bytes.
     *
     * @param chars a component of a JID.
     */
    private void validate(final String chars) {
        try {
            // The length is measured in UTF-8 bytes, not chars. A 400-character string of 3-byte
            // characters is 1200 bytes and is rejected.
            if (chars != null && chars.getBytes("UTF-8").length > 1023)
                throw new IllegalArgumentException("chars cannot be larger than 1023 bytes (after resourceprepping). Size is " + chars.getBytes("UTF-8").length + " bytes. Offending value: '" + chars + "'");
        } catch (UnsupportedEncodingException e) {
            //Ignore.
        }
    }

    private static JID loadFromCache(String jid) {
        SoftReference<JID> ref = cache.get(jid);
        // The referent may be cleared by the collector between calls, so a null result means
        // either no entry or a reclaimed one; an entry goes once its key string is no longer used.
        return (ref != null && ref.get() != null) ? ref.get() : null;
    }

    /**
     * Returns a JID corresponding to the String representation of the JID. This method
     * is equivalent to {@link #JID(String)} except that it uses a cache of JIDs
     * so that only a single {@link JID} instance exists per JID value. The cache auto-cleans so
     * that unused JIDs can be reclaimed by the garbage collector.
     *
     * @param jid a String representation of a JID.
     * @return a JID corresponding to the provided String.
     */
    public static JID newInstance(String jid) {
        // The cache key is the lowercased input string, so a lookup only hits when a prior
        // instance registered exactly that text through toString(); a miss builds a new JID
        // without registering it.
        JID cacheJid = loadFromCache(jid.toLowerCase());
        return cacheJid == null ? new JID(jid) : cacheJid;
    }

    /**
     * Returns a JID instance representing the specified JID parts. This method
     * is equivalent to {@link #JID(String, String, String)} except that it uses a cache of
     * JIDs so that only a single {@link JID} instance exists per JID value. The cache auto-cleans so
     * that unused JIDs can be reclaimed by the garbage collector.
     *
     * @param node     the node.
     * @param domain   the domain.
     * @param resource the resource.
     * @return a JID corresponding to the provided parts.
     */
    public static JID newInstance(String node, String domain, String resource) {
        JID cacheJid = loadFromCache(toString(node, domain, resource));
        return cacheJid == null ? new JID(node, domain, resource) : cacheJid;
    }

    public static JID newInstance(String username, String etpId, String appId, String domain, String resource) {
        if (username == null) {
            throw new IllegalArgumentException("username can no be null");
        }
        if (etpId == null) {
            throw new IllegalArgumentException("etpId can no be null");
        }
        if (appId == null) {
            throw new IllegalArgumentException("appId can no be null");
        }
        // Builds the node as username.appId.etpId, the layout that getAppId and getEtpId parse
        // back. For user "bob", app "chat" and etp "acme" this gives "bob.chat.acme".
        String node = (username + SPLIT + appId + SPLIT + etpId).toLowerCase();
        JID cacheJid = loadFromCache(toString(node, domain, resource));
        return cacheJid == null ? new JID(node, domain, resource) : cacheJid;
    }

    /**
     * Returns a JID instance representing the specified JID parts. This method
     * is equivalent to {@link #JID(String, String, String)} except that it uses a cache of
     * JIDs so that only a single {@link JID} instance exists per JID value. The cache auto-cleans so
     * that unused JIDs can be reclaimed by the garbage collector.
     *
     * @param node    the node.
     * @param domain  the domain.
     * @param device  the client device type (see {@link Device})
     * @param version the client's version.
     * @return a JID corresponding to the provided parts.
     */
    public static JID newInstance(String node, String domain, Device device, float version) {
        // Zero is accepted as a version, but only a negative version is rejected.
        if (device == null || version < 0) {
            throw new IllegalArgumentException("device or version can no be null");
        }
        // The resource takes the form device-vX.Y, for example "ios-v2.5" for ios and 2.5f;
        // toString() caches JIDs whose resource contains "-v".
        String resource = device + VERSION_SPLIT + asStringVersion(version);
        JID cacheJid = loadFromCache(toString(node, domain, resource));
        return cacheJid == null ? new JID(node, domain, resource) : cacheJid;
    }

    public static JID newInstance(String username, String etpId, String appId, String domain, Device device, float version) {
        if (etpId == null) {
            throw new IllegalArgumentException("etpId can no be null");
        }
        if (appId == null) {
            throw new IllegalArgumentException("appId can no be null");
        }
        // Unlike the resource overload, this one does not check username, so a null username
        // becomes the text "null" in the node.
        String node = (username + SPLIT + appId + SPLIT + etpId).toLowerCase();
        return newInstance(node, domain, device, version);
    }

    /**
     * Returns the bare JID, which is the JID with no resource. If this JID already has
     * no resource, then this JID will be returned as is.
     *
     * @return the bare JID.
     */
    public JID asBareJID() {
        if (resource == null) {
            return this;
        } else {
            JID bareJid = loadFromCache(toBareJID());
            // The new bare JID has no resource, so the toString() call on it registers it in the
            // cache for later lookups.
            return bareJid != null ? bareJid : new JID(node, domain, null);
        }
    }

    /**
     * Returns an array with the parts of the given JID string. For example, for jid 'conY0B8X@example.com/home',
     * the result would be: [conY0B8X,example.com,home,null].
     *
     * @param jid the jid to parse the parts.
     * @return the jid parts: node, domain, resource, streamID.
     * @throws IllegalArgumentException if the JID is malformed
     */
    private static String[] getParts(String jid) {
        String node;
        final String domain;
        final String resource;
        final String streamID;

        // Returned unfilled (all null) for a null input.
        String[] parts = new String[4];

        if (jid != null) {
            int atIndex = jid.indexOf(DOMAIN_SPLIT);
            int slashIndex = jid.indexOf(RESOURCE_SPLIT);
            int shapeIndex = jid.indexOf(STREAMID_SPLIT);

            node = null;
            try {
                if (atIndex > 0) {
                    node = jid.substring(0, atIndex);
                }
                // Since atIndex is at most length minus 1 whenever '@' is present, this condition
                // is never true; a trailing '@' yields an empty domain instead.
                if (atIndex + 1 > jid.length()) {
                    throw new IllegalArgumentException("JID with empty domain not valid");
                }

                if (atIndex < 0) {
                    if (slashIndex > 0) {
                        domain = jid.substring(0, slashIndex);
                    } else {
                        domain = jid;
                    }
                } else {
                    if (slashIndex > 0) {
                        domain = jid.substring(atIndex + 1, slashIndex);
                    } else {
                        domain = jid.substring(atIndex + 1);
                    }
                }
                // A '/' at index 0 is treated as a resource start, while the domain branches above
                // only cut at a slash past index 0.
                if (slashIndex + 1 > jid.length() || slashIndex < 0) {
                    resource = null;
                } else {
                    // A '#' that comes before the '/' makes substring throw, which becomes the
                    // IllegalArgumentException below.
                    if (shapeIndex > 0) {
                        resource = jid.substring(slashIndex + 1, shapeIndex);
                    } else {
                        resource = jid.substring(slashIndex + 1);
                    }
                }
                // A trailing '#' gives an empty streamID rather than null, because shapeIndex plus
                // 1 equals the length.
                if (shapeIndex + 1 > jid.length() || shapeIndex < 0) {
                    streamID = null;
                } else {
                    streamID = jid.substring(shapeIndex + 1);
                }
            } catch (StringIndexOutOfBoundsException e) {
                throw new IllegalArgumentException("invalid jid " + jid, e);
            }
            parts[0] = node;
            parts[1] = domain;
            parts[2] = resource;
            parts[3] = streamID;
        }

        return parts;
    }

    /**
     * Returns the node portion of the JID.
     *
     * @return the node portion of the JID.
     */
    public String getNode() {
        return node;
    }

    /**
     * Returns the domain portion of the JID.
     *
     * @return the domain portion of the JID.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Returns the resource portion of the JID.
     *
     * @return the resource portion of the JID.
     */
    public String getResource() {
        return resource;
    }

    /**
     * Returns true if this JID is a full JID. A full JID is one that has a
     * nonempty resource component.
     *
     * @return true if this JID is a full JID.
     */
    public boolean isFullJID() {
        return resource != null && resource.length() != 0;
    }

    /**
     * Returns a String representation of the bare JID. A bare JID has no resource.
     *
     * @return a string representation of the bare JID.
     */
    public String toBareJID() {
        if (bareJIDStr == null) {
            // Cached in a transient field, so after deserialization it is rebuilt on first use.
            bareJIDStr = node != null ? (node + DOMAIN_SPLIT + domain) : domain;
        }
        return bareJIDStr;
    }

    /**
     * Returns a String representation of the full JID. Unlike {@link #toBareJID()}, this
     * method throws an exception if there is no resource specified for this JID. If a
     * full JID representation is not required, {@link #toBareJID()} should be preferred.
     *
     * @return a string representation of the full JID.
     * @throws IllegalStateException if this JID has no resource
     */
    public String toFullJID() {
        if (fullJIDStr == null) {
            if (resource == null) {
                throw new IllegalStateException("This JID was instantiated without a resource " +
                        "identifier. A full JID representation is not available for: " + toString());
            }
            StringBuilder sb = new StringBuilder();
            if (node != null) {
                sb.append(node).append(DOMAIN_SPLIT);
            }
            sb.append(domain);
            if (resource != null) {
                sb.append(RESOURCE_SPLIT).append(resource);
            }
            fullJIDStr = sb.toString();
        }
        return fullJIDStr;
    }

    /**
     * Returns a lowercase String representation of the JID. JIDs without a resource or with a
     * versioned resource are also put into the cache.
     *
     * @return a String representation of the JID.
     */
    public String toString() {
        if (jidStr == null) {
            jidStr = toString(node, domain, resource);
            // Only bare JIDs and JIDs with versioned resources are registered. A JID with a
            // streamID is keyed by the string that includes the streamID, so a plain
            // newInstance(String) lookup of the text without it will miss.
            if (resource == null || resource.contains(VERSION_SPLIT)) {
                if (streamID == null) {
                    cache.put(jidStr, new SoftReference<>(this));
                } else {
                    cache.put(toStringWithStreamID(), new SoftReference<>(this));
                }
            }
        }
        return jidStr;
    }

    public String toStringWithStreamID() {
        // NULL_STRING is the marker that getStreamID stores when it finds no streamID; it is never
        // printed.
        return (streamID != null && streamID.length() != 0 && !NULL_STRING.equals(streamID)) ? toString(node, domain, resource) + STREAMID_SPLIT + streamID : toString();
    }

    public String toCompatibleString() {
        return resource == null || resource.trim().length() == 0 || !resource.contains(STREAMID_SPLIT) ? toString() : toString(node, domain, getCompatibleResource());
    }

    private static String toString(String node, String domain, String resource) {
        StringBuilder sb = new StringBuilder();
        // Blank nodes and resources are dropped, so " @example.com" and "example.com" render the
        // same way.
        if (node != null && node.trim().length() > 0) {
            sb.append(node).append(DOMAIN_SPLIT);
        }
        sb.append(domain);
        if (resource != null && resource.trim().length() > 0) {
            sb.append(RESOURCE_SPLIT).append(resource);
        }
        // The whole string is lowercased here, so equality and hashing ignore the case of the
        // streamID-split resource parts kept by the constructor.
        return sb.toString().toLowerCase();
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public boolean equals(Object object) {
        if (!(object instanceof JID)) {
            return false;
        }
        // Equality goes by the lowercased string form without the streamID, so two JIDs that
        // differ only in streamID are equal.
        return this == object || toString().equals(object.toString());
    }

    /**
     * Compares this JID with another JID for order. Jids are first compared by their domains, then by their nodes,
     * and finally their resources.
     *
     * @param jid the jid to compare this JID with.
     * @return a negative integer, zero, or a positive integer as this JID is less than, equal to, or greater than the
     * {@code jid}.
     */
    public int compareTo(JID jid) {
        // The ordering compares the stored fields with case kept, so it can disagree with equals
        // for resources that differ only in case.
        int compare = domain.compareTo(jid.domain);
        if (compare == 0) {
            final String myNode = node != null ? node : "";
            final String hisNode = jid.node != null ? jid.node : "";
            compare = myNode.compareTo(hisNode);
        }
        if (compare == 0) {
            final String myResource = resource != null ? resource : "";
            final String hisResource = jid.resource != null ? jid.resource : "";
            compare = myResource.compareTo(hisResource);
        }
        return compare;
    }


    /**
     * Retrieves the entity organization name from Node
     * format: node.appId.etpId
     *
     * @return etpId
     * @throws IllegalArgumentException if the organization name could not be parsed
     */
    public String getEtpId() {
        if (etpId != null) {
            return etpId;
        }
        String nodeName = getNode();
        if (nodeName == null) {
            throw new IllegalArgumentException();
        }
        if (nodeName.contains(DOMAIN_SPLIT)) {
            nodeName = nodeName.substring(0, nodeName.indexOf(DOMAIN_SPLIT));
        }
        // The etpId is the text after the last '.'; a node without a '.' returns the whole node.
        int last = nodeName.lastIndexOf(SPLIT);
        etpId = nodeName.substring(last + 1);
        return etpId;
    }

    /**
     * Retrieves the application resource name from Node
     * format: node.appId.etpId
     *
     * @return appId
     * @throws IllegalArgumentException If the resourcename could not be parsed
     */
    public String getAppId() {
        if (appId != null) {
            return appId;
        }
        String nodeName = getNode();
        if (nodeName == null) {
            throw new IllegalArgumentException();
        }
        if (nodeName.contains(DOMAIN_SPLIT)) {
            nodeName = nodeName.substring(0, nodeName.indexOf(DOMAIN_SPLIT));
        }
        int first = nodeName.indexOf(SPLIT);
        if (first == -1) {
            throw new IllegalArgumentException("Illegal node with resource " + nodeName);
        }
        // A node with a single '.' is appId.etpId, so "chat.acme" gives "chat"; otherwise the appId
        // is the text between the first and last '.', so "bob.chat.acme" gives "chat".
        if (first == nodeName.lastIndexOf(SPLIT) && first != 0) {
            appId = nodeName.substring(0, first);
        } else {
            appId = nodeName.substring(first + 1, nodeName.lastIndexOf(SPLIT));
        }
        return appId;
    }

    /**
     * Retrieves the Resource Identifier(ios,pc,web,android)
     *
     * @return device name
     * @throws IllegalArgumentException if the jid doesn't contain the Device Information, or the JID is malformed.
     */
    public Device getDevice() {
        if (device != null) {
            return device;
        }
        String nodeName = getResource();
        if (nodeName == null) {
            throw new IllegalArgumentException();
        }

        if (nodeName.contains(DOMAIN_SPLIT)) {
            // A resource holding '@' is parsed as a whole JID and its own resource is used.
            nodeName = newInstance(nodeName).getResource();
        }
        String strdevice = nodeName.split("-")[0];
        // The text before the first '-' must match an enum name exactly, or valueOf throws
        // IllegalArgumentException. The result is not stored in the device field.
        return Device.valueOf(strdevice);
    }

    public String getCompatibleResource() {
        return getCompatibleResource(resource);
    }

    public static String getCompatibleResource(String resource) {
        return resource == null || resource.length() == 0 ? resource : (!resource.contains(STREAMID_SPLIT) ? resource : resource.substring(0, resource.indexOf(STREAMID_SPLIT)));
    }

    /**
     * Retrieves the Resource streamID
     *
     * @return streamID name
     */
    public String getStreamID() {
        if (streamID == null) {
            if (resource == null || !resource.contains(STREAMID_SPLIT) || resource.endsWith(STREAMID_SPLIT)) {
                // Stores the marker so later calls skip parsing; the field set by the constructor
                // takes precedence over the resource.
                streamID = NULL_STRING;
                return null;
            } else {
                streamID = resource.substring(resource.indexOf(STREAMID_SPLIT) + 1);
            }
        }
        return !NULL_STRING.equals(streamID) ? streamID : null;
    }

    /**
     * Retrieves the Resource version
     *
     * @return version
     * @throws IllegalArgumentException if the jid doesn't contain the version number
     */
    public float getVersion() {
        // Zero doubles as the unparsed state, so a stored version of 0 is parsed again on every
        // call.
        if (version > 0) {
            return version;
        }
        String nodeName = getResource();
        if (nodeName == null) {
            throw new IllegalArgumentException();
        }

        if (nodeName.contains(DOMAIN_SPLIT)) {
            nodeName = newInstance(nodeName).getResource();
        }
        // split treats "-v" as a regex, which here matches the literal text. "ios-v2.5#s1" gives
        // "2.5#s1", which is then cut at the '#'.
        String[] versionParts = nodeName.split(VERSION_SPLIT);
        if (versionParts.length < 2) {
            throw new IllegalArgumentException("invalid jid no version found, " + this);
        }

        strVersion = versionParts[1];
        if (strVersion.contains(STREAMID_SPLIT)) {
            strVersion = strVersion.substring(0, strVersion.indexOf(STREAMID_SPLIT));
        }

        try {
            version = Float.parseFloat(strVersion);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid Resouce Identifier with resource " + nodeName);
        }
        return version;
    }

    private static String asStringVersion(float v) {
        String version = String.valueOf(v);
        // Keeps one digit after the point, truncating rather than rounding: 2.57f becomes "2.5".
        // It assumes String.valueOf has no exponent form, so a value such as 1.0E7f would give
        // "1.0".
        return version.substring(0, version.indexOf(".") + 2);
    }
}
