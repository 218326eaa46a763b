package com.selrivo.youpu.vo;

import java.util.List;

public class TalkLogRecord {

	private int talkStatus;
	private List<TalkMember> linker;
	private List<TalkLog> record;

	public List<TalkMember> getLinker() {
		return linker;
	}

	public List<TalkLog> getRecord() {
		return record;
	}

	public int getTalkStatus() {
		return talkStatus;
	}

	/**
	 * Flat call-log entry. time is a long, but its unit is not stated here.
	 */
	public static class TalkLog {

		private String name;
		private String tel;
		private int is_caller;
		private int type;
		private String linker_type;
		private long time;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTel() {
			return tel;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public int getIs_caller() {
			return is_caller;
		}

		public void setIs_caller(int is_caller) {
			this.is_caller = is_caller;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getLinker_type() {
			return linker_type;
		}

		public void setLinker_type(String linker_type) {
			this.linker_type = linker_type;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}
	}
}
