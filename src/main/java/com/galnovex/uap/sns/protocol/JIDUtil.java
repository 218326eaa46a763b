package com.galnovex.uap.sns.protocol;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.welvelix.packet.JID;

public class JIDUtil {

	private static final Logger logger = LoggerFactory.getLogger(JIDUtil.class);

	public static final String DEFAULT_ETP_VALUE = "etp";

	public static final String DEFAULT_APP_VALUE = "app";

	/**
	 * The domain fields are filled lazily on first use and then kept for the life of the class.
	 */
	private static String DOMAIN;
	
	public static final String ORG_DOMAIN_PREFIX = "org.";
	
	private static String ORG_DOMAIN;

	public static final String PUBACCOUNT_DOMAIN_PREFIX = "pubaccount.";

	private static String PUBACCOUNT_DOMAIN;

	public static final String MUC_DOMAIN_PREFIX = "conference.";

	private static String MUC_DOMAIN;

	public static final String ANONYMOUS = "ANONYMOUS";

	private JIDUtil() {

	}

	/**
	 * get user domain
	 * 
	 * @return
	 */
	public static String getServerDomain() {
		if (DOMAIN == null) {
			DOMAIN = "im.chat.example";
		}
		return DOMAIN;
	}

	/**
	 * get pubaccount service domain
	 * 
	 * @return
	 */
	public static String getPubaccountDomain() {
		if (PUBACCOUNT_DOMAIN == null) {
			// Derived once from the server domain, e.g. "pubaccount." + "im.chat.example".
			PUBACCOUNT_DOMAIN = PUBACCOUNT_DOMAIN_PREFIX + getServerDomain();
		}
		return PUBACCOUNT_DOMAIN;
	}

	/**
	 * get MUC service domain
	 * 
	 * @return
	 */
	public static String getMUCDomain() {
		if (MUC_DOMAIN == null) {
			MUC_DOMAIN = MUC_DOMAIN_PREFIX + getServerDomain();
		}
		return MUC_DOMAIN;
	}
	
	/**
	 * get org service domain
	 * 
	 * @return
	 */
	public static String getOrgDomain() {
		if (ORG_DOMAIN == null) {
			ORG_DOMAIN = ORG_DOMAIN_PREFIX + getServerDomain();
		}
		return ORG_DOMAIN;
	}

	/**
	 * return true if the name is empty
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		// Whitespace-only strings count as empty as well as null.
		return string == null || string.trim().length() == 0;
	}

	public static boolean isAppJID(String jid) {
		boolean result = false;
		if (!isEmpty(jid)) {
			// With an '@', the single-dot test is applied to the node part, not the domain.
			if (jid.contains("@"))
				result = isAppJID(JID.newInstance(jid));
			else {
				// A bare node is an app node when it has exactly one dot (appId.etpId), e.g.
				// "app.etp" but not "bob.app.etp".
				result = jid != null && jid.contains(".") && jid.indexOf(".") == jid.lastIndexOf(".");
			}
		}

		return result;
	}

	public static boolean isAppJID(JID jid) {
		String node = jid.getNode();
		// Exactly one dot in the node means appId.etpId with no name part. A null node is never an
		// app.
		return node != null && node.contains(".") && node.indexOf(".") == node.lastIndexOf(".");
	}

	/**
	 * return true if the jid is a valid user jid
	 * 
	 * @param jid
	 * @return
	 */
	public static boolean isUserJID(String jid) {
		return isEmpty(jid) ? false : jid.contains("@") ? isUserDomain(JID.newInstance(jid).getDomain()) : false;
	}

	/**
	 * return true if the jid is a valid user jid
	 * 
	 * @param jid
	 * @return
	 */
	public static boolean isUserJID(JID jid) {
		// A user JID is on the server domain and its node is not in the app form.
		return isUserDomain(jid.getDomain()) && !isAppJID(jid);
	}

	/**
	 * return true if the domain is user domain
	 * 
	 * @param domain
	 * @return
	 */
	public static boolean isUserDomain(String domain) {
		return getServerDomain().equals(domain);
	}

	public static boolean isMUCJID(String jid) {
		return isEmpty(jid) ? false : isMUCJID(JID.newInstance(jid));
	}

