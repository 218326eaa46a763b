package com.galnovex.cysatec.filter.config;

/**
 * Operation codes sent to the server with each filter field; the numbers are wire values, so
 * changing one changes what the server is asked to do.
 */
public interface ServerFilterOperation {
	/** 为空 **/
	int EMPTY = 1;
	/** 不为空 **/
	int NO_EMPTY = 2;
	/** 等于 **/
	int EQUAL = 3;
	/** 不等于 **/
	int NO_EQUAL = 4;
	/** 大于 **/
	int MORE_THAN = 5;
	/** 大于等于 **/
	int MORE_AND_EQUAL = 6;
	/** 小于 **/
	int LESS_THAN = 7;
	/** 小于等于 **/
	int LESS_AND_EQUAL = 8;
	/** 包含 **/
	int CONTAIN = 9;
	/** 不包含 **/
	int NO_CONTAIN = 10;
	/** 范围内 **/
	int SCOPE = 11;
	/**
	 * No comment on these two codes; they keep their values as the server expects them.
	 */
	int END_STRING_MAPPING = 12;
	int START_STRING_MAPPING = 13;
	/** 日期后开始 **/
	int DATE_AFTER_START = 15;
	/** 日期前结束 **/
	int DATE_BEFORE_END = 14;
	/** 字符串包含 **/
	int STR_CONTAINS = 19;
}
