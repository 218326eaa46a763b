package com.selrivo.youpu.data;

import java.util.List;

/**
 * CRM 返回的商机列表数据
 * 
 */
public class ScrmListData {
	private int total;// int型 请求数据的总数量
	private int pages;// Int型 请求数据总页数
	private int currentPage;// Int型 返回的列表数据当前是第几页
	private List<ScrmData> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<ScrmData> getList() {
		return list;
	}

	public void setList(List<ScrmData> list) {
		this.list = list;
	}

	/**
	 * Inner class, and its fields are capitalised, presumably so reflective parsing matches the
	 * response's capitalised keys.
	 */
	public class ScrmData {
		private int ID;// 商机ID
		private NameInfo Name;// 商机名称
		private NameInfo Amount;// OPP_Amount
		private NameInfo Company;// OPP_Company
		private NameInfo Title;// OPP_Title
		private AccountIDInfo AccountID;// 请求商机的关联客户信息
		private OwnerIDInfo OwnerID;// opp_ownerid 商机拥有者信息
		private StatusInfo Status;// 商机状态

		public NameInfo getAmount() {
			return Amount;
		}

		public void setAmount(NameInfo amount) {
			Amount = amount;
		}

		public NameInfo getCompany() {
			return Company;
		}

		public void setCompany(NameInfo company) {
			Company = company;
		}

		public NameInfo getTitle() {
			return Title;
		}

		public void setTitle(NameInfo title) {
			Title = title;
		}

		public AccountIDInfo getAccountID() {
			return AccountID;
		}

		public void setAccountID(AccountIDInfo accountID) {
			AccountID = accountID;
		}

		public int getID() {
			return ID;
		}

		public void setID(int iD) {
			ID = iD;
		}

		public NameInfo getName() {
			return Name;
		}

		public void setName(NameInfo name) {
			Name = name;
		}

		public OwnerIDInfo getOwnerID() {
			return OwnerID;
		}

		public void setOwnerID(OwnerIDInfo ownerID) {
			OwnerID = ownerID;
		}

		public StatusInfo getStatus() {
			return Status;
		}

		public void setStatus(StatusInfo status) {
			Status = status;
		}

		/**
		 * Each field carries only a display label; a missing object leaves the getter returning
		 * null.
		 */
		public class NameInfo {
			private String Label;

			public String getLabel() {
				return Label;
			}

			public void setLabel(String label) {
				Label = label;
			}
		}

		public class AccountIDInfo {
			private String objID;
			private String objType;
			private String Label;

			public String getLabel() {
				return Label;
			}

			public void setLabel(String label) {
				Label = label;
			}

			public String getObjType() {
				return objType;
			}

			public void setObjType(String objType) {
				this.objType = objType;
			}

			public String getObjID() {
				return objID;
			}

			public void setObjID(String objID) {
				this.objID = objID;
			}
		}

		/**
		 * objType is an int here but a String in AccountIDInfo, so the two differ in type.
		 */
		public class OwnerIDInfo {
			private String objID;
			private int objType;
			private String Avatar;
			private String Label;

			public String getObjID() {
				return objID;
			}

			public void setObjID(String objID) {
				this.objID = objID;
			}

			public int getObjType() {
				return objType;
			}

			public void setObjType(int objType) {
				this.objType = objType;
			}

			public String getAvatar() {
				return Avatar;
			}

			public void setAvatar(String avatar) {
				Avatar = avatar;
			}

			public String getLabel() {
				return Label;
			}

			public void setLabel(String label) {
				Label = label;
			}
		}

		public class StatusInfo {
			private String Label;

			public String getLabel() {
				return Label;
			}

			public void setLabel(String label) {
				Label = label;
			}
		}
	}
}
