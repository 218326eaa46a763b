package com.galnovex.cysatec.sdk.param;

/**
 * Holds only key names for building the post body by hand; it has no instance fields, so Gson
 * writes nothing for it.
 */
public class SpeakPostParam extends BaseParam {

	// json key
	public static final String SPEAK_CONTENT = "content";
	public static final String SPEAK_LAT = "lat";
	public static final String SPEAK_LON = "lon";
	public static final String SPEAK_ADDRESS = "address";
	/**
	 * The customer entry is keyed "account" and the business entry "opportunity", not by the
	 * constant names.
	 */
	public static final String SPEAK_CUSTOMER = "account";
	public static final String SPEAK_BUSINESS = "opportunity";
	public static final String SPEAK_CONTACT = "contact";
	public static final String SPEAK_SCHEDULE = "schedule";
	public static final String SPEAK_CLUE = "lead";
	public static final String SPEAK_TASK = "task";
	public static final String SPEAK_KNOWLEDGE_BASE = "knowledgeBase";
	/**
	 * The same "fid" key is used for both sharing and replying.
	 */
	public static final String SPEAK_SHARE_OR_REPLY_FID = "fid";
	public static final String SPEAK_REPLY_ID = "rid";
	public static final String SPEAK_SHARE_FORMID = "fromid";
	public static final String SPEAK_QZID = "qzid";
	/**
	 * The @ scope list is sent under "users", and receipt recipients under "receiptUsers".
	 */
	public static final String SPEAK_AT_SCOPE = "users";
	public static final String SPEAK_RECEIPT = "receiptUsers";
	
}
