package com.galnovex.cysatec.base.esn.vo;

import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.FeedData;
import com.galnovex.cysatec.base.esn.data.ReplyData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 草稿对象
 */

public class Draft {

	/**
	 * Identifier of the stored draft record; the background job that sends it is tracked
	 * separately in jobId.
	 */
	private long id;
	private long jobId;
	private int type;
	private String content;
	private String createdTime;
	private long sourceId;
	private Object source;
	private Files files;
	private String url;
	private String params;
	private int status;
	private String sourceString;
	private String uuid;
	/**
	 * Stays -1 until setSource parses a feed, memail, reply or schedule payload; task payloads and
	 * unknown groups leave it at -1.
	 */
	private int draftType = -1;
	/**
	 * Returns the display label for a Type constant; any value outside Type, including 0, falls
	 * back to the generic draft label.
	 */
	public static String getTypeDesc(int type) {
		String typeDesc = "";
		switch (type) {
		case Type.FEED_SPEECH:
			typeDesc = "发言";
			break;
		case Type.FEED_SHARE:
			typeDesc = "发言转发";
			break;
		case Type.FEED_REPLY:
			typeDesc = "发言回复";
			break;
		case Type.ANNOUNCE_REPLY:
			typeDesc = "公告回复";
			break;
		case Type.MEMAIL_REPLY:
			typeDesc = "微邮回复";
			break;
		case Type.MEMAIL_REPLY_REPLY:
			typeDesc = "微邮回复的回复";
			break;
		case Type.MEMAIL_ADDTO:
			typeDesc = "微邮追加";
			break;
		case Type.HEAD_LINE_SHARE:
			typeDesc = "头条分享";
			break;
		case Type.REDPACKET_SHARE:
			typeDesc = "红包分享";
			break;
		case Type.REDPACKET_REPLY:
			typeDesc = "红包回复";
			break;
		case Type.MEMAIL:
			typeDesc = "新微邮";
			break;
		case Type.MEMAIL_DRAFT:
			typeDesc = "微邮草稿";
			break;
		case Type.SCHEDULE_REPLY:
			typeDesc = "日程回复";
			break;
		case Type.SCHEDULE_CREATE:
			typeDesc = "新日程";
			break;
		case Type.TASK_CREATE:
			typeDesc = "任务指派";
			break;
		case Type.TASK_EDIT:
			typeDesc = "任务编辑";
			break;
		case Type.TASK_REPLY:
			typeDesc = "任务回复";
			break;
		default:
			typeDesc = "草稿";
			break;
		}

		return typeDesc;
	}

	/**
	 * Label shown while a draft of the given type is being sent; unknown types get the
	 * saving-draft text.
	 */
	public static String getTypeDescSending(int type) {
		String typeDesc = "";
		switch (type) {
		case Type.FEED_SPEECH:
			typeDesc = "发言正在发送...";
			break;
		case Type.FEED_SHARE:
			typeDesc = "发言正在转发...";
			break;
		case Type.FEED_REPLY:
			typeDesc = "发言正在回复...";
			break;
		case Type.ANNOUNCE_REPLY:
			typeDesc = "公告正在回复...";
			break;
		case Type.MEMAIL_REPLY:
			typeDesc = "微邮正在回复...";
			break;
		case Type.MEMAIL_REPLY_REPLY:
			typeDesc = "微邮正在回复...";
			break;
		case Type.MEMAIL_ADDTO:
			typeDesc = "微邮正在追加...";
			break;
		case Type.HEAD_LINE_SHARE:
			typeDesc = "头条正在分享...";
			break;
		case Type.REDPACKET_SHARE:
			typeDesc = "红包正在分享...";
			break;
		case Type.REDPACKET_REPLY:
			typeDesc = "红包正在回复...";
			break;
		case Type.MEMAIL:
			typeDesc = "新微邮正在发送...";
			break;
		case Type.MEMAIL_DRAFT:
			typeDesc = "微邮草稿正在保存...";
			break;
		case Type.SCHEDULE_REPLY:
			typeDesc = "日程正在回复...";
			break;
		case Type.SCHEDULE_CREATE:
			typeDesc = "日程正在创建...";
			break;
		case Type.TASK_CREATE:
			typeDesc = "任务正在指派...";
			break;
		case Type.TASK_EDIT:
			typeDesc = "任务正在编辑...";
			break;
		case Type.TASK_REPLY:
			typeDesc = "任务正在回复...";
			break;
		default:
			typeDesc = "正在保存草稿...";
			break;
		}

		return typeDesc;
	}

