package com.galnovex.cysatec.newcustomer.create;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomObject;

import java.util.ArrayList;
import java.util.List;

public class CustomerUtil {

	/**
	 * Codes 1 to 8 map to phone labels. Any other value falls back to the company label, so code 1
	 * and unknown codes give the same text.
	 */
	public static String getNameForKey(Context context, int position) {
		String key;
		switch (position) {
		case 1:
			// 公司
			key = context.getResources().getString(R.string.company_phone_label);
			break;
		case 2:
			// 销售
			key = context.getResources().getString(R.string.customer_sales_phone);
			break;
		case 3:
			// 工厂
			key = context.getResources().getString(R.string.customer_factory_phone);
			break;
		case 4:
			// 仓库
			key = context.getResources().getString(R.string.customer_warehouse_phone);
			break;
		case 5:
			// 配送
			key = context.getResources().getString(R.string.customer_delivery_phone);
			break;
		case 6:
			// 门店
			key = context.getResources().getString(R.string.customer_store_phone);
			break;
		case 7:
			// 其他
			key = context.getResources().getString(R.string.customer_other_phone);
			break;
		case 8:
			//传真
			key = context.getResources().getString(R.string.customer_fax);
			break;
		default:
			key = context.getResources().getString(R.string.company_phone_label);
			break;
		}
		return key;
	}

	/**
	 * Address labels cover codes 1 to 7 and have no fax entry. Unknown codes fall back to the
	 * company address label.
	 */
	public static String getAddressNameForKey(Context context, int position) {
		String key;
		switch (position) {
		case 1:
			// 公司
			key = context.getResources().getString(R.string.company_address_label);
			break;
		case 2:
			// 销售
			key = context.getResources().getString(R.string.customer_sales_address);
			break;
		case 3:
			// 工厂
			key = context.getResources().getString(R.string.customer_factory_address);
			break;
		case 4:
			// 仓库
			key = context.getResources().getString(R.string.customer_warehouse_address);
			break;
		case 5:
			// 配送
			key = context.getResources().getString(R.string.customer_delivery_address);
			break;
		case 6:
			// 门店
			key = context.getResources().getString(R.string.customer_store_address);
			break;
		case 7:
			// 其他
			key = context.getResources().getString(R.string.customer_other_address);
			break;
		default:
			key = context.getResources().getString(R.string.company_address_label);
			break;
		}
		return key;
	}
	
	/**
	 * @param list 原始列表，过滤掉已删除或已停用的项
	 * @return 未删除且未停用的列表
	 */
	public static List<CustomObject> formatData(List<CustomObject> list) {
		List<CustomObject> customObjectList = new ArrayList<CustomObject>();
		// A null list yields an empty list, not null.
		if(null==list){
			return customObjectList;
		}
		for(CustomObject customObject:list){
			// An item is kept only when both isDeleted and isStop are exactly 0. Any other value
			// drops it.
			if(0==customObject.getIsDeleted()&&0==customObject.getIsStop()){
				customObjectList.add(customObject);
			}
		}
		return customObjectList;
	}
	
	/**
	 * Returns the val of the first item whose key matches, or null if none does. customObjects
	 * must be non-null.
	 */
	public static String getValueByKey(List<CustomObject> customObjects,int key){
		String value=null;
		for(int i=0;i<customObjects.size();i++){
			if(customObjects.get(i).getKey()==key){
				value=customObjects.get(i).getVal();
				break;
			}
		}
		
		return value;
	}

	/**
	 * This is the inverse of getLevel for codes 2 to 5. Any other text, including null, maps to
	 * "1". For example, "中型客户" gives "3".
	 */
	public static String getLevelCode(String level){
		String code="1";
		if("VIP客户".equals(level)){
			code="5";
		}else if("小型客户".equals(level)){
			code="2";
		}else if("中型客户".equals(level)){
			code="3";
		}else if("大型客户".equals(level)){
			code="4";
		}
		return code;
	}
	/**
	 * 客户级别
	 */
	public static String getLevel(int code){
		
		// Codes outside 0 to 5 keep this single-space default, the same value that code 0 returns.
		String level = " ";
		switch (code) {
		case 5:// VIP客户
			level = "VIP客户";
			break;
		case 4://大型客户
			level = "大型客户";
			break;
		case 3://中型客户
			level = "中型客户";
			break;
		case 2://小型客户
			level = "小型客户";
			break;
		case 1://无
			level = "\u65E0";
			break;
		case 0:
			level = " ";
			break;
		default:
			break;
		}
		return level;
		
	}
}
