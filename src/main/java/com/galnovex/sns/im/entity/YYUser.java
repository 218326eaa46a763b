package com.galnovex.sns.im.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.YMDbUtil;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardEntity;
import com.galnovex.uap.sns.protocol.packet.IQ.vcard.VCardPacket;

import java.util.ArrayList;
import java.util.List;

import org.jump.util.StringUtils;

/**
 * User record built from a database cursor, a vCard entity or a vCard packet. Profile fields other
 * than id, name and tags live in the BaseEntity field map under the column-name constants below.
 */
public class YYUser extends BaseEntity implements BaseColumns,IUser {

	private static final long serialVersionUID = -4481992961150841055L;
	public static final String USER_ID = "jid";
	public static final String NAME = "fn";
	public static final String ORG_NAME = "org_name";
	public static final String ORG_UNIT = "org_unit";
	public static final String DESC = "desc";
	public static final String DUTY = "title";
	public static final String EMAIL = "email";
	public static final String AVATAR = "avatar";
	public static final String DATE = "date";
	public static final String PHONE = "phone";
	public static final String TELPHONE = "telphone";
	public static final String GENDER = "gender";
	public static final String JOB_NUM = "job_num";
	public static final String ADDRESS = "address";
	public static final String ORG_ID = "org_id";
	public static final String IS_ADMIN = "is_admin";
	public static final String MOBILE_VISIABLE = "mobile_visiable";
	public static final String USER_TAG = "user_tag";
	private String userId;
	private String name;

	public YYUser() {
		
	}
	public YYUser(Cursor cursor) {

		// Ids are held bare in memory and widened with getFullId only when written back in
		// toContentValues or toVcardEntity.
		this.userId = JUMPHelper.getBareId(YMDbUtil.getString(cursor, USER_ID));
		this.name = YMDbUtil.getString(cursor, NAME);
		setFieldValue(ORG_NAME, YMDbUtil.getString(cursor, ORG_NAME));
		setFieldValue(ORG_UNIT, YMDbUtil.getString(cursor, ORG_UNIT));
		setFieldValue(DESC, YMDbUtil.getString(cursor, DESC));
		setFieldValue(DUTY, YMDbUtil.getString(cursor, DUTY));
		setFieldValue(EMAIL, YMDbUtil.getString(cursor, EMAIL));
		setFieldValue(AVATAR, YMDbUtil.getString(cursor, AVATAR));
		// The "userDate" column is read first. The plain DATE column is only a fallback when that
		// value is zero or negative, e.g. userDate 0 and date 1700 gives 1700.
		setFieldValue(DATE, YMDbUtil.getLong(cursor, "userDate"));
		// getDate unboxes the stored Long, so DATE must always hold a Long here and never a String
		// or null.
		if(getDate() <= 0) {
			setFieldValue(DATE, YMDbUtil.getLong(cursor, DATE));
		}
		setFieldValue(PHONE, YMDbUtil.getString(cursor, PHONE));
		setFieldValue(TELPHONE, YMDbUtil.getString(cursor, TELPHONE));
		setFieldValue(ADDRESS, YMDbUtil.getString(cursor, ADDRESS));
		setFieldValue(JOB_NUM, YMDbUtil.getString(cursor, JOB_NUM));
		setFieldValue(GENDER, YMDbUtil.getString(cursor,GENDER));
		setFieldValue(ORG_ID, YMDbUtil.getString(cursor,ORG_ID));
		
	}

	public YYUser(VCardEntity entity) {

		this.userId = JUMPHelper.getBareId(entity.getUsername());
		this.name = entity.getNickname();
		// Neither vCard source carries an org unit, so it is forced to an empty string.
		setFieldValue(ORG_UNIT, "");
		// Every vCard field is normalised so null and empty both become an empty string. Getters
		// therefore return non-null for users built this way, unlike users read from a cursor.
		setFieldValue(ORG_NAME, TextUtils.isEmpty(entity.getOrganization()) ? "" : entity.getOrganization());
		setFieldValue(DESC, TextUtils.isEmpty(entity.getRemarks()) ? "" : entity.getRemarks());
		setFieldValue(DUTY, TextUtils.isEmpty(entity.getPosition()) ? "" : entity.getPosition());
		setFieldValue(EMAIL, TextUtils.isEmpty(entity.getEmail()) ? "" : entity.getEmail());
		setFieldValue(AVATAR, TextUtils.isEmpty(entity.getPhoto()) ? "" : entity.getPhoto());
		// A vCard carries no timestamp, so the build time is used as the record date.
		setFieldValue(DATE, System.currentTimeMillis());
		setFieldValue(TELPHONE, TextUtils.isEmpty(entity.getMobile()) ? "" : entity.getMobile());
		setFieldValue(PHONE, TextUtils.isEmpty(entity.getTelephone()) ? "" : entity.getTelephone());
		setFieldValue(GENDER, TextUtils.isEmpty(entity.getGender())?"":entity.getGender());
		setFieldValue(JOB_NUM, TextUtils.isEmpty(entity.getNumber())?"":entity.getNumber());
		setFieldValue(ADDRESS, TextUtils.isEmpty(entity.getLocation())?"":entity.getLocation());
		setFieldValue(ORG_ID, TextUtils.isEmpty(entity.getOrgId())?"":entity.getOrgId());
		// The tag list is copied, so later changes to the entity's list do not reach this user.
		if(entity.getTag() != null){
			tags=new ArrayList<String>(entity.getTag());
		}
		
	}
	