	/**
	 * Label shown after a successful send; unknown types report that the draft was saved.
	 */
	public static String getTypeDescSuccess(int type) {
		String typeDesc = "";
		switch (type) {
		case Type.FEED_SPEECH:
			typeDesc = "发言发送成功";
			break;
		case Type.FEED_SHARE:
			typeDesc = "发言转发成功";
			break;
		case Type.FEED_REPLY:
			typeDesc = "发言回复成功";
			break;
		case Type.ANNOUNCE_REPLY:
			typeDesc = "公告回复成功";
			break;
		case Type.MEMAIL_REPLY:
			typeDesc = "微邮回复成功";
			break;
		case Type.MEMAIL_REPLY_REPLY:
			typeDesc = "微邮回复成功";
			break;
		case Type.MEMAIL_ADDTO:
			typeDesc = "微邮追加成功";
			break;
		case Type.HEAD_LINE_SHARE:
			typeDesc = "头条分享成功";
			break;
		case Type.REDPACKET_SHARE:
			typeDesc = "红包分享成功";
			break;
		case Type.REDPACKET_REPLY:
			typeDesc = "红包回复成功";
			break;
		case Type.MEMAIL:
			typeDesc = "新微邮发送成功";
			break;
		case Type.MEMAIL_DRAFT:
			typeDesc = "微邮草稿保存成功";
			break;
		case Type.SCHEDULE_REPLY:
			typeDesc = "日程回复成功";
			break;
		case Type.SCHEDULE_CREATE:
			typeDesc = "日程创建成功";
			break;
		case Type.TASK_CREATE:
			typeDesc = "任务指派成功";
			break;
		case Type.TASK_EDIT:
			typeDesc = "任务编辑成功";
			break;
		case Type.TASK_REPLY:
			typeDesc = "任务回复成功";
			break;
		default:
			typeDesc = "草稿保存成功";
			break;
		}

		return typeDesc;
	}

	/**
	 * Only SCHEDULE_CREATE has a dedicated message here (a schedule time conflict); every other
	 * type gets the draft-saved text.
	 */
	public static String getTypeDescOther(int type) {
		String typeDesc = "";
		switch (type) {
			case Type.SCHEDULE_CREATE:
				typeDesc = "当前日程时间冲突";
				break;
			default:
				typeDesc = "草稿保存成功";
				break;
		}

		return typeDesc;
	}

