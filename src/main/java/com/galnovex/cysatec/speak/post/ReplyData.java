package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.base.esn.vo.BaseJob;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reply record; create string and createdTime are two forms of one timestamp, each filled lazily
 * from the other.
 */
public class ReplyData extends BaseJob {

    private String fcontent;
    @SerializedName("create_sg")
    private String createSg;
    @SerializedName("praisenum")
    private int praiseNum;
    /**
     * rid : 1
     * fid : 1
     * delete : 0 删除标识 大于0:已经删除
     * follow : 1
     * praise : 1
     * prid : 0
     * rmuid : 1
     * type : 0
     * create : yyyy-MM-dd HH:mm:ss
     * runame
     * ravatar
     * fcontent
     */

    @SerializedName("rid")
    private int rId;
    private int fid;
    private int delete;
    private int follow;
    private int praise;
    private int prid;
    private int rmuid;
    private int type;
    private String create;
    private String runame;
    private String ravatar;

    public int getPrid() {
        return prid;
    }

    public void setPrid(int prid) {
        this.prid = prid;
    }


    private int isLocal;
    // 创建的时间，long型
    private long createdTime;

    // ------------------- 自定义方法 ------------------

    @Override
    public int getId() {
        return rId;
    }

    @Override
    public void setId(int id) {
        this.rId = id;
    }


    /**
     * If create is null, formats createdTime and caches it; with createdTime 0 that yields the
     * epoch in the device time zone.
     */
    public String getCreatedTime() {
        if (create == null) {
            SimpleDateFormat _data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            create = _data.format(createdTime);
        }
        return create;
    }

    /**
     * Parses create only while createdTime is 0 and caches the result; a null create or unparsable
     * text leaves 0.
     */
    @Override
    public long getCreated() {
        if (createdTime == 0 && create != null) {
            SimpleDateFormat _data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Pattern must match the server string exactly, e.g. "2016-03-01 08:05:09"; a
                // mismatch is caught and returns 0.
                createdTime = _data.parse(create).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return createdTime;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    @Override
    public void setCreated(long created) {
        this.createdTime = created;
    }


    public String getCreateSg() {
        return createSg;
    }

    public void setCreateSg(String createSg) {
        this.createSg = createSg;
    }

    public int getFid() {
        return fid;
    }

    /**
     * Negative counts are reported as 0.
     */
    public int getPraiseNum() {
        return praiseNum < 0 ? 0 : praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFContent() {
        return fcontent;
    }

    public void setFContent(String content) {
        this.fcontent = content;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    /**
     * Any value above 0 counts as deleted, matching the delete field note.
     */
    public boolean isDelete() {
        return this.delete > 0;
    }

}
