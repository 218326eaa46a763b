/*
 * ORMLite entity for one headline item's stored content, keyed by the item id.
 */
package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 头条的一条内容（ORMLite 表 Items）。moreid 不存在本表里：查询时取自 ItemType 的同名列，
 * 大于 -1 表示这一条之后的缓存有缺口。
 */
@DatabaseTable(tableName = "Items")
public class Items implements Serializable {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField
    private String content_id;

    /**
     * Has no DatabaseField annotation, so the Items table neither stores nor loads it; it keeps
     * its -1 default unless a query fills it.
     */
    private int moreid = -1;

    public int getId() {
        return id;
    }

    public String getContent_id() {
        return content_id;
    }

    public int getMoreid() {
        return moreid;
    }
}
