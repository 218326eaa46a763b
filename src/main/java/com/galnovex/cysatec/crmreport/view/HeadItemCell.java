/*
 * An immutable pair of header text and width. Both are set once in the constructor and afterwards
 * only read through the two getters.
 */
package com.galnovex.cysatec.crmreport.view;

/**
 * 报表的一个表头：名称和列宽（dp）。
 */
public class HeadItemCell {

    private final String cellValue;
    private final int width;

    public HeadItemCell(String cellValue, int width) {
        this.cellValue = cellValue;
        this.width = width;
    }

    public String getCellValue() {
        return cellValue;
    }

    public int getWidth() {
        return width;
    }
}
