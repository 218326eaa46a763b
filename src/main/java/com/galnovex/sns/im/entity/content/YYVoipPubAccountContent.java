package com.galnovex.sns.im.entity.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;

import java.io.Serializable;

/**
 * Wraps a public-account VoIP message together with the YYUser of its operator. The column-name
 * constants are shared by the cursor constructor and toContenValues, so renaming one changes both
 * the read and the write.
 */
public class YYVoipPubAccountContent implements Serializable{

	public static final String CONFERENCE_TYPE_LIVE = "live";//直播
	
	public static final String CONFERENCE_TYPE_GROUPVIDEO = "groupChat";//组视频
	
	public static final String CONFERENCE_TYPE_CONFERENCE = "conference";//多人会议
	
	public static final String TYPE_CREATE = "create";//创建视频
	
	public static final String TYPE_INVITE = "invite";//邀请
	
	public static final String CHANNEL_ID = "channel_id";
	
	public static final String TOPIC = "topic";
	
	public static final String TYPE = "type";
	
	public static final String CONFERENCE_TYPE = "conference_type";
	
	public static final String CREATE_TIME = "create_time";
	
	public static final String MESSAGE_TYPE = "message_type";
	
	public static final String MESSAGE_DATE = "message_date";
	
	public static final String OPERATOR = "operator";
	
	public static final String CHATGROUP_ID = "chatgroup_id";
	
	/**
	 * This key is upper case, unlike the other column keys. Reads and writes must keep using this
	 * same constant.
	 */
	public static final String CREATOR = "CREATOR";
	
	public static final String RESERVATION = "reservation";
	
	public static final String RESERVATION_STATE = "reservation_state";
	
	public static final String PLAN_BEGIN_TIME = "plan_begin_time";
	
	public static final String TYPE_END = "end";//结束
	
	public static final String USERID = "userId";//发送的对象id。
	
	//预约的state
	public static final String TYPE_RESERVATION = "reservation";//预约
	
	public static final String TYPE_RESERVATION_INVITE = "reservationInvite";//预约时候邀请
	
	public static final String TYPE_RESERVATION_READY = "reservationReady";//预约状态
	
	public static final String TYPE_CANCEL_RESERVATION = "cancelReservation";//取消预约
	
	public static final String TYPE_RESERVATION_KICK = "reservationKick";//预约时踢人
	
	public static final String TYPE_RESERVATION_EDIT = "reservationEdit";//编辑预约
	
	private YYUser yyUser;
	
	private ContentEntity content;
	
	/**
	 * Ordinals are what get persisted in the reservation_state column, so inserting or reordering
	 * constants changes the meaning of rows already stored.
	 */
	public static enum State{
		RESERVATION_INIT,//预约的时候拉人
		
		RESERVATION_INIT_INVITE,//预约的时候邀人
		
		RESERVATION_READY,//预约成功。
		
		RESERVATION_CANCEL,//取消预约
		
		RESERVATION_KICK,//预约时踢人
		
		//状态为开始视频
		
		RESERVATION_START,//预约拉人。
		
		RESERVATION_START_INVITE,//预约后主动邀请人
		
		RESERVATION_START_END;
		
		/**
		 * Maps a stored ordinal back to a State. Any value outside 0..6, including negatives,
		 * falls through to RESERVATION_START_END.
		 */
		public static State getState(int i){
			return i == RESERVATION_INIT.ordinal() ? RESERVATION_INIT : 
				   i == RESERVATION_INIT_INVITE.ordinal() ? RESERVATION_INIT_INVITE:
				   i == RESERVATION_READY.ordinal() ? RESERVATION_READY :
				   i == RESERVATION_CANCEL.ordinal() ? RESERVATION_CANCEL :
				   i == RESERVATION_KICK.ordinal() ? RESERVATION_KICK :
				   i == RESERVATION_START.ordinal() ? RESERVATION_START : 
				   i == RESERVATION_START_INVITE.ordinal() ? RESERVATION_START_INVITE : RESERVATION_START_END ;
		}
	}
	
	//设置
	public void setContent(ContentEntity content) {
		this.content = content;
		// Looks up the operator user as soon as content is set, so content must not be null here.
		// The cached yyUser goes stale if the operator changes later.
		yyUser = YYIMChatManager.getInstance().queryUser(content.getOperator());
	}

	public YYUser getYyUser() {
		return yyUser;
	}

	public void setYyUser(YYUser yyUser) {
		this.yyUser = yyUser;
	}

	public ContentEntity getContent() {
		return content;
	}

	public static class ContentEntity implements Serializable{
		
		public ContentEntity(){
			
		}
		
