/*
 * A mutable holder for one report cell. The value can be replaced through setCellValue, while the
 * type and span are fixed when the cell is built. None of the constructor arguments is checked.
 */
package com.galnovex.cysatec.crmreport.util;

/**
 * 报表的一个单元格：内容、类型、所跨列数（或行类型）。STRING 类型的单元格可填写，填写的内容改写 cellValue。
 */
public class ItemCell {

    private String cellValue;
    private final CellTypeEnum cellType;
    /**
     * Stored exactly as given; a zero or negative span is accepted without complaint.
     */
    private final int colSpan;

    public ItemCell(String cellValue, CellTypeEnum cellType, int colSpan) {
        this.cellValue = cellValue;
        this.cellType = cellType;
        this.colSpan = colSpan;
    }

    public String getCellValue() {
        return cellValue;
    }

    public void setCellValue(String cellValue) {
        this.cellValue = cellValue;
    }

    public CellTypeEnum getCellType() {
        return cellType;
    }

    public int getColSpan() {
        return colSpan;
    }
}
