package com.galnovex.cysatec.feed.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Attachments of a feed, grouped by kind. Any list may be null.
 */
public class Files implements Serializable {

    private List<MemailFile> image;
    private List<MemailFile> video;
    private List<MemailFile> audio;
    private List<MemailFile> file;

    /**
     * Marks every entry as an image before storing the list. The list must be non-null, because it
     * is iterated.
     */
    public void setImage(List<MemailFile> pictures) {
        for(MemailFile memailFile : pictures){
            memailFile.setIsImg(true);
        }
        image = pictures;
    }

    public List<MemailFile> getImage() {
        return image;
    }

    public void setVideos(List<MemailFile> videos) {
        video = videos;
    }

    public List<MemailFile> getVideo() {
        return video;
    }

    public void setAudios(List<MemailFile> audios) {
        audio = audios;
    }

    public List<MemailFile> getAudio() {
        return audio;
    }

    public void setFile(List<MemailFile> files) {
        file = files;
    }

    public List<MemailFile> getFile() {
        return file;
    }

    /**
     * True when at least one list is non-null and non-empty.
     */
    public boolean hasFile(){
        return (image != null && image.size() > 0) || (video != null && video.size() > 0) || (audio != null && audio.size() > 0) || (file != null && file.size() > 0);
    }

    /**
     * Local files are measured on disk on every call, so the result can change between calls. For
     * example, one 2000-byte remote image plus one 500-byte local file gives 2500.
     */
    public long getTotalSize(){
        long totalSize = 0;
        // any of the lists may be absent
        if (image != null) {
            for(MemailFile mFile : image){
                totalSize += mFile.getFilesize();
            }
        }
        if (video != null) {
            for(MemailFile mFile : video){
                totalSize += mFile.getFilesize();
            }
        }
        if (audio != null) {
            for(MemailFile mFile : audio){
                totalSize += mFile.getFilesize();
            }
        }
        if (file != null) {
            for(MemailFile mFile : file){
                totalSize += mFile.getFilesize();
            }
        }
        return totalSize;
    }
}
