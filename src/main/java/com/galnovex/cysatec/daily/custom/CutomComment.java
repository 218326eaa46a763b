package com.galnovex.cysatec.daily.custom;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.record.Comment;

import java.util.List;

/**
 * Holds one page of comments: the rows plus the total count, which is kept as a string.
 */
public class CutomComment extends BaseObject{

    private List<Comment> rowData;

    private String total;

    public List<Comment> getRowData() {
        return rowData;
    }

    public void setRowData(List<Comment> rowData) {
        this.rowData = rowData;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
