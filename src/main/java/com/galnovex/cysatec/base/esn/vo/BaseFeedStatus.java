/*
 * Nearly read-only: the one setter, setId, is package-private, so code outside this package cannot
 * change any field.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 服务器回报的一条动态的最新状态：动态 id、类型（15 动态、65 投票、190 日志）与是否已删除。
 */
public class BaseFeedStatus implements Serializable {

    private int id;
    private int type;
    private int delete;

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getDelete() {
        return delete;
    }
}
