package com.galnovex.cysatec.speak.post;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a post's attachments by kind: images, videos, audio and other files. Any of the four
 * lists may be null.
 */
public class Files implements Serializable {

    private List<MemailFile> image;
    private List<MemailFile> video;
    private List<MemailFile> audio;
    private List<MemailFile> file;

    /**
     * Every item in the list is flagged as an image so adapters show a thumbnail for it. A null
     * list throws before anything is stored.
     */
    public void setImage(List<MemailFile> image) {
        for (MemailFile file : image) {
            file.setIsImg(true);
        }
        this.image = image;
    }

    public List<MemailFile> getImage() {
        return image;
    }

    public void setVideos(List<MemailFile> videos) {
        this.video = videos;
    }

    public List<MemailFile> getVideo() {
        return video;
    }

    public void setAudios(List<MemailFile> audios) {
        this.audio = audios;
    }

    public List<MemailFile> getAudio() {
        return audio;
    }

    public void setFile(List<MemailFile> file) {
        this.file = file;
    }

    public List<MemailFile> getFile() {
        return file;
    }

    /**
     * True when at least one list is non-null and non-empty. Null and empty lists count the same.
     */
    public boolean hasFile() {
        if ((image != null && image.size() > 0)
                || (video != null && video.size() > 0)
                || (audio != null && audio.size() > 0)
                || (file != null && file.size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Sums sizes across all four lists and skips null lists. For example, images of 100 and 200
     * plus one file of 50 gives 350. Each size may read the local file, as getFilesize does.
     */
    public long getTotalSize() {
        long totalSize = 0;
        if (image != null) {
            for (MemailFile mFile : image) {
                totalSize += mFile.getFilesize();
            }
        }
        if (video != null) {
            for (MemailFile mFile : video) {
                totalSize += mFile.getFilesize();
            }
        }
        if (audio != null) {
            for (MemailFile mFile : audio) {
                totalSize += mFile.getFilesize();
            }
        }
        if (file != null) {
            for (MemailFile mFile : file) {
                totalSize += mFile.getFilesize();
            }
        }
        return totalSize;
    }
}
