package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups a mail's attachments into image, video, audio and other lists; any list may be null, and
 * every method here treats null the same as empty.
 */
public class Files implements Serializable {
	private List<MemailFile> image;
	private List<MemailFile> video;
	private List<MemailFile> audio;
	private List<MemailFile> file;

	public List<MemailFile> getImage() {
		return image;
	}

	/**
	 * Marks every entry as an image before storing it, so a null list throws here instead of
	 * clearing the field.
	 */
	public void setImage(List<MemailFile> image) {
		for (MemailFile file : image) {
			file.setIsImg(true);
		}
		this.image = image;
	}

	public void setVideos(List<MemailFile> video) {
		this.video = video;
	}

	public List<MemailFile> getVideo() {
		return video;
	}

	public void setAudios(List<MemailFile> audio) {
		this.audio = audio;
	}

	public List<MemailFile> getAudio() {
		return audio;
	}

	public List<MemailFile> getFile() {
		return file;
	}

	public void setFile(List<MemailFile> file) {
		this.file = file;
	}

	/**
	 * True when at least one of the four lists is non-null and non-empty.
	 */
	public boolean hasFile() {
		return image != null && image.size() > 0 || video != null
				&& video.size() > 0 || audio != null && audio.size() > 0
				|| file != null && file.size() > 0;
	}

	/**
	 * Sums sizes across all four lists; each size may read the local file when its path is not an
	 * http or https URL.
	 */
	public long getTotalSize() {
		long size = 0;
		if (image != null) {
			for (MemailFile f : image) {
				size += f.getFilesize();
			}
		}
		if (video != null) {
			for (MemailFile f : video) {
				size += f.getFilesize();
			}
		}
		if (audio != null) {
			for (MemailFile f : audio) {
				size += f.getFilesize();
			}
		}
		if (file != null) {
			for (MemailFile f : file) {
				size += f.getFilesize();
			}
		}
		return size;
	}

	/**
	 * Always returns a new list, empty when nothing is attached, in image, video, audio, file
	 * order.
	 */
	public List<MemailFile> getFileList() {
		List<MemailFile> fList = new ArrayList<MemailFile>();
		if (image != null && image.size() > 0) {
			fList.addAll(image);
		}
		if (video != null && video.size() > 0) {
			fList.addAll(video);
		}
		if (audio != null && audio.size() > 0) {
			fList.addAll(audio);
		}
		if (file != null && file.size() > 0) {
			fList.addAll(file);
		}
		return fList;
	}
}