	/**
	 * Failure label; every case tells the user the content was kept in the draft box. The schedule
	 * and task cases use an ASCII comma where the others use a full-width one, so update both
	 * styles when matching on these strings.
	 */
	public static String getTypeDescFail(int type) {
		String typeDesc = "";
		switch (type) {
		case Type.FEED_SPEECH:
			typeDesc = "发言发送失败，已存入草稿箱";
			break;
		case Type.FEED_SHARE:
			typeDesc = "发言转发失败，已存入草稿箱";
			break;
		case Type.FEED_REPLY:
			typeDesc = "发言回复失败，已存入草稿箱";
			break;
		case Type.ANNOUNCE_REPLY:
			typeDesc = "公告回复失败，已存入草稿箱";
			break;
		case Type.MEMAIL_REPLY:
			typeDesc = "微邮回复失败，已存入草稿箱";
			break;
		case Type.MEMAIL_REPLY_REPLY:
			typeDesc = "微邮回复失败，已存入草稿箱";
			break;
		case Type.MEMAIL_ADDTO:
			typeDesc = "微邮追加失败，已存入草稿箱";
			break;
		case Type.HEAD_LINE_SHARE:
			typeDesc = "头条分享失败，已存入草稿箱";
			break;
		case Type.REDPACKET_SHARE:
			typeDesc = "红包分享失败，已存入草稿箱";
			break;
		case Type.REDPACKET_REPLY:
			typeDesc = "红包回复失败，已存入草稿箱";
			break;
		case Type.MEMAIL:
			typeDesc = "新微邮发送失败，已存入草稿箱";
			break;
		case Type.MEMAIL_DRAFT:
			typeDesc = "微邮草稿保存失败，已存入草稿箱";
			break;
		case Type.SCHEDULE_REPLY:
			typeDesc = "日程回复失败,已存入草稿箱";
			break;
		case Type.SCHEDULE_CREATE:
			typeDesc = "日程创建失败,已存入草稿箱";
			break;
		case Type.TASK_CREATE:
			typeDesc = "任务指派失败,已存入草稿箱";
			break;
		case Type.TASK_EDIT:
			typeDesc = "任务编辑失败,已存入草稿箱";
			break;
		case Type.TASK_REPLY:
			typeDesc = "任务回复失败,已存入草稿箱";
			break;
		default:
			typeDesc = "失败，已存入草稿箱";
			break;
		}

		return typeDesc;
	}
	
