/*
 * Describes one category cell: an id, a drawable resource for the icon, a display name and a
 * colour resource id, all fixed at construction.
 */
package com.selrivo.youpu.library.model;

/**
 * 文件中心分类弹窗中的一格：分类 id（作为 first_type 传给列表）、图标、名称与图标底色。
 */
public class GridFileModel {

    private int id;
    private int icon;
    private String name;
    /**
     * A resource id, which the grid adapter resolves to a colour.
     */
    private int color;

    public GridFileModel(int id, int icon, String name, int color) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
