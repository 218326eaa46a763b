package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**城市版本*/

@Table(name="citys_table")
public class CityDBModel extends Model {
	/**
	 * Version string stored next to the JSON; both columns are required.
	 */
	@Column(name = "version", notNull = true)
	public String version;
	@Column(name = "json", notNull = true)
	public String json;
}
