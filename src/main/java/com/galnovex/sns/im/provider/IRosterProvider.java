/*
 * Abstract source of roster data. It lists, queries, adds, deletes and renames entries and updates
 * their state; most changes return an int whose meaning implementations define.
 */
package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.entity.YYRoster;

import java.util.List;

/**
 * 联系人数据提供者(默认为RosterProvider,可由应用替换)
 */
public abstract class IRosterProvider {

	public abstract List<YYRoster> getRosterItems();

	public abstract int addRosterItem(String user);

	public abstract int deleteRosterItem(String user);

	public abstract YYRoster queryRosterItem(String user);

	public abstract List<YYRoster> queryRosterItems();

	public abstract int updateRosterState(String jid, int clientType, int state);

	public abstract int reNameRoster(String newAlias, String rosterId);

	public abstract int BatchSetRosterStateToOffLine();
}
