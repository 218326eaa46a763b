/*
 * Holds one album's id, name, cover path and picture count. The cover and count change as new
 * pictures are added, while the id and name stay fixed.
 */
package com.selrivo.youpu.library.utilties;

/**
 * 一个相册（图库里的一个 bucket）：id、名称、封面图路径与图片数。两项 id 相同即视为同一相册。
 */
public class BucketEntry {

    private int bucketId;
    private String bucketName;
    private String bucketUrl;
    private int count;

    public BucketEntry(int bucketId, String bucketName, String bucketUrl, int count) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketUrl = bucketUrl;
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketUrl() {
        return bucketUrl;
    }

    public void setBucketUrl(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Equality and hashing use only bucketId. Two entries with different names or counts still
     * compare equal when their ids match, so sets and maps treat them as one album.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BucketEntry && ((BucketEntry) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
