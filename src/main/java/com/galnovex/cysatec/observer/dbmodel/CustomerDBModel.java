package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * @Description 客户表(customer_table)
 */
@Table(name = "customer_table")
public class CustomerDBModel extends Model {
	/** 客户ID */
	@Column(name = "customer_id", notNull = true)
	public int customerId;
	/** 客户类型 */
	@Column(name = "type", notNull = true)
	public int type;
	/**
	 * Customer parameter JSON; unlike the contact and user tables, it may not be null.
	 */
	@Column(name = "json", notNull = true)
	public String json;
	@Column(name = "enterprise_id", notNull = true)
	public int enterpriseId;
}