	/**
	 * Maps a Type to its invoke URL. SCHEDULE_CREATE, TASK_CREATE, TASK_EDIT, TASK_REPLY and
	 * unknown types return an empty string, so callers must not rely on a non-empty result.
	 */
	public static String getUrlByType(int type){
	    String url = "";
	    switch (type) {
        case Type.FEED_SPEECH:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.FEED, ESNConstants.RequestInterface.INVOKE_FEED_SPEECH,null);
            break;
        case Type.FEED_SHARE:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.FEED, ESNConstants.RequestInterface.INVOKE_FEED_SHARE,null);
            break;
        case Type.FEED_REPLY:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.FEED, ESNConstants.RequestInterface.INVOKE_FEED_REPLY,null);
            break;
        case Type.ANNOUNCE_REPLY:
            // Announcement replies go through the same feed-reply interface as FEED_REPLY.
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.FEED, ESNConstants.RequestInterface.INVOKE_FEED_REPLY,null);
            break;
        case Type.MEMAIL_REPLY:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.MESSAGE, ESNConstants.RequestInterface.INVOKE_MESSAGE_REPLYMESSAGE,null);
            break;
        case Type.MEMAIL_REPLY_REPLY:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.MESSAGE, ESNConstants.RequestInterface.INVOKE_MESSAGE_REPLYMESSAGE,null);
            break;
        case Type.MEMAIL_ADDTO:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.MESSAGE, ESNConstants.RequestInterface.INVOKE_MESSAGE_ADDITIONMESSAGE,null);
            break;
        case Type.HEAD_LINE_SHARE:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.TOUTIAO, ESNConstants.RequestInterface.INVOKE_TOUTIAO_SAVESHARE,null);
            break;
        case Type.REDPACKET_SHARE:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.REDPACKET, ESNConstants.RequestInterface.INVOKE_RED_PACKET_SHARE,null);
            break;
        case Type.REDPACKET_REPLY:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.REDPACKET, ESNConstants.RequestInterface.INVOKE_RED_PACKET_REPLY,null);
            break;
        case Type.MEMAIL:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.MESSAGE, ESNConstants.RequestInterface.INVOKE_MESSAGE_ADDMESSAGE,null);
            break;
        case Type.MEMAIL_DRAFT:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.MESSAGE, ESNConstants.RequestInterface.INVOKE_MESSAGE_EDITMESSAGE,null);
            break;
        case Type.SCHEDULE_REPLY:
            url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.SCHEDULE, ESNConstants.RequestInterface.INVOKE_REPLY_SCHEDULE,null);
            break;
        default:
            break;
        }
	    
	    return url;
	}
	/**
	 * Groups types by job queue. setSource compares these exact strings to choose a parser, so
	 * renaming a group here changes how stored sources are decoded.
	 */
	public static String getJobGroupName(int type) {
		String jobGroup = "";
		switch (type) {
		case Type.FEED_SPEECH:
		case Type.FEED_SHARE:
		case Type.HEAD_LINE_SHARE:
		case Type.REDPACKET_SHARE:
			jobGroup = "post_feed";
			break;
		case Type.MEMAIL_ADDTO:
			// MEMAIL_ADDTO has no group, so setSource treats its source as plain text.
			jobGroup = "";
			break;
		case Type.FEED_REPLY:
		case Type.ANNOUNCE_REPLY:
		case Type.MEMAIL_REPLY:
		case Type.MEMAIL_REPLY_REPLY:
		case Type.REDPACKET_REPLY:
		case Type.SCHEDULE_REPLY:
		case Type.TASK_REPLY:
			jobGroup = "post_reply";
			break;
		case Type.MEMAIL:
		case Type.MEMAIL_DRAFT:
			jobGroup = "post_memail";
			break;
		case Type.SCHEDULE_CREATE:
			// The spelling "post_scheduel" must match the comparison in setSource.
			jobGroup = "post_scheduel";
			break;
		case Type.TASK_CREATE:
		case Type.TASK_EDIT:
			jobGroup = "post_task";
			break;

		default:
			break;
		}

		return jobGroup;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getJobId() {
		return jobId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    public String getTypeDesc() {
        return Draft.getTypeDesc(this.type);
    }

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	/**
	 * Stores a formatted string, not the raw timestamp, so the original time cannot be read back
	 * from getCreatedTime.
	 */
	public void setCreatedTime(long time) {
		this.createdTime = Util.getFeedCreatedTime(time);
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}
	
	public Object getSource() {
		return source;
	}

	/**
	 * Must be called after setType: the current type decides which class the JSON is parsed into.
	 * Calling it first leaves type at 0, and the whole string becomes content.
	 */
	public void setSource(String source) {
		this.sourceString = source;
		String groupname = getJobGroupName(this.type);
		if ("post_feed".equals(groupname)) {
			this.source = GsonUtils.toObject(source, FeedData.class);
			// As in the memail branch, a null parse result leaves files, content and draftType unchanged.
			if (this.source != null) {
				this.files = ((FeedData) this.source).getFiles();
				this.content = ((FeedData) this.source).getContent();
				this.draftType = DraftType.DRAFT_TYPE_FEED;
			}
		} else if ("post_memail".equals(groupname)) {
			this.source = GsonUtils.toObject(source, Memail.class);
			// A null parse result leaves files, content and draftType unchanged.
			if (this.source != null) {
				this.files = ((Memail) this.source).getFiles();
				this.content = ((Memail) this.source).getContent();
				this.draftType = DraftType.DRAFT_TYPE_MEMAIL;
			}
		} else if ("post_reply".equals(groupname)) {
			this.source = GsonUtils.toObject(source, ReplyData.class);
			if (this.source != null) {
				this.files = ((ReplyData) this.source).getFiles();
				this.content = ((ReplyData) this.source).getContent();
				this.draftType = DraftType.DRAFT_TYPE_REPLY;
			}
		} else if ("post_scheduel".equals(groupname)){
            this.source = GsonUtils.toObject(source, ScheduleData.class);
            ScheduleData scheduleData = (ScheduleData) this.source;
            if (scheduleData == null) return;
            this.files = ((ScheduleData) this.source).getAttachs();
            this.draftType = DraftType.DRAFT_TYPE_SCHEDUEL;
            String time = "";
            String start_time = "";
            String end_time = "";
            // start_time and end_time must be numeric millisecond strings; a null or non-numeric
            // value throws NumberFormatException.
            long lStartTime = Long.parseLong(scheduleData.getStart_time());
            long lEndTime = Long.parseLong(scheduleData.getEnd_time());
            long todayTime = DateUtil.getDateStamp(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay());
            // Adding 1 to the day of month relies on getDateStamp handling the month-end rollover.
            long tomorrowTime = DateUtil.getDateStamp(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay() + 1);
            // An event that lies entirely within today shows only the short time format; anything
            // touching another day shows the full date, for example 2024年01月05日 09:00.
            if (lStartTime >= todayTime && lEndTime < tomorrowTime) {
                start_time = DateUtil.getTimeFormat5(lStartTime);
                end_time = DateUtil.getTimeFormat5(lEndTime);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                start_time = format.format(new Date(lStartTime));
                end_time = format.format(new Date(lEndTime));
            }
            // An all-day flag of 1 replaces the time range with 全天.
            if (scheduleData.getIs_all_day() == 1) {
                time = "全天";
            } else {
                time = start_time + " - " + end_time;
            }
            this.content = ((ScheduleData) this.source).getTitle() +"\n"+ time;
        } else if("post_task".equals(groupname)){
            // Task drafts never set draftType, so it stays -1.
            this.source = GsonUtils.toObject(source, CTask.class);
            CTask task = (CTask)this.source;
            if (task == null) return;
            this.files = task.getAttachs();
            String start = DateUtil.getTimeFormat(Long.parseLong(task.getStart_time()));
            String end = DateUtil.getTimeFormat(Long.parseLong(task.getEnd_time()));
            String time = start + " - " + end;
            this.content = ((CTask) this.source).getTitle() +"\n"+time;
        } else {
			// Payloads for types with no group are kept as raw content without parsing.
			this.content = sourceString;
		}
	}

	public String getSourceString() {
		return sourceString;
	}

	public Files getFiles() {
		return files;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * True only after setSource has parsed a feed payload; a null parse result also gives false.
	 */
	public boolean isFeed(){
		return this.source instanceof FeedData;
	}
	public boolean isMemail(){
		return this.source instanceof Memail;
	}


	public int getDraftType() {
		return draftType;
	}

	/**
	 * Values for the status field.
	 */
	public static final class Status {
		public static final int SENDING = 0;
		public static final int NO_SENDED = 1;
	}

	public static final class Type {
		public static final int FEED_SPEECH = 1;
		public static final int FEED_SHARE = 2;
		public static final int FEED_REPLY = 3;
		public static final int ANNOUNCE_REPLY = 4;
		public static final int MEMAIL_REPLY = 5;
		public static final int MEMAIL_REPLY_REPLY = 6;
		public static final int MEMAIL_ADDTO = 7;
		public static final int HEAD_LINE_SHARE = 8;
		public static final int REDPACKET_SHARE = 9;
		public static final int REDPACKET_REPLY = 10;
		public static final int MEMAIL = 11;
		public static final int MEMAIL_DRAFT = 12;
		public static final int SCHEDULE_REPLY = 13;
		public static final int SCHEDULE_CREATE = 14;
		public static final int TASK_CREATE = 15;
		public static final int TASK_EDIT = 16;
		public static final int TASK_REPLY = 17;
	}

	public static class MemailType{
		public static final int MODEL_ADD = 21;
		public static final int MODEL_EDIT = 22;
		public static final int MODEL_RELAY = 23;

	}

	public static class FileType{
		public static final int FILE_TYPE_IMAGE = 1;// 图片
		public static final int FILE_TYPE_OTHER = 2;// 其他
		public static final int FILE_TYPE_VIDEO = 3;// 视频
		public static final int FILE_TYPE_VOICE = 4;// 声音
	}

	/**
	 * Values for draftType, which starts at -1 before any of these is assigned.
	 */
	public static class DraftType{
		public static final int DRAFT_TYPE_FEED = 0;//发言草稿类型
		public static final int DRAFT_TYPE_MEMAIL = 1;//微邮草稿类型
		public static final int DRAFT_TYPE_REPLY = 2;//回复草稿类型
		public static final int DRAFT_TYPE_SCHEDUEL = 3;//日程草稿类型

	}
}
