package com.selrivo.youpu.vo;

/**
 * 常用目的地
 * 
 */
public class BookCarDestination {
	/**
	 * No setter exists, so this field is only filled by reflective binding.
	 */
	private String destination; // 目的地

	public String getDestination() {
		return destination;
	}

}
