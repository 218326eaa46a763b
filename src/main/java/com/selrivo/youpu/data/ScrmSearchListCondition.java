package com.selrivo.youpu.data;

/**
 * CRM搜索列表请求条件
 * 
 */
public class ScrmSearchListCondition {
	/**
	 * JSON array text of filter conditions; null until setConds is called.
	 */
	private String conds;// "[{"attrName":"Name","oper":"=","value1":"
							// PreviewDemo 2","value2":"2014-07-09"}]";
	private int objType = 1;// 对象类型：1：商机 3：关联商机 10：线索 默认：1
	private int scope = 1; // 数据权限范围，1：自己负责，2：自己负责+相关 3：所有
	/**
	 * Defaults to empty; the field note marks it as required, so callers must set it.
	 */
	private String listAttrs = "";// 列表字段(逗号分隔字属性值)，必传，用于控制服务器端返回的数据列表中所包含的字段
	/**
	 * Default sort is creation time, newest first.
	 */
	private String sortAttr = "CreatedTime";// 排序字段(属性值)
	private String sortDir = "desc";// asc:正序,desc:倒序
	private int fromObjType;// 请求商机的关联对象类型
	private int fromObjID;// 请求商机的关联对象的ID
	/**
	 * Pages start at 1, so with 10 rows per page, page 2 covers rows 11 to 20.
	 */
	private int page = 1;// 请求的页数
	private int rowsPerPage = 10; // 每页的行数
	private String item;
	private String year;
	private String measure;
	private String month;
	public final static String MEASURE_AMOUNT="amount";
	public final static String MEASURE_STAGE="stage";
	/**
	 * Valid sortDir values; setSortDir accepts any string.
	 */
	public final static String SORT_DIR_ASC="asc";
	public final static String SORT_DIR_DESC="desc";
	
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
