package com.galnovex.cysatec.speak.post;

/**
 * Attachment type codes; NO_KNOWN shares the value 0 with DOC, so an unknown type cannot be told
 * apart from DOC.
 */
public class AttachmentInfo {

	private AttachmentInfo() {
	}

	public static final int DOC = 0;
	public static final int PPT = 1;
	public static final int XLS = 2;
	public static final int TXT = 3;
	public static final int PDF = 4;
	public static final int ZIP = 5;
	public static final int VIDEO = 6;
	public static final int IMAGE = 7;
	public static final int AUDIO = 8;
	public static final int NO_KNOWN = 0;

}
