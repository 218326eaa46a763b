/*
 * Describes one member whose schedule is shared, with name, avatar, unread count and share state.
 * It can be handed between Android components as a Parcelable, and its fields also carry ORMLite
 * column annotations with a database-generated id.
 */
package com.galnovex.cysatec.base.esn.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

public class ScheduleSharedData implements Parcelable{

	/**
	 * With generatedId, ORMLite lets the database assign id on insert, so a value set beforehand
	 * does not become the key.
	 */
	@DatabaseField(generatedId = true,canBeNull=false)
	private int id;
	
	@DatabaseField
	private int other_member_id;
	
	@DatabaseField
	private String avatar;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private int share_state;
	
	@DatabaseField
	private int unread_num;
	
	/**
	 * Leaves id and share_state at 0; they change only through their setters or when read from a
	 * Parcel.
	 */
	public ScheduleSharedData(int other_member_id, String name,String avatar, int unread_num) {
		super();
		this.other_member_id = other_member_id;
		this.name = name;
		this.avatar = avatar;
		this.unread_num = unread_num;
	}

	public ScheduleSharedData() {
		super();
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	
	public int getOther_member_id() {
		return other_member_id;
	}

	public void setOther_member_id(int other_member_id) {
		this.other_member_id = other_member_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		// Returns 0 because writeToParcel writes only ints and strings, no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes six values in a fixed order, and createFromParcel reads them back in exactly that
		// order, so adding a field means changing both methods together.
		dest.writeInt(other_member_id);
		dest.writeString(avatar);
		dest.writeString(name);
		dest.writeInt(unread_num);
		dest.writeInt(id);
		dest.writeInt(share_state);
	}
	
	
	public static final Parcelable.Creator<ScheduleSharedData> CREATOR = new Creator<ScheduleSharedData>() {
		public ScheduleSharedData[] newArray(int size) {
			return new ScheduleSharedData[size];
		}

		public ScheduleSharedData createFromParcel(Parcel source) {
			ScheduleSharedData s = new ScheduleSharedData();
			s.setOther_member_id(source.readInt());
			s.setAvatar(source.readString());
			s.setName(source.readString());
			s.setUnread_num(source.readInt());
			s.setId(source.readInt());
			s.setShare_state(source.readInt());
			return s;
		}
	};

	public int getShare_state() {
		return share_state;
	}

	public void setShare_state(int share_state) {
		this.share_state = share_state;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
