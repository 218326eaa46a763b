package com.galnovex.sns.im.entity;

import com.galnovex.sns.im.core.YYIMChatManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton holding the field names that may be shown for a user.
 */
public class UserFilter {

	private Map<String, Boolean> enableFeild;

	private static UserFilter instance = new UserFilter();

	private UserFilter() {
		this.enableFeild = new HashMap<String, Boolean>();
	}

	public static UserFilter getInstance() {
		return instance;
	}

	/**
	 * When users are loaded in customer mode every field is allowed; otherwise a field counts as
	 * allowed only if it was set, and an unknown field gives false.
	 */
	public boolean isAllowShowFeild(String field) {
		if (YYIMChatManager.getInstance().getYmSettings().getUserLoadedInCustomer()) {
			return true;
		}
		return enableFeild.get(field) == null ? false : enableFeild.get(field);
	}

	/**
	 * Replaces the whole set rather than merging; a null list throws after the old entries are
	 * cleared.
	 */
	public void setAllowShowFeilds(List<String> uapEnableFeild) {
		enableFeild.clear();
		for (String field : uapEnableFeild) {
			enableFeild.put(field, true);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof UserFilter))
			return false;

		UserFilter that = (UserFilter) o;

		return !(enableFeild != null ? !enableFeild.equals(that.enableFeild) : that.enableFeild != null);

	}

	@Override
	public int hashCode() {
		return enableFeild != null ? enableFeild.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "UserFilter{" + "enableFeild=" + enableFeild + '}';
	}
}
