/*
 * Has getters only, so nothing in this class ever assigns title or content.
 */
package com.galnovex.cysatec.base.esn.data;

import java.io.Serializable;

/**
 * 日志正文的一段：小标题与内容。
 */
public class DiaryContentInfo implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
