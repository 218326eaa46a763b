package com.galnovex.cysatec.observer.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Separate table that also keeps city JSON with a version, under its own column names.
 */
@Table(name = "Citydistrct")
public class Citydistrct extends Model{

	@Column(name = "Cityjson", notNull = true)
	public String cityjson;
	@Column(name = "Cityversion", notNull = true)
	public String cityversion;
}
