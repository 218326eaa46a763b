package com.selrivo.youpu.vo;


import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The generated _id is the table key, and id is a separate ordinary column, so saving the same
 * member twice makes two rows.
 */
@DatabaseTable(tableName = "talk_member")
public class TalkMember implements Parcelable, Serializable {
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Foreign key to TalkRecord in column record_id, which may be null for a member not linked to
	 * any record.
	 */
	@DatabaseField(canBeNull = true, columnName = "record_id", foreign = true)
	private TalkRecord record;
	@DatabaseField
	private int id;
	@DatabaseField
	// 姓名
	private String name;

	@DatabaseField
	// 头像路径
	private String avatar;
	/**
	 * This field and the other unannotated ones are not stored, so they come back at their
	 * defaults when the member is loaded from the table.
	 */
	private int member_id;
	// 是否主叫人，0代表不是，1代表是
	private int is_caller;

	@DatabaseField
	// 电话
	private String tel;

	// 联系人类型
	private String linker_type;

	private int type;
	private int member_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMemberId(int member_id) {
		this.member_id = member_id;
	}

	public int getMemberId() {
		return member_id;
	}

	public void setIsCaller(int is_caller) {
		this.is_caller = is_caller;
	}

	/**
	 * Any positive value counts as the caller.
	 */
	public boolean isCaller() {
		return is_caller > 0;
	}

	public String getPhone() {
		return tel;
	}

	public void setPhone(String tel) {
		this.tel = tel;
	}

	public String getLinkerType() {
		return linker_type;
	}

	public void setLinker_type(String linker_type) {
		this.linker_type = linker_type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMemberType() {
		return member_type;
	}

	public void setMemberType(int member_type) {
		this.member_type = member_type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setRecord(TalkRecord record) {
		this.record = record;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(avatar);
		dest.writeInt(member_id);
		dest.writeInt(is_caller);
		dest.writeString(tel);
		dest.writeString(linker_type);
		dest.writeInt(type);
		dest.writeInt(member_type);
	}

	public static final Creator<TalkMember> CREATOR = new Creator<TalkMember>() {
		@Override
		public TalkMember createFromParcel(Parcel source) {
			// The values are read in the same order writeToParcel wrote them, and changing one
			// side alone corrupts every later field.
			TalkMember member = new TalkMember();
			member.setId(source.readInt());
			member.setName(source.readString());
			member.setAvatar(source.readString());
			member.setMemberId(source.readInt());
			member.setIsCaller(source.readInt());
			member.setPhone(source.readString());
			member.setLinker_type(source.readString());
			member.setType(source.readInt());
			member.setMemberType(source.readInt());
			return member;
		}

		@Override
		public TalkMember[] newArray(int size) {
			// A negative size is clamped to zero, so the array allocation never throws
			// NegativeArraySizeException.
			return new TalkMember[Math.max(size, 0)];
		}
	};
}
