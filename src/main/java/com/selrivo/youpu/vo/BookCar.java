package com.selrivo.youpu.vo;

import java.io.Serializable;

/**
 * 车辆信息
 * 
 */
public class BookCar implements Serializable {

	/**
	 * Read-only value object with no setters, so its fields are only ever set reflectively, for
	 * example by a JSON binder.
	 */
	private int id; // 车辆ID
	private String name; // 车辆名称
	private int sites; // 可乘人数
	private int price; // 费用
	private String comment; // 备注
	private String pic; // 车辆图片地址

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSites() {
		return sites;
	}

	public String getComment() {
		return comment;
	}

	public int getPrice() {
		return price;
	}

	public String getPic() {
		return pic;
	}

}
