package com.galnovex.cysatec.base.esn.data;

/**
 * Query settings for a list search; the defaults are page 1, 10 rows per page, sorted by
 * CreatedTime in descending order.
 */
public class ScrmSearchListCondition {

    /**
     * Values meant for setMeasure.
     */
    public static final String MEASURE_STAGE = "stage";
    public static final String MEASURE_AMOUNT = "amount";

    /**
     * Values meant for setSortDir; the default sortDir below matches SORT_DIR_DESC.
     */
    public static final String SORT_DIR_ASC = "asc";
    public static final String SORT_DIR_DESC = "desc";

    /**
     * Measure：金额和阶段维度
     */
    private String measure;

    private String item;

    /**
     * 时间筛选：年
     */
    private String year;

    /**
     * 时间筛选：月
     */
    private String month;

    /**
     * ObjType：列表类型
     */
    private int objType = 1;

    /**
     * Scope：数据权限
     */
    private int scope = 1;

    /**
     * ListAttrs：显示字段值，默认不选值
     */
    private String listAttrs = "";

    /**
     * SortAttr：默认排序字段
     */
    private String sortAttr = "CreatedTime";

    /**
     * SortDir：默认排序方式
     */
    private String sortDir = "desc";

    /**
     * Counting starts at 1 here, since the default page is 1.
     */
    private int page = 1;
    private int rowsPerPage = 10;

    /**
     * A value of 0 for both fields means no source object is set.
     */
    private int fromObjType = 0;
    private int fromObjID = 0;
    private String conds;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getListAttrs() {
        return listAttrs;
    }

    public void setListAttrs(String listAttrs) {
        this.listAttrs = listAttrs;
    }

    public String getSortAttr() {
        return sortAttr;
    }

    public void setSortAttr(String sortAttr) {
        this.sortAttr = sortAttr;
    }

    public String getSortDir() {
        return sortDir;
    }

    public void setSortDir(String sortDir) {
        this.sortDir = sortDir;
    }

    public int getFromObjType() {
        return fromObjType;
    }

    public void setFromObjType(int fromObjType) {
        this.fromObjType = fromObjType;
    }

    public int getFromObjID() {
        return fromObjID;
    }

    public void setFromObjID(int fromObjID) {
        this.fromObjID = fromObjID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(int rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public String getConds() {
        return conds;
    }

    public void setConds(String conds) {
        this.conds = conds;
    }
}
