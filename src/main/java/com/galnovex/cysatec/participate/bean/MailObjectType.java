package com.galnovex.cysatec.participate.bean;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

/**
 * 封装了MailObject
 */

public class MailObjectType extends BaseObject {
    /**
     * These two values let list consumers tell header rows apart from person rows.
     */
    public static final int TYPE_GROUP = 0X2101;
    public static final int TYPE_CHILD = 0X2102;
    private final int type;

    private MailObject mailObject;
    private String title;
    //排序用
    private int sort;
    /**
     * When no explicit sort was set (0), the sort is taken from the role title: 创建人=1, 负责人=2,
     * 参与人=3, 知会人=4, 分享人=5. Any other title keeps 0.
     */
    private MailObjectType(Builder builder) {
        this.type = builder.type;
        this.mailObject = builder.mailObject;
        this.title = builder.title;
        if(builder.sort == 0) {
            // A null title would throw here, because switching on a String calls hashCode. The
            // builder default is "" and stays 0.
            switch (title) {
                case "创建人":
                    builder.sort = 1;
                    break;
                case "负责人":
                    builder.sort = 2;
                    break;
                case "参与人":
                    builder.sort = 3;
                    break;
                case "知会人":
                    builder.sort = 4;
                    break;
                case "分享人":
                    builder.sort = 5;
                    break;
            }
        }
        this.sort = builder.sort;
    }

    /**
     * Type is the only required value. The title defaults to "" and the sort to 0, which means
     * derive it from the title.
     */
    public static class Builder {
        private int type = TYPE_GROUP;
        private MailObject mailObject;
        private String title = "";
        private int sort = 0;
        public Builder(int type) {
            this.type = type;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMailObject(MailObject mailObject) {
            this.mailObject = mailObject;
            return this;
        }
        public Builder setSort(int sort) {
            this.sort = sort;
            return this;
        }
        public MailObjectType build() {
            return new MailObjectType(this);
        }
    }

    public void setMailObject(MailObject mailObject) {
        this.mailObject = mailObject;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MailObject getMailObject() {
        return mailObject;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
