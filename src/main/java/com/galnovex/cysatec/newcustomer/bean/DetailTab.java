/*
 * Plain holder for one detail-page tab; title and icon are fixed at construction, while position
 * stays 0 until setPosition is called.
 */
package com.galnovex.cysatec.newcustomer.bean;

/**
 * 详情页的一个标签：标题和标题左侧的图标。
 */
public class DetailTab {
    private String title;
    private int resId;
    /** 标签在页签栏中的位置 */
    private int position;

    public DetailTab(String title, int resId) {
        this.title = title;
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