	public YYUser(VCardPacket vPacket) {
		// The sender is used when present. For a packet with an empty "from", the recipient's bare
		// name is used instead.
		this.userId = TextUtils.isEmpty(vPacket.getFrom()) ? StringUtils.parseBareName(vPacket.getTo()) : StringUtils.parseBareName(vPacket.getFrom());
		this.name = vPacket.getVcard().getNickname();
		setFieldValue(ORG_UNIT, "");
		setFieldValue(ORG_NAME, TextUtils.isEmpty(vPacket.getVcard().getOrganization()) ? "" : vPacket.getVcard().getOrganization());
		setFieldValue(DESC, TextUtils.isEmpty(vPacket.getVcard().getRemarks()) ? "" : vPacket.getVcard().getRemarks());
		setFieldValue(DUTY, TextUtils.isEmpty(vPacket.getVcard().getPosition()) ? "" : vPacket.getVcard().getPosition());
		setFieldValue(EMAIL, TextUtils.isEmpty(vPacket.getVcard().getEmail()) ? "" : vPacket.getVcard().getEmail());
		setFieldValue(AVATAR, TextUtils.isEmpty(vPacket.getVcard().getPhoto()) ? "" : vPacket.getVcard().getPhoto());
		setFieldValue(DATE, System.currentTimeMillis());
		setFieldValue(TELPHONE, TextUtils.isEmpty(vPacket.getVcard().getMobile()) ? "" : vPacket.getVcard().getMobile());
		setFieldValue(PHONE, TextUtils.isEmpty(vPacket.getVcard().getTelephone()) ? "" : vPacket.getVcard().getTelephone());
		setFieldValue(GENDER, TextUtils.isEmpty(vPacket.getVcard().getGender()) ? "" : vPacket.getVcard().getGender());
		setFieldValue(JOB_NUM, TextUtils.isEmpty(vPacket.getVcard().getNumber()) ? "" : vPacket.getVcard().getNumber());
		setFieldValue(ADDRESS, TextUtils.isEmpty(vPacket.getVcard().getLocation()) ? "" : vPacket.getVcard().getLocation());
		setFieldValue(ORG_ID, TextUtils.isEmpty(vPacket.getVcard().getOrgId()) ? "" : vPacket.getVcard().getOrgId());
		
		if(vPacket.getVcard().getTag() != null){
			tags=new ArrayList<String>(vPacket.getVcard().getTag());
		}
	}
	
	
	/**
	 * Null until set. getTags hides this by returning a fresh empty list.
	 */
	private List<String> tags;//标签
	
	
	
