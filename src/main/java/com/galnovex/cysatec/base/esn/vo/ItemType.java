/*
 * ORMLite entity that files one headline item under a column and a class, keyed by a string built
 * from both ids. It has only setters, so rows are written through it, while reads go through
 * Items.
 */
package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 头条条目与栏目、分类的对应（ORMLite 表 ItemType）。id 由分类 id 与条目 id 拼成；
 * moreid 大于 -1 时记下满页最后一条之后下一页从哪里接着取。
 */
@DatabaseTable(tableName = "ItemType")
public class ItemType implements Serializable {

    /**
     * The key is chosen by the caller through setId and is not generated, so two placements of the
     * same item stay distinct only if their class ids differ.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private int class_id;

    @DatabaseField
    private int column_id;

    @DatabaseField
    private int itemid;

    /**
     * Defaults to -1, so a row saved without setMoreid records no gap after its item.
     */
    @DatabaseField
    private int moreid = -1;

    public void setId(String id) {
        this.id = id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setMoreid(int moreid) {
        this.moreid = moreid;
    }
}
