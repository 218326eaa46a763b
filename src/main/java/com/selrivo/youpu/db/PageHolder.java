package com.selrivo.youpu.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state for a query: 1-based page number and size in, total records and pages out, plus
 * start and end offsets derived from them.
 */
@SuppressWarnings({"unused","rawtypes"})
public class PageHolder {
    public int pageNumber = 0;//默认为0
    public int pageSize = 20;//默认20
    public int totalPage = 1;//默认1
    public long recordNum;//总记录数

    private List dataList = new ArrayList();
    private String orderFiled = "";

    private long start;//从第几位开始查，默认为0
    private long end;//从第几位到哪为止

    private boolean asc = false;//排序默认降序
    private int max_id= Integer.MAX_VALUE;
    private int min_id=0;
    private int morid=-1;
    private int itemid;

    public  PageHolder() {}

    public int getItemid() {
        return itemid;
    }
    public void setItemid(int itemid) {
        this.itemid = itemid;
    }
    public int getMax_id() {
        return max_id;
    }
    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }
    public int getMin_id() {
        return min_id;
    }
    public void setMin_id(int min_id) {
        this.min_id = min_id;
    }
    public int getMorid() {
        return morid;
    }
    public void setMorid(int morid) {
        this.morid = morid;
    }
    public boolean isAsc() {
        return asc;
    }
    public void setAsc(boolean asc) {
        this.asc = asc;
    }
    public String getOrderFiled() {
        return orderFiled;
    }
    public void setOrderFiled(String orderFiled) {
        this.orderFiled = orderFiled;
    }
    /**
     * 取得 从第几位开始查询
     * @return start  从第几位开始查询
     */
    public long getStart() {
        // Page numbers are 1-based here; with pageNumber still at its default 0 neither branch
        // runs and whatever setStart stored is returned. Example: pageSize 20, page 3 gives start
        // 40.
        if(pageNumber==1) {
            start = 0;
        }else if(pageNumber>1) {
            start = pageSize * (pageNumber-1);
        }//end else if
        return start;
    }
    /**
     * 设置 从第几位开始查询
     * @param start
     */
    public void setStart(long start) {
        this.start = start;
    }
    /**
     * 取得 从第几位开始查询到哪为止
     * @return end  从第几位开始查询到哪为止
     */
    public long getEnd() {
        // On the last page the end is clipped to recordNum, so totalPage must already be set,
        // normally by setRecordNum. Example: 45 records, pageSize 20, page 3 gives end 45 rather
        // than 60.
        if(pageNumber==totalPage) {
            end = recordNum;
        }else{
            end = pageNumber * pageSize;
        }//end else
        return end;
    }
    /**
     * 设置 从第几位开始查询到哪为止
     * @param end
     */
    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * 取得当前页
     * @return the pageNumber 页面编号
     */
    public int getPageNumber() {
        return pageNumber;
    }
    /**
     * 设置 当前页，小于1时取1
     * @param pageNumber
     */
    public void setPageNumber(int pageNumber) {
        // Values below 1, including the field's default 0, are raised to 1, which getStart treats
        // as the first page.
        if(pageNumber<1){
            this.pageNumber=1;
        }else{
            this.pageNumber = pageNumber;
        }
    }

    /**
     * 取得整页记录数
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }
    /**
     * 设置 整页记录数
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 取得总页数
     * @return totalPage
     */
    public int getTotalPage() {
        return totalPage;
    }
    /**
     * 设置总页数
     * @param totalPage
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurPage() {
        return pageNumber;
    }

    /**
     * 设置总记录数，并算出总页数
     */
    public void setRecordNum(long recordNum) {
        this.recordNum = recordNum;
        // Widened to long so the division and remainder are done in long arithmetic against the
        // long recordNum.
        long pageSize = this.pageSize;	//求总页数
        // Ceiling division: 45 records at 20 per page gives 2 + 1 = 3 pages, and 0 records gives 0
        // pages. A pageSize of 0 throws ArithmeticException.
        this.totalPage = (int) ((recordNum / pageSize) + (recordNum % pageSize == 0 ? 0 : 1));
    }
    /**
     * 取得总记录数
     * @return recordNum
     */
    public long getRecordNum() {
        return recordNum;
    }

    /**
     * 获取dataList
     */
    public List getDataList() {
        return dataList;
    }

    /**
     * 设置dataList
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
    }


}
