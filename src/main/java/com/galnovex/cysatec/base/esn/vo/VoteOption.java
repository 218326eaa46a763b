/*
 * One vote option, kept whole as JSON inside the vote table. Every field is read-only text.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 投票的一个选项（由投票 JSON 填入，整体以 JSON 存进投票表）：选项 id、文字、得票数，
 * 以及选项图片的缩略图与大图地址。
 */
public class VoteOption implements Serializable {

    private String id;
    private String option_value;
    /**
     * The vote count as text, so it must be parsed before counts can be added or compared.
     */
    private String option_num;
    /**
     * image is the thumbnail address and bigfilepath is the full-size one.
     */
    private String image;
    private String bigfilepath;

    public String getId() {
        return id;
    }

    public String getOption_value() {
        return option_value;
    }

    public String getOption_num() {
        return option_num;
    }

    public String getImage() {
        return image;
    }

    public String getBigfilepath() {
        return bigfilepath;
    }
}
