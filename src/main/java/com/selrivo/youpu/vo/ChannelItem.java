package com.selrivo.youpu.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table whose primary key is orderId, not class_id, so two channels with the same orderId
 * overwrite each other on save.
 */
@DatabaseTable
public class ChannelItem{
	/**
	 * ORMLite needs this no-argument constructor to build rows read from the database.
	 */
	public ChannelItem(){}
	public ChannelItem(int id, String name, int orderId)
	{
		this.class_id = id;
		this.class_name = name;
		this.orderId = orderId;
	}
	/**
	 * This class does not implement Serializable, so this constant has no effect on any stream.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	@DatabaseField
	public int class_id;
	@DatabaseField
	public String class_name;
	/**
	 * orderId is the table key, so changing it on a stored item makes a new row rather than
	 * updating the old one.
	 */
	@DatabaseField(id = true)
	public int orderId;
	/**
	 * getId returns class_id, not the table key orderId.
	 */
	public int getId()
	{
		return class_id;
	}
	public String getName()
	{
		return class_name;
	}
	public void setId(int class_id)
	{
		this.class_id = class_id;
	}
	public void setName(String class_name)
	{
		this.class_name = class_name;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	@Override
	public String toString() {
		// orderId is left out, so two items at different positions can print the same.
		return "ChannelItem [id=" + class_id + ", name=" + class_name +  "]";
	}

}
