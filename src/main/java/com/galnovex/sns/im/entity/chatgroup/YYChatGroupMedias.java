/*
 * One page of chat files or pictures as YYCloudFile items. start, size and total are set apart
 * from list, and nothing here keeps them consistent with its length.
 */
package com.galnovex.sns.im.entity.chatgroup;

import com.galnovex.sns.im.entity.YYCloudFile;
import java.util.List;

/**
 * 群/单聊中的文件、图片列表(分页)
 */
public class YYChatGroupMedias {

	private List<YYCloudFile> list;
	private int start;
	private int size;
	private int total;

	public List<YYCloudFile> getList() {
		return list;
	}

	public void setList(List<YYCloudFile> list) {
		this.list = list;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
