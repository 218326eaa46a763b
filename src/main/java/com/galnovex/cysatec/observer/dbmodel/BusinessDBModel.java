package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * @Description 炒客商机表(business_table)
 */
@Table(name = "business_table")
public class BusinessDBModel extends Model {
	/** 商机ID */
	@Column(name = "business_id", notNull = true)
	public int businessId;
	/** 商机类型 */
	@Column(name = "type", notNull = true)
	public int type;
	/** 商机参数JSON */
	@Column(name = "json", notNull = true)
	public String json;
	/**
	 * Enterprise the business row belongs to; required, like the other columns here.
	 */
	@Column(name = "enterprise_id", notNull = true)
	public int enterpriseId;
}
