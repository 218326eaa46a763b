package com.galnovex.cysatec.home;

/**
 * Click callback for notices; the flag tells whether the click targets all notices.
 */
public interface NoticeOnClickListener {
	public void noticeOnClick(boolean isNoticeAll);
}
