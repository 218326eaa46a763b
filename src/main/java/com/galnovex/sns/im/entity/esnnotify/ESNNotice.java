package com.galnovex.sns.im.entity.esnnotify;

public class ESNNotice {
	private String esndata;
	private String displayText;//显示的文字，例如：您的待办事宜
	public static String getAppNotifyMark(String detailType) {
        String mark = "[其他]";
        // Prefixes are tested in order and the first match wins; an unmatched type keeps "[其他]". A
        // null detailType throws NullPointerException.
        if (detailType.startsWith("task")) {
            mark = "[任务]";
        } else if (detailType.startsWith("apporval")) {
            mark = "[快审]";
        } else if (detailType.startsWith("project")) {
            mark = "[项目]";
        } else if (detailType.startsWith("calendar")) {
            mark = "[日历]";
        } else if (detailType.startsWith("schedule")) {
            mark = "[日程]";
        } else if (detailType.startsWith("toutiao")) {
            mark = "[头条]";
        } else if (detailType.startsWith("announce")) {
            mark = "[公告]";
        } else if (detailType.startsWith("files") || detailType.startsWith("box")) {
            mark = "[文库]";
        } else if (detailType.startsWith("talk")) {
            mark = "[嘟嘟]";
        } else if (detailType.startsWith("redpacket")) {
            mark = "[红包]";
        }
        return mark;
    }
	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getEsndata() {
		return esndata;
	}

	public void setEsndata(String esndata) {
		this.esndata = esndata;
	}

}
