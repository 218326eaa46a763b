package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * @Description 联系人表(contact_table)
 */
@Table(name = "contact_table")
public class ContactDBModel extends Model {
	/** 联系人ID */
	@Column(name = "contact_id", notNull = true)
	public int contactId;
	/** 联系人类型 */
	@Column(name = "type", notNull = true)
	public int type;
	/** 联系人参数JSON */
	@Column(name = "json")
	public String json;
	/**
	 * Owning enterprise; required. The json column above is the only nullable one here.
	 */
	@Column(name = "enterprise_id", notNull = true)
	public int enterpriseId;
}
