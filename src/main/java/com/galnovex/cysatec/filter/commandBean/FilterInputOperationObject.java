/*
 * Holds one typed string as a serializable object; the no-argument constructor leaves it null, not
 * empty.
 */
package com.galnovex.cysatec.filter.commandBean;

import java.io.Serializable;

/**
 * 输入类筛选项（名称、简称等）输入的文字。
 */
public class FilterInputOperationObject implements Serializable {
    private String input;

    public FilterInputOperationObject() {
    }

    public FilterInputOperationObject(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