	public static boolean isMUCJID(JID jid) {
		return isMUCDomain(jid.getDomain());
	}

	public static boolean isMUCDomain(String domain) {
		return getMUCDomain().equals(domain);
	}

	public static boolean isPubAccountJID(String jid) {
		return isPubAccountJID(JID.newInstance(jid));
	}

	public static boolean isPubAccountJID(JID jid) {
		return isPubAccountDomain(jid.getDomain());
	}

	public static boolean isPubAccountDomain(String domain) {
		return getPubaccountDomain().equals(domain);
	}

	public static boolean isOrgJID(String jid) {
		return isEmpty(jid) ? false : isOrgJID(JID.newInstance(jid));
	}

	public static boolean isOrgJID(JID jid) {
		return jid == null ? false :  getOrgDomain().equals(jid.getDomain());
	}

	
	
	/**
	 * Full JIDs are reduced to their node first. Both nodes must contain a dot, or
	 * getAppIdFromNode throws.
	 */
	public static boolean isSameApp(String node1, String node2) {
		if (node1.contains("@")) {
			node1 = JID.newInstance(node1).getNode();
		}
		if (node2.contains("@")) {
			node2 = JID.newInstance(node2).getNode();
		}

		String etpId1 = getEtpIdFromNode(node1);
		String appId1 = getAppIdFromNode(node1);
		String etpId2 = getEtpIdFromNode(node2);
		String appId2 = getAppIdFromNode(node2);

		return etpId1.equals(etpId2) && appId1.equals(appId2);
	}

	/**
	 * construct JID for app
	 * 
	 * @param nodeOrJid
	 * @return
	 */
	public static JID asAppJID(String nodeOrJid) {
		if (nodeOrJid == null) {
			throw new IllegalArgumentException("nodeOrJid can not be null");
		}
		if (!isAppJID(nodeOrJid)) {
			throw new IllegalArgumentException("Invalid Pubaccount JID with resource " + nodeOrJid);
		}
		// get app jid
		return nodeOrJid.contains("@") ? JID.newInstance(nodeOrJid) : JID.newInstance(nodeOrJid, getServerDomain(), null);
	}

	/**
	 * construct JID for pubaccount
	 * 
	 * @param nodeOrJid
	 * @return
	 */
	public static JID asPubaccountJID(String nodeOrJid) {

		if (nodeOrJid == null) {
			throw new IllegalArgumentException("nodeOrJid can not be null");
		}

		JID jid = null;
		if (nodeOrJid.contains("@")) {
			if (!isPubAccountJID(nodeOrJid)) {
				throw new IllegalArgumentException("Invalid Pubaccount JID with resource " + nodeOrJid);
			}
			jid = JID.newInstance(nodeOrJid);

		} else {
			// get pubaccount jid
			jid = JID.newInstance(nodeOrJid, getPubaccountDomain(), null);
		}

		return jid;
	}

	/**
	 * construct JID for MUC
	 * 
	 * @param mucname
	 * @return
	 */
	public static JID asMUCJID(String mucname) {
		if (mucname == null) {
			throw new IllegalArgumentException("username can not be null");
		}

		JID jid = null;
		if (mucname.contains("@")) {
			if (!isMUCJID(mucname)) {
				throw new IllegalArgumentException("Invalid MUC JID with resource " + mucname);
			}
			jid = JID.newInstance(mucname);
		} else {
			// get MUC jid
			jid = JID.newInstance(mucname, getMUCDomain(), null);
		}

		return jid;
	}

	/**
	 * construct JID for user only by username
	 * 
	 * @param username
	 * @return
	 */
	public static JID asUserJID(String username) {
		if (username == null) {
			throw new IllegalArgumentException("username can not be null");
		}

		JID jid = null;
		if (username.contains("@")) {
			if (!isUserJID(username)) {
				throw new IllegalArgumentException("Invalid User JID with resource " + username);
			}
			jid = JID.newInstance(username);
		} else {
			// get user jid
			jid = JID.newInstance(username, "im.chat.example", null);
		}

		return jid;
	}

