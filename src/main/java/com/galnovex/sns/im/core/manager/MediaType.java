package com.galnovex.sns.im.core.manager;

public enum MediaType {
	/**
	 * Kinds of media content; constant names are lowercase.
	 */
	file, image,microvideo;
}