		/**
		 * Rebuilds an entity from a database row written by toContenValues. Ids are stored in full
		 * form and are stripped back to bare ids on read.
		 */
		public ContentEntity(Cursor c){
			this.channelId = YMDbUtil.getString(c, CHANNEL_ID);
			this.topic = YMDbUtil.getString(c, TOPIC);
			this.type = YMDbUtil.getString(c, TYPE);
			this.conferenceType = YMDbUtil.getString(c, CONFERENCE_TYPE);
			this.createTime = YMDbUtil.getLong(c, CREATE_TIME);
			this.messageType = YMDbUtil.getInt(c, MESSAGE_TYPE);
			this.messageDate = YMDbUtil.getLong(c, MESSAGE_DATE);
			this.userId = JUMPHelper.getBareId(YMDbUtil.getString(c, USERID));
			this.operator = JUMPHelper.getBareId(YMDbUtil.getString(c, OPERATOR));
			this.chatGroupId = JUMPHelper.getBareId(YMDbUtil.getString(c, CHATGROUP_ID));
			this.creator = JUMPHelper.getBareId(YMDbUtil.getString(c, CREATOR));
			// A missing or empty reservation column reads as false. Boolean.valueOf also yields
			// false for any text other than "true", ignoring case.
			String v = YMDbUtil.getString(c, RESERVATION);
			if (TextUtils.isEmpty(v)){
				v = "false";
			}
			this.reservation = Boolean.valueOf(v);
			// A reservation_state read back as 0 comes out as RESERVATION_INIT, even when the
			// state was null at write time, because toContenValues stores null as 0.
			this.reservationState = State.getState(YMDbUtil.getInt(c, RESERVATION_STATE));
			this.planBeginTime = YMDbUtil.getLong(c, PLAN_BEGIN_TIME);
		}
		
		public long getPlanBeginTime() {
			return planBeginTime;
		}

		public void setPlanBeginTime(long planBeginTime) {
			this.planBeginTime = planBeginTime;
		}

		public State getReservationState() {
			return reservationState;
		}

		public void setReservationState(State reservationState) {
			this.reservationState = reservationState;
		}

		public boolean isReservation() {
			return reservation;
		}

		public void setReservation(boolean reservation) {
			this.reservation = reservation;
		}

		public String getCreator() {
			return creator;
		}

		public void setCreator(String creator) {
			// Stored bare like operator. setChatGroupId and setUserId store their argument as
			// given, while the cursor constructor strips those two values.
			this.creator = JUMPHelper.getBareId(creator);
		}

		private String channelId;
		
		private String topic;
		
		private String type;
		
		private String operator;
		
		private String conferenceType;
		
		private long createTime;
		
		private int messageType;
		
		private String chatGroupId;
		
		private long messageDate;
		
		private String userId;
		
		private String creator;
		
		private boolean reservation;
		
		private State reservationState;
		
		private long planBeginTime;

		public String getChatGroupId() {
			return chatGroupId;
		}

		public void setChatGroupId(String chatGroupId) {
			this.chatGroupId = chatGroupId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public long getMessageDate() {
			return messageDate;
		}

		public void setMessageDate(long messageDate) {
			this.messageDate = messageDate;
		}

		public int getMessageType() {
			return messageType;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setOperator(String operator) {
			this.operator = JUMPHelper.getBareId(operator);
		}

		public void setConferenceType(String conferenceType) {
			this.conferenceType = conferenceType;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getTopic() {
			return topic;
		}

		public String getType() {
			return type;
		}

		public String getOperator() {
			return operator;
		}

		public String getConferenceType() {
			return conferenceType;
		}
		
		/**
		 * Maps a message type string to a reservation State. "end" and any unknown or null type
		 * all give RESERVATION_START_END.
		 */
		public State buildState(String type){
			return  TYPE_RESERVATION.equals(type) ? State.RESERVATION_INIT :
					TYPE_RESERVATION_INVITE.equals(type) ? State.RESERVATION_INIT_INVITE :
					TYPE_RESERVATION_READY.equals(type) ? State.RESERVATION_READY :
					TYPE_CANCEL_RESERVATION.equals(type) ? State.RESERVATION_CANCEL :
					TYPE_RESERVATION_KICK.equals(type) ? State.RESERVATION_KICK :
					TYPE_CREATE.equals(type) ? State.RESERVATION_START : 
					TYPE_INVITE.equals(type) ? State.RESERVATION_START_INVITE : 
					TYPE_END.equals(type) ? State.RESERVATION_START_END : State.RESERVATION_START_END ;
		}
		
		/**
		 * Ids are written in full form and the boolean is written as text, which is the format the
		 * cursor constructor expects when it reads the row back.
		 */
		public ContentValues toContenValues() {
			ContentValues contentV = new ContentValues();
			contentV.put(CHANNEL_ID, this.getChannelId());
			contentV.put(TOPIC, this.getTopic());
			contentV.put(TYPE, this.getType());
			contentV.put(CONFERENCE_TYPE, this.getConferenceType());
			contentV.put(CREATE_TIME, this.getCreateTime());
			contentV.put(MESSAGE_TYPE, this.getMessageType());
			contentV.put(MESSAGE_DATE, this.getMessageDate());
			contentV.put(OPERATOR, JUMPHelper.getFullId(this.getOperator()));
			contentV.put(USERID, JUMPHelper.getFullId(this.getUserId()));
			contentV.put(CHATGROUP_ID, JUMPHelper.getFullId(this.getChatGroupId()));
			contentV.put(CREATOR, JUMPHelper.getFullId(this.getCreator()));
			contentV.put(RESERVATION, String.valueOf(this.isReservation()));
			// A null state is written as 0, which reads back as RESERVATION_INIT.
			contentV.put(RESERVATION_STATE, this.getReservationState() == null ? 0 : this.getReservationState().ordinal());
			contentV.put(PLAN_BEGIN_TIME, this.getPlanBeginTime());
			return contentV;
		}
		
	}
	
}
