/*
 * One tag in an address-book search result, built through its constructor.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 通讯录搜索结果里的一个标签：名称、标签 id 与人数。
 */
public class LabelData implements Serializable {

    private String name;
    private int tags_id;
    private int count;

    /**
     * The only constructor, and the class has no setters, so all three values must be known when
     * it is created.
     */
    public LabelData(String name, int tags_id, int count) {
        this.name = name;
        this.tags_id = tags_id;
        this.count = count;
    }
}
