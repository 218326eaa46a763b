package com.galnovex.cysatec.base.esn.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * orderId is the primary key, so two channels with the same order value overwrite each other.
 */
@DatabaseTable
public class ChannelItem {
  /**
   * Unused by serialization because the class does not implement Serializable.
   */
  private static final long serialVersionUID = -6465237897027410019L;

  @DatabaseField(id = true)
  public int orderId;

  @DatabaseField
  public int class_id;

  @DatabaseField
  public String class_name;

  public ChannelItem() {
  }

  public ChannelItem(int id, String name, int orderId) {
    super();
    this.class_id = id;
    this.class_name = name;
    this.orderId = orderId;
  }

  public int getId() {
    return class_id;
  }

  public void setId(int id) {
    this.class_id = id;
  }

  public String getName() {
    return class_name;
  }

  public void setName(String name) {
    this.class_name = name;
  }

  public int getOrderId() {
    return orderId;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  /**
   * orderId is left out of the text.
   */
  @Override
  public String toString() {
    return "ChannelItem [id=" + class_id + ", name=" + class_name + "]";
  }


}
