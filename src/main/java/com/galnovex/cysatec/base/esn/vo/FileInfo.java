/*
 * Holds the file id and file name returned after an upload; neither field has a setter, so the
 * values arrive through deserialization.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 上传一个文件后服务器返回的信息：文件 id 与文件名。
 */
public class FileInfo implements Serializable {

    private int fid;
    private String fname;

    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }
}
