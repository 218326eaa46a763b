/*
 * Feed fields layered on BaseFeed for Gson. SerializedName maps short JSON keys such as stitle,
 * simg and sfeed onto descriptive field names. resourceId has no annotation, so its own name is
 * the key.
 */
package com.galnovex.cysatec.base.esn.data;

import com.galnovex.cysatec.base.esn.vo.BaseFeed;
import com.google.gson.annotations.SerializedName;

/**
 * 一条动态（由服务器 JSON 或本地动态表填入）：资源 id、签到位置、分享的头条（标题、摘要、图片、网址）、
 * 以及被转发的原动态。
 */
public class FeedData extends BaseFeed {

    /**
     * An int, so it stays 0 when the JSON has no resourceId key.
     */
    private int resourceId;
    @SerializedName("sign")
    private GPSData signGps;
    @SerializedName("stitle")
    private String headLineTitle;
    @SerializedName("scontent")
    private String headLineContent;
    @SerializedName("simg")
    private String headLineImage;
    @SerializedName("surl")
    private String headLineUrl;
    /**
     * The forwarded original is itself a FeedData and may carry its own sfeed in turn; it stays
     * null when the key is absent.
     */
    @SerializedName("sfeed")
    private FeedData sFeed;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public GPSData getSignGps() {
        return signGps;
    }

    public void setSignGps(GPSData signGps) {
        this.signGps = signGps;
    }

    public String getHeadLineTitle() {
        return headLineTitle;
    }

    public void setHeadLineTitle(String headLineTitle) {
        this.headLineTitle = headLineTitle;
    }

    public String getHeadLineContent() {
        return headLineContent;
    }

    public void setHeadLineContent(String headLineContent) {
        this.headLineContent = headLineContent;
    }

    public String getHeadLineImage() {
        return headLineImage;
    }

    public void setHeadLineImage(String headLineImage) {
        this.headLineImage = headLineImage;
    }

    public String getHeadLineUrl() {
        return headLineUrl;
    }

    public void setHeadLineUrl(String headLineUrl) {
        this.headLineUrl = headLineUrl;
    }

    public FeedData getSFeed() {
        return sFeed;
    }

    public void setSFeed(FeedData sFeed) {
        this.sFeed = sFeed;
    }
}
