/*
 * One page of group history items and its paging numbers. start, size and total are stored exactly
 * as given and are never checked against the length of items.
 */
package com.galnovex.sns.im.entity;

import java.util.List;

/**
 * 群聊离线/历史消息列表(分页)
 */
public class YYHistroyList {

	/**
	 * Null until setItems is called.
	 */
	private List<YYHistroyItem> items;
	private int start;
	private int size;
	private int total;

	public List<YYHistroyItem> getItems() {
		return items;
	}

	public void setItems(List<YYHistroyItem> items) {
		this.items = items;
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