	/**
	 * construct Org jid from node or org-xid
	 * 
	 * @param nodeOrJid
	 * @return
	 */
	public static JID asOrgJID(String nodeOrJid) {

		if (nodeOrJid == null) {
			throw new IllegalArgumentException("nodeOrJid can not be null");
		}

		JID jid = null;
		if (nodeOrJid.contains("@")) {
			if (!isOrgJID(nodeOrJid)) {
				throw new IllegalArgumentException("Invalid Pubaccount JID with resource " + nodeOrJid);
			}
			jid = JID.newInstance(nodeOrJid);

		} else {
			// get org jid
			jid = JID.newInstance(nodeOrJid, getOrgDomain(), null);
		}

		return jid;
	}

	/**
	 * get appkey (appId.etpId) from node<br>
	 * name.appId.etpId
	 * 
	 * @param node
	 * @return
	 */
	public static String getAppKeyFromNode(String node) {

		// "bob.app.etp" and "app.etp" both give "app.etp".
		return getAppIdFromNode(node) + "." + getEtpIdFromNode(node);
	}

	/**
	 * get name from node<br>
	 * name.appId.etpId
	 * 
	 * @param node
	 * @return
	 */
	public static String getNameFromNodeWithAppKey(String node) {

		// "bob.app.etp" gives "bob". A node without a dot is returned whole.
		return node.contains(".") ? node.substring(0, node.indexOf(".")) : node;
	}

	/**
	 * get appid from node<br>
	 * name.appId.etpId or appId.etpId
	 * 
	 * @param node
	 * @return
	 */
	public static String getAppIdFromNode(String node) {

		if (node.contains("@")) {
			node = node.substring(0, node.indexOf("@"));
		}

		int first = node.indexOf(".");
		if (first == -1) {
			logger.warn("illegal node {} when try to extract appId", node);
			throw new IllegalArgumentException("Illegal node with resource " + node);
		}

		int last = node.lastIndexOf(".");
		String appId = null;
		// One dot not at position 0 means appId.etpId, so "app.etp" gives "app". Otherwise the
		// appId is between the first and last dots: "bob.app.etp" gives "app".
		if (first == last && first != 0) {
			// node without name: appId.etpId
			appId = node.substring(0, first);
		} else {
			appId = node.substring(first + 1, node.lastIndexOf("."));
		}

		return appId;
	}

	/**
	 * get etpId from node<br>
	 * name.appId.etpId
	 * 
	 * @param node
	 * @return
	 */
	public static String getEtpIdFromNode(String node) {

		if (node.contains("@")) {
			node = node.substring(0, node.indexOf("@"));
		}

		int last = node.lastIndexOf(".");
		// Without a dot, lastIndexOf is -1 and the whole node is returned.
		return node.substring(last + 1);
	}

	/**
	 * build the lower-case node suffix<br>
	 * .appId.etpId
	 * 
	 * @param app
	 * @param etp
	 * @return
	 */
	public static String toNodeSuffix(String app, String etp) {

		// "App", "Etp" gives ".app.etp". Callers compare against this with endsWith, so the case
		// must match lower-cased nodes.
		return ("." + app + "." + etp).toLowerCase();
	}

	/**
	 * build the lower-case node<br>
	 * name.appId.etpId
	 * 
	 * @param name
	 * @param app
	 * @param etp
	 * @return
	 */
	public static String toNode(String name, String app, String etp) {

		return (name + "." + app + "." + etp).toLowerCase();
	}

	/**
	 * construct real jid with name, appId and etpId
	 * 
	 * @param etpId
	 * @param appId
	 * @param usernameOrJid
	 * @return
	 */
	public static JID asRealJID(String etpId, String appId, String usernameOrJid) {
		JID jid = null;

		if (usernameOrJid.contains("@")) {
			// contains jid
			jid = JID.newInstance(usernameOrJid);
			String appkey = JIDUtil.toNodeSuffix(appId, etpId).toLowerCase();
			// A node already carrying ".app.etp" is kept as is. Otherwise it must be a dot-free
			// name, which is rewritten to name.app.etp while keeping domain and resource.
			if (jid.getNode() == null || !jid.getNode().endsWith(appkey)) {
				if (jid.getNode() == null || jid.getNode().contains(".")) {
					throw new IllegalArgumentException("invalid name" + jid.getNode());
				}
				// username.appId.etpId
				jid = JID.newInstance(JIDUtil.asRealUserName(etpId, appId, jid.getNode()), jid.getDomain(), jid
						.getResource());
			}
		}

		else {
			jid = JID.newInstance(JIDUtil.asRealUserName(etpId, appId, usernameOrJid), "im.chat.example", null);
		}
		return jid;
	}

