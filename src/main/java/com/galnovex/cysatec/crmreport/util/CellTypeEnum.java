package com.galnovex.cysatec.crmreport.util;

/**
 * 
 *  Excel中单元格的类型
 *
 */
public enum CellTypeEnum {
	/**
	 * 指定单元格为文本,防止数字以科学计数法(1.23456E+7)显示
	 */
	STRING,
	/**
	 * 指定单元格为数字,防止一些位数较长,或者小数点后位数较多的位数被四舍五入
	 */
	DIGIT,
	/*
	 *             指定label的内容
	 */
	LABEL
}
