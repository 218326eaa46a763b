package com.selrivo.youpu.data;

import java.util.List;

/**
 * Holder for customer enum lists. Fields are filled through setters or by reflection.
 */
public class EnumsCustomerData {
	
	private MList list;

	public MList getList() {
		return list;
	}

	public void setList(MList list) {
		this.list = list;
	}

	/**
	 * Inner, non-static class, so each instance needs an enclosing EnumsCustomerData. Field names
	 * start with a capital letter to match the incoming keys.
	 */
	public class MList {

		private List<Status> Stage;
		
		private List<Status> Role;
		
		private List<Status> Relation;
		
		private List<Status> Status;
		
		private List<Status> Type;
		
		public List<Status> getStage() {
			return Stage;
		}

		public void setStage(List<Status> stage) {
			Stage = stage;
		}

		public List<Status> getRole() {
			return Role;
		}

		public void setRole(List<Status> role) {
			Role = role;
		}

		public List<Status> getRelation() {
			return Relation;
		}

		public void setRelation(List<Status> relation) {
			Relation = relation;
		}

		public List<Status> getStatus() {
			return Status;
		}

		public void setStatus(List<Status> status) {
			Status = status;
		}

		public List<Status> getType() {
			return Type;
		}

		public void setType(List<Status> type) {
			Type = type;
		}

		/**
		 * One enum entry as a pair, for example key 1 with its display text.
		 */
		public class Status {
			
			private int enumKey;
			
			private String enumValue;
			
			public int getEnumKey() {
				return enumKey;
			}

			public void setEnumKey(int enumKey) {
				this.enumKey = enumKey;
			}

			public String getEnumValue() {
				return enumValue;
			}

			public void setEnumValue(String enumValue) {
				this.enumValue = enumValue;
			}
		}
	}
}
