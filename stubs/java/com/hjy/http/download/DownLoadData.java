// Stand-in for the hjy upload/download helper (com.hjy.http, a GitHub-only library with a custom download part),
// which no registry serves: the record of one download or upload (type 1 download, 2 upload) as the app lists and
// stores it, or a section header of such a list.
package com.hjy.http.download;

public class DownLoadData {

    private int id;
    private String filename;
    private long size;
    private long compeleteSize;
    private String url;
    private long time;
    private int progress;
    private int type;
    private int fileType;
    private String randomId;
    private int extflag;
    private String fileext;
    private boolean isPause;
    private boolean isShow;
    private boolean isChecked;
    private boolean isHeader;
    private String header;

    /** A section header row with its title. */
    public DownLoadData(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public DownLoadData(String filename, long size, long compeleteSize, String url, long time, int progress,
            int type, int fileType, String randomId) {
        this.filename = filename;
        this.size = size;
        this.compeleteSize = compeleteSize;
        this.url = url;
        this.time = time;
        this.progress = progress;
        this.type = type;
        this.fileType = fileType;
        this.randomId = randomId;
    }

    public DownLoadData(int id, String filename, long size, long compeleteSize, String url, long time, int progress,
            int type, int fileType, String randomId) {
        this(filename, size, compeleteSize, url, time, progress, type, fileType, randomId);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(long compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public int getExtflag() {
        return extflag;
    }

    public void setExtflag(int extflag) {
        this.extflag = extflag;
    }

    public String getFileext() {
        return fileext;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }
}
