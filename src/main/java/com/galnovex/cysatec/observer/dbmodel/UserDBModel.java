package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * @Description 用户表(user_table)
 */
@Table(name = "user_table")
public class UserDBModel extends Model {
	/** 用户ID */
	@Column(name = "user_id", notNull = true)
	public int userId;
	/** 用户参数JSON */
	@Column(name = "json")
	public String json;
	/** 用户类型 */
	@Column(name = "type", notNull = true)
	public int type;
	/**
	 * Owning enterprise; required, while json above may be null.
	 */
	@Column(name = "enterprise_id", notNull = true)
	public int enterpriseId;
}
