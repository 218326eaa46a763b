package com.galnovex.cysatec.clue.data;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Count holder for the clue list tabs; fields keep their snake_case names, so JSON keys must match
 * them exactly.
 */
public class ClueListNum extends BaseObject{
	  private int own_own;
	  private int own_create;
	  private int sub_own;
	  private int sub_create;
	  private int all;
	  private int isMaster;
	  
	/**
	 * Getters and setters are paired by field; own_own's setter sits below own_create's getter.
	 */
	public int getOwn_own() {
		return own_own;
	}
	public int getOwn_create() {
		return own_create;
	}
	public void setOwn_create(int own_create) {
		this.own_create = own_create;
	}
	public void setOwn_own(int own_own) {
		this.own_own = own_own;
	}
	public int getSub_own() {
		return sub_own;
	}
	public void setSub_own(int sub_own) {
		this.sub_own = sub_own;
	}
	public int getSub_create() {
		return sub_create;
	}
	public void setSub_create(int sub_create) {
		this.sub_create = sub_create;
	}
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	
	public int getIsMaster() {
		return isMaster;
	}
	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}
}
