/*
 * Plain holder for a public account's menu record: an account id, a long ts value and the menu
 * text, each kept exactly as set with no parsing or checks.
 */
package com.galnovex.sns.im.entity.pubaccount;


/**
 * 公众号菜单(menuInfo为菜单JSON)
 */
public class YYPubAccountMenu {

	private String accountId;
	private long ts;
	private String menuInfo;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public String getMenuInfo() {
		return menuInfo;
	}

	public void setMenuInfo(String menuInfo) {
		this.menuInfo = menuInfo;
	}
}
