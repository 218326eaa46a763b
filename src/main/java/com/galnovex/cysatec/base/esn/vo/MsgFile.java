/*
 * Read-only bean for a file attached to a chat message, filled from JSON.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 聊天消息里的一个文件：名称、扩展名、图标类别（ext_num，0 doc、1 ppt、2 xlsx、3 txt、4 pdf、5 rar、
 * 6 视频、8 音频，其余为其他）、显示用的大小文字与地址。
 */
public class MsgFile implements Serializable {

    private String name;
    private String ext;
    /**
     * Any value outside 0 to 6 and 8, including 7, falls into the "other" icon category.
     */
    private int ext_num;
    /**
     * Ready-made display text, not a byte count, so it cannot be used for arithmetic.
     */
    private String size;
    private String filepath;

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }

    public int getExt_num() {
        return ext_num;
    }

    public String getSize() {
        return size;
    }

    public String getFilepath() {
        return filepath;
    }
}
