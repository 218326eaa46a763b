package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Holds one page of likes: the rows plus the total count, which is kept as a string.
 */
public class CutomLike extends BaseObject{

    private List<ReportLikeBean> rowData;

    private String total;

    public List<ReportLikeBean> getRowData() {
        return rowData;
    }

    public void setRowData(List<ReportLikeBean> rowData) {
        this.rowData = rowData;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