	public List<String> getTags() {
		// On null, the returned list is a new one each call and is not stored, so adding to it
		// does not persist.
		return tags == null ? new ArrayList<String>() : tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public long getDate(){
		// Throws NullPointerException if DATE was never set, for example on an instance made with
		// the no-arg constructor.
		return (Long)getFieldValue(DATE);
	}
	
	public void setDate(long date){
		setFieldValue(DATE, date);
	}

	
	
	/**
	 * Mobile is mapped to the TELPHONE column and telephone to the PHONE column. The pairs are
	 * crossed on purpose and must stay consistent with toContentValues and toVcardEntity.
	 */
	public String getMobile() {
		return (String)getFieldValue(TELPHONE);
	}

	public void setMobile(String mobile) {
		setFieldValue(TELPHONE, mobile);
	}


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getName() {
		// Never returns null. getOnlyName returns the raw value, which may be null.
		return TextUtils.isEmpty(name)?"":name;
	}
	
	public String getOnlyName(){
		return name;
	}
	

	public void setName(String userName) {
		this.name = userName;
	}



	public String getOrg_name() {
		return (String)getFieldValue(ORG_NAME);
	}

	public void setOrg_name(String org_name) {
		setFieldValue(ORG_NAME, org_name);
	}

	public String getOrg_unit() {
		return (String)getFieldValue(ORG_UNIT);
	}

	public void setOrg_unit(String org_unit) {
		setFieldValue(ORG_UNIT, org_unit);
	}

	public String getDesc() {
		return (String)getFieldValue(DESC);
	}

	public void setDesc(String desc) {
		setFieldValue(DESC, desc);
	}

	public String getDuty() {
		return (String)getFieldValue(DUTY);
	}

	public void setDuty(String duty) {
		setFieldValue(DUTY, duty);
	}

	public String getEmail() {
		return (String)getFieldValue(EMAIL);
	}

	public void setEmail(String email) {
		setFieldValue(EMAIL, email);
	}

	public String getAvatar() {
		return (String)getFieldValue(AVATAR);
	}

	public void setAvatar(String avatar) {
		setFieldValue(AVATAR, avatar);
	}
	
	public void setTelPhone(String mobile) {
		setFieldValue(PHONE, mobile);
	}

	public String getTelPhone() {
		return (String)getFieldValue(PHONE);
	}
	

	public String getAddress() {
		return (String)getFieldValue(ADDRESS);
	}

	public void setAddress(String value) {
		 setFieldValue(ADDRESS, value);
	}
	
	public String getJobNum() {
		return (String)getFieldValue(JOB_NUM);
	}

	public void setJobNum(String value) {
		 setFieldValue(JOB_NUM, value);
	}
	
	public String getGender() {
		return (String)getFieldValue(GENDER);
	}

	public void setGender(String value) {
		 setFieldValue(GENDER, value);
	}
	
	public String getOrgId() {
		return (String)getFieldValue(ORG_ID);
	}

	public void setOrgId(String value) {
		 setFieldValue(ORG_ID, value);
	}
	
	public String getIsAdmin() {
		return (String)getFieldValue(IS_ADMIN);
	}

	public void setIsAdmin(String value) {
		 setFieldValue(IS_ADMIN, value);
	}
	
	public String getMobileVisiable() {
		return (String)getFieldValue(MOBILE_VISIABLE);
	}

	public void setMobileVisiable(String value) {
		 setFieldValue(MOBILE_VISIABLE, value);
	}

	/**
	 * IS_ADMIN, MOBILE_VISIABLE and tags are not persisted here. They are lost on a round trip
	 * through the database.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(USER_ID, JUMPHelper.getFullId(getUserId()));
		// The raw name is stored, so a null name stays null in the row rather than becoming an
		// empty string.
		cv.put(NAME, name);
		cv.put(ORG_NAME, getOrg_name());
		cv.put(ORG_UNIT, getOrg_unit());
		cv.put(DESC, getDesc());
		cv.put(DUTY, getDuty());
		cv.put(EMAIL, getEmail());
		cv.put(AVATAR, getAvatar());
		cv.put(DATE, getDate());
		// Each column takes its own field, so the PHONE column ends up holding
		// the PHONE field and the TELPHONE column the TELPHONE field.
		cv.put(PHONE, getTelPhone());
		cv.put(TELPHONE, getMobile());
		cv.put(ADDRESS, getAddress());
		cv.put(JOB_NUM, getJobNum());
		cv.put(GENDER, getGender());
		cv.put(ORG_ID, getOrgId());
		return cv;
	}

	public VCardEntity toVcardEntity() {
		VCardEntity vCardEntity = new VCardEntity();
		vCardEntity.setEmail(getEmail());
		vCardEntity.setMobile(getMobile());
		vCardEntity.setNickname(getName());
		vCardEntity.setPhoto(getAvatar());
		vCardEntity.setTelephone(getTelPhone());
		// The username is written as a full id, matching the getBareId done when a vCard is read.
		vCardEntity.setUsername(JUMPHelper.getFullId(getId()));
		vCardEntity.setOrganization(getOrg_name());
		vCardEntity.setGender(getGender());
		vCardEntity.setRemarks(getDesc());
		vCardEntity.setLocation(getAddress());
		vCardEntity.setNumber(getJobNum());
		vCardEntity.setOrgId(getOrgId());
		vCardEntity.setPosition(getDuty());
		return vCardEntity;
	}
	
	@Override
	public String getId() {
		return getUserId();
	}
	
	@Override
	public String getIcon() {
		return getAvatar();
	}
	@Override
	public String toString() {
		return "YYUser{" +
				"userId='" + userId + '\'' +
				", name='" + name + '\'' +
				'}';
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof YYUser)) return false;
		if (!super.equals(o)) return false;

		YYUser YYUser = (YYUser) o;

		// getName never returns null, so in effect users are equal when their ids match and their
		// names match, with null and empty names counting as equal.
		if (getUserId() != null ? !getUserId().equals(YYUser.getUserId()) : YYUser.getUserId() != null) return false;
		return getName() != null ? getName().equals(YYUser.getName()) : YYUser.getName() == null;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// This uses the same getters as equals, so the hash stays consistent with it.
		result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
		result = 31 * result + (getName() != null ? getName().hashCode() : 0);
		return result;
	}
}
