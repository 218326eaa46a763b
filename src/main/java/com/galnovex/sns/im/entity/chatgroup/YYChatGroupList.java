/*
 * A three-level bean (response, changed groups, each group's members) that a JSON mapper fills
 * through setters. It has no logic. A group id can appear in roomNames with no entry in roomItems,
 * and nothing here links the two lists.
 */
package com.galnovex.sns.im.entity.chatgroup;

import java.util.List;

/**
 * 按版本取群列表的应答:roomItems为有变化的群,roomNames为当前所有群的id
 */
public class YYChatGroupList {

	/**
	 * Version mark sent with this answer. Nothing in the class compares it or stores it.
	 */
	private long ts;
	private List<RoomItemsBean> roomItems;
	private List<String> roomNames;

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public List<RoomItemsBean> getRoomItems() {
		return roomItems;
	}

	public void setRoomItems(List<RoomItemsBean> roomItems) {
		this.roomItems = roomItems;
	}

	public List<String> getRoomNames() {
		return roomNames;
	}

	public void setRoomNames(List<String> roomNames) {
		this.roomNames = roomNames;
	}

	/**
	 * 一个群
	 */
	public static class RoomItemsBean {
		private String jid;
		private String name;
		private int collected;
		private boolean superLarge;
		/**
		 * Set apart from members, so it can differ from members.size() when the member list is
		 * partial or absent.
		 */
		private int numberOfMembers;
		/**
		 * Null until set, and may be absent for a group.
		 */
		private List<MembersBean> members;

		public String getJid() {
			return jid;
		}

		public void setJid(String jid) {
			this.jid = jid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCollected() {
			return collected;
		}

		public void setCollected(int collected) {
			this.collected = collected;
		}

		public boolean isSuperLarge() {
			return superLarge;
		}

		public void setSuperLarge(boolean superLarge) {
			this.superLarge = superLarge;
		}

		public int getNumberOfMembers() {
			return numberOfMembers;
		}

		public void setNumberOfMembers(int numberOfMembers) {
			this.numberOfMembers = numberOfMembers;
		}

		public List<MembersBean> getMembers() {
			return members;
		}

		public void setMembers(List<MembersBean> members) {
			this.members = members;
		}

		/**
		 * 群成员
		 */
		public static class MembersBean {
			private String jid;
			private String name;
			/**
			 * Kept as the raw int code. No mapping to roles is made here.
			 */
			private int affiliation;
			/**
			 * A version number recorded per member. Nothing in the class compares it with message
			 * versions.
			 */
			private long messageVersionWhenJoin;

			public String getJid() {
				return jid;
			}

			public void setJid(String jid) {
				this.jid = jid;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getAffiliation() {
				return affiliation;
			}

			public void setAffiliation(int affiliation) {
				this.affiliation = affiliation;
			}

			public long getMessageVersionWhenJoin() {
				return messageVersionWhenJoin;
			}

			public void setMessageVersionWhenJoin(long messageVersionWhenJoin) {
				this.messageVersionWhenJoin = messageVersionWhenJoin;
			}
		}
	}
}
