package com.galnovex.cysatec.clue.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.record.Owner;

/**
 * Full clue record shown on the detail screen; ids such as CreatedByID and TransedAccountID arrive
 * as nested Owner objects.
 */
public class ClueDetailObj extends BaseObject{
	
	@SerializedName("ID")
	public int id;					//线索ID
	@SerializedName("Name")
	public String name;				//线索姓名
	@SerializedName("Status")
	public int status;				//线索状态
	@SerializedName("Feedback")
	public String feedback; 		//线索反馈
	@SerializedName("Department")
	public String department;		//部门
	@SerializedName("Company")
	public String company;			//公司名
	@SerializedName("Source")
	public int source;				//线索来源ID
	@SerializedName("ImportSource")
	public int importSource;		//导入边际
	@SerializedName("ImportSourceDescription")
	public String importSourceDescription;		//导入源
	@SerializedName("Phone")
	public String phone;			//公司电话
	@SerializedName("Mobile")
	public String mobile;			//手机
	@SerializedName("Email")
	public String email;			//邮箱
	@SerializedName("Wechat")
	public String wechat;			//微信号
	@SerializedName("QQ")
	public String qq;				//QQ
	
	@SerializedName("CreatedTime")
	public String createdTime;		//创建时间
	@SerializedName("AssignedTime")
	public String assignedTime;		//分配时间
	@SerializedName("CreatedByID")
	public Owner createdByID;		//创建人
	@SerializedName("OwnerID")
	public Owner owner;				//负责人
	@SerializedName("RequirementDescription")
	public String requirementDescription; //购买需求描述
	@SerializedName("Description")
	public String description;				//备注
	@SerializedName("HaveTransed")
	public int haveTransed;		//线索状态 0 - 未转化 1-已转化
	@SerializedName("TransedAccountID")
	public Owner transedAccountID;		//已转化的客户ID
	@SerializedName("TransedContactID")
	public Owner transedContactID;		//已转化联系人ID
	
	// 线索来源ID转换为显示文字
	public String getValueByKey(Context mContext, int key){
		// Maps a source id from 0 to 17 to its localized label; any other value, including a
		// negative one, shows the "none" string.
		String value;
		switch (key) {
		case 0:
			value = mContext.getResources().getString(R.string.marketing_activities);
			break;
		case 1:
			value = mContext.getResources().getString(R.string.search_engines);
			break;
		case 2:
			value = mContext.getResources().getString(R.string.advertisement);
			break;
		case 3:
			value = mContext.getResources().getString(R.string.conference_sales);
			break;
		case 4:
			value = mContext.getResources().getString(R.string.customer_interduce);
			break;
		case 5:
			value = mContext.getResources().getString(R.string.frined_introduce);
			break;
		case 6:
			value = mContext.getResources().getString(R.string.visit_phone);
			break;
		case 7:
			value = mContext.getResources().getString(R.string.visit_door);
			break;
		case 8:
			value = mContext.getResources().getString(R.string.business_information);
			break;
		case 9:
			value = mContext.getResources().getString(R.string.mobile_phone_address_book);
			break;
		case 10:
			value = mContext.getResources().getString(R.string.business_card);
			break;
		case 11:
			value = mContext.getResources().getString(R.string.wck_str);
			break;
		case 12:
			value = mContext.getResources().getString(R.string.chaokett);
			break;
		case 13:
			value = mContext.getResources().getString(R.string.xiansuo_gaoduan);
			break;
		case 14:
			value = mContext.getResources().getString(R.string.xiansuo_zhongduan);
			break;
		case 15:
			value = mContext.getResources().getString(R.string.xiansuo_toutiao);
			break;
		case 16:
			value = mContext.getResources().getString(R.string.xiansuo_edm);
			break;
		case 17:
			value = mContext.getResources().getString(R.string.xiansuo_quanbu);
			break;
		default:
			value = mContext.getResources().getString(R.string.none);
			break;
		}
		return value;
	}
	
	/**
	 * Builds a mail recipient from the clue owner; owner must be non-null or this throws
	 * NullPointerException.
	 */
	public MailObject getMailObject(){
		MailObject user = new MailObject();
		user.id = owner.id;
		user.name = owner.name;
		return user;
	}

}
