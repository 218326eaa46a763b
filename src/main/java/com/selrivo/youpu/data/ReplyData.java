package com.selrivo.youpu.data;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.base.esn.vo.BaseJob;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Description:回复数据类
 */
public class ReplyData extends BaseJob {
    private int fid;
    private String fcontent;
    private int prid;
    @SerializedName(value = "rid")
    private int rId;
    private String runame;
    private int rmuid;
    private int delete;
    private String create;
    @SerializedName(value = "create_sg")
    private String createSg;
    private int follow;
    @SerializedName(value = "praisenum")
    private int praiseNum;
    private int praise;
    private int type;
    private String ravatar;
    private int isLocal;

    public String client_type;

    /**
     * Epoch milliseconds; zero means not yet known and is filled from create on demand.
     */
    private long createdTime;

    @Override
    public int getId() {
        return rId;
    }

    @Override
    public void setId(int id) {
        this.rId = id;
    }

    /**
     * Builds create from createdTime when it is null and caches it; with createdTime 0 this gives
     * the epoch start in local time.
     */
    public String getCreatedTime() {
        if(this.create == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.create = formatter.format(createdTime);
        }
        return create;
    }

    @Override
    public long getCreated() {
        // Parses create once and caches the result; a parse failure leaves 0, so parsing is tried
        // again on the next call.
        if(this.createdTime == 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A null create makes parse throw a NullPointerException, which is not caught
                // here.
                this.createdTime = format.parse(this.create).getTime();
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
    public void setCreated(long value){
        this.createdTime=value;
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

    public int getPraiseNum() {
        // Negative counts are shown as 0, for example -1 becomes 0.
        return this.praiseNum<0?0:praiseNum;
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

    public void setFContent(String fcontent) {
        this.fcontent = fcontent;
    }

    public int getPrid() {
        return prid;
    }

    public void setPrid(int prid) {
        this.prid = prid;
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

    public int getType(){
        return this.type;
    }

    public void setDelete(int delete){
        this.delete = delete;
    }

    public boolean isDelete(){
        // Any positive delete value counts as deleted.
        return this.delete>0;
    }
}
