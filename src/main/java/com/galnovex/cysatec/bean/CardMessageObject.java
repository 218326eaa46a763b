package com.galnovex.cysatec.bean;

import java.io.Serializable;
import java.util.List;

public class CardMessageObject implements Serializable {

    /**
     * Each field holds a list because a card can carry several values of each kind; every entry
     * records its position beside its item.
     */
    public List<FormattedNameEntity> formatted_name;/**姓名*/
    public List<OrganizationEntity> organization;/**单位*/
    public List<TitleEntity> title;/**职务*/
    /**
     * The label entries carry the address text together with a list of types.
     */
    public List<LabelEntity> label;/**地址*/
    public List<TelephoneEntity> telephone;/**电话*/
    public List<EmailEntity> email;/**邮箱*/
    public List<UrlEntity> url;/**网址*/
    public List<ImEntity> im;

    public static class FormattedNameEntity implements Serializable{
        public String position;
        public String item;
    }

    public static class OrganizationEntity implements Serializable{
        public String position;

        public ItemEntity item;

        public static class ItemEntity implements Serializable{
            public String name;
            public String unit;
        }
    }

    public static class TitleEntity implements Serializable{
        public String position;
        public String item;
    }

    public static class LabelEntity implements Serializable{
        public String position;

        public ItemEntity item;

        public static class ItemEntity implements Serializable{
            public String address;
            public List<String> type;
        }
    }

    public static class TelephoneEntity implements Serializable{
        public String position;

        public ItemEntity item;

        /**
         * The type list holds the tags for a phone number; it may be empty or null.
         */
        public static class ItemEntity implements Serializable{
            public String number;
            public List<String> type;
        }

    }

    public static class EmailEntity implements Serializable{
        public String position;
        public String item;
    }

    public static class UrlEntity implements Serializable{
        public String position;
        public String item;
    }

    public static class ImEntity implements Serializable{
        public String position;
        public String item;
    }
}
