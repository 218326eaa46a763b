package com.galnovex.cysatec.base.esn.vo.h5;

/**
 * 人员选择
 */
public class SelectMember {

    /**
     * 选择模式
     * <ul>
     * <li> 1：数字联系人选择
     * <li> 2：手机联系人选择
     * <li> 3：自由处设置
     * </ul>
     */
    protected int mode;

    /**
     * 最大选择数量
     */
    protected int max_num;

    /**
     * 已选中的数量
     */
    protected int select_num;

    /**
     * 标题
     */
    protected String nav_title;

    /**
     * 导航条颜色
     */
    protected String nav_color;

    /**
     * 是否是多选
     * <p>
     * 0 为单选，1为多选
     * </p>
     */
    protected int multi;

    public int getMode() {
        return mode;
    }

    /**
     * Only the values 1, 2 and 3 are described above; nothing here checks the value.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getSelect_num() {
        return select_num;
    }

    public void setSelect_num(int select_num) {
        this.select_num = select_num;
    }

    public String getNav_title() {
        return nav_title;
    }

    public void setNav_title(String nav_title) {
        this.nav_title = nav_title;
    }

    public String getNav_color() {
        return nav_color;
    }

    public void setNav_color(String nav_color) {
        this.nav_color = nav_color;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }
}
