package com.galnovex.cysatec.clue.data;

import com.google.gson.annotations.SerializedName;

/**
 * Create request body; ImportSource is sent as a String here but as an int in RequstEditClue.
 */
public class RequstCreateClue {
	/***  线索姓名	 **/
	@SerializedName("Name")
	public String name;
	/***  线索反馈	 **/
	@SerializedName("Feedback")
	public String feedback;
	/***  公司名	 **/
	@SerializedName("Company")
	public String company;
	/***  线索来源ID	 **/
	@SerializedName("Source")
	public int source;
	/***  导入边际	 **/
	@SerializedName("ImportSource")
	public String importSource;
	/***  导入源	 **/
	@SerializedName("ImportSourceDescription")
	public String importSourceDescription;
	/***  公司电话	 **/
	@SerializedName("Phone")
	public String phone;
	/***  手机	 **/
	@SerializedName("Mobile")
	public String mobile;
	/***  邮箱	 **/
	@SerializedName("Email")
	public String email;
	/***  微信号	 **/
	@SerializedName("Wechat")
	public String wechat;
	/***  QQ	 **/
	@SerializedName("QQ")
	public String qq;
	/***  购买需求描述	 **/
	@SerializedName("RequirementDescription")
	public String requirementDescription;
	/***  备注	 **/
	@SerializedName("Description")
	public String description;
	/***  负责人ID	 **/
	@SerializedName("OwnerID")
	public int ownerID;
}