	/**
	 * convert user to node with appId and etpId
	 * 
	 * @param etpId
	 * @param appId
	 * @param username
	 * @return
	 */
	public static String asRealUserName(String etpId, String appId, String username) {

		if (username == null || username.isEmpty()) {
			throw new IllegalArgumentException("invalid username " + username + " with appId " + appId + " and etpId "
					+ etpId);
		}
		// The name is trimmed and lower-cased before any domain part is cut off.
		username = username.trim().toLowerCase();
		if (username.contains("@")) {
			username = username.substring(0, username.indexOf("@"));
		}

		if (etpId != null) {
			etpId = etpId.toLowerCase();
		}

		if (appId != null) {
			appId = appId.toLowerCase();
		}

		String escapeSplit = "[.]";
		// More than three dot-separated parts can never be name.appId.etpId.
		if (username.split(escapeSplit).length > 3) {
			throw new IllegalArgumentException("invalid parameter name  " + username);
		}
		String targetNode = "";
		// A name already ending in the suffix passes through. A dot-free name gets the suffix,
		// e.g. "Bob" with "app", "etp" becomes "bob.app.etp". Any other dotted name is rejected.
		if (username.endsWith(toNodeSuffix(appId, etpId))) {
			targetNode = username.toLowerCase();
		} else if (!username.contains(".")) {
			if (DEFAULT_ETP_VALUE.equals(etpId) && DEFAULT_APP_VALUE.equals(appId)) {
				// default app and etp
				targetNode = toNode(username, appId, etpId).toLowerCase();
			} else {
				targetNode = toNode(username, appId, etpId).toLowerCase();
			}
		} else {
			throw new IllegalArgumentException("invalid username " + username + " etpId " + etpId + " appId" + appId);
		}
		return targetNode;
	}

	/**
	 * get device version from resource<br>
	 * resource pattern is like this<br>
	 * device-vVersion, e.g. pc-v1.0
	 * 
	 * @param resource
	 * @return
	 */
	public static float versionFromResouce(String resource) {
		if (isEmpty(resource)) {
			throw new IllegalArgumentException("invalid resource " + resource);
		}
		float ability = 0.0f;
		if (resource.contains("@")) {
			// jid
			ability = versionFromResouce(JID.newInstance(resource).getResource());
		} else {
			// "pc-v1.0" splits to ["pc", "v1.0"]. Only the second part is used, and its first
			// character is dropped whatever it is, giving 1.0f.
			String[] deviceAndVersion = resource.split("-");
			if (deviceAndVersion.length < 2) {
				throw new IllegalArgumentException("Invalid Resouce Identifier, need device version,  with resource "
						+ resource);
			}

			String vendor = deviceAndVersion[1]; // e.g. v1.0
			String abilityString = vendor.substring(1); // remove leading char v
			try {
				ability = Float.parseFloat(abilityString);
			} catch (Exception e) {
				throw new IllegalArgumentException("Invalid Resouce Identifier with resource " + resource);
			}
		}

		return ability;
	}

	public static JID.Device deviceFromResource(String resource) {
		if (isEmpty(resource)) {
			throw new IllegalArgumentException();
		}

		JID.Device device;

		if (resource.contains("@")) {
			// jid
			device = JIDUtil.deviceFromResource(JID.newInstance(resource).getResource());
		} else {
			// the device type is the part before the first "-"
			String[] deviceAndVersion = resource.split("-");
			// A non-empty resource made only of '-' characters splits to an empty array.
			if (deviceAndVersion.length ==0) {
				throw new IllegalArgumentException("Invalid Resouce Identifier, need device,  with resource " + resource);
			}

			String deviceType = deviceAndVersion[0];

			try {
				// Enum.valueOf is case-sensitive and needs the exact constant name. The exception
				// is logged and rethrown unchanged.
				device = JID.Device.valueOf(deviceType);
			} catch (IllegalArgumentException e) {
				logger.warn("invalid device type {}", deviceType);
				throw e;
			}
		}

		return device;
	}
}
