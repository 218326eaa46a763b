package com.galnovex.cysatec.base.esn.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对分页
 */
public class PageHolder {
    public int pageNumber = 0;                   //当前页数
    public int pageSize = 20;                     //页尺寸
    public int totalPage = 1;                    //总页数
    public long recordNum;                     //记录总数
    private List dataList = new ArrayList();    //当前页数据
    private long start;
    private long end;

    private int itemid;//headline专用
    /**
     * 排序字段
     */
    private String orderFiled = "";
    private boolean asc = false;


    private int max_id = Integer.MAX_VALUE;
    private int min_id = 0;
    private int morid = -1;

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
     * Zero-based row offset, for example page 3 with size 20 gives 40. For page 0 the last stored
     * start is returned.
     */
    public long getStart() {
        if (pageNumber == 1) {
            start = 0;
        } else if (pageNumber > 1) {
            start = pageSize * (pageNumber - 1);
        }
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        // On the last page the end is clamped to the record count, for example 45 records with
        // size 20 on page 3 gives 45, not 60.
        if (pageNumber == totalPage) {
            end = recordNum;
        } else {
            end = pageNumber * pageSize;
        }
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        // Page numbers below one are raised to one, so pages are counted from one.
        if (pageNumber < 1)
            this.pageNumber = 1;
        else
            this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurPage() {
        return pageNumber;
    }

    public long getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(long recordNum) {
        this.recordNum = recordNum;
        // This is ceiling division, for example 45 records with size 20 gives 3 pages. It must run
        // after pageSize is set, and a pageSize of 0 throws.
        this.totalPage = (int) (recordNum / pageSize) + (recordNum % pageSize == 0 ? 0 : 1);
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }


}
