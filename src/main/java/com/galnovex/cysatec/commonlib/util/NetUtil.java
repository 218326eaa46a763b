/*
 * Static helpers that parse strings with fallbacks, convert objects, format decimals to two places
 * and read the device ID.
 */
package com.galnovex.cysatec.commonlib.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class NetUtil {
	public static boolean isNull(CharSequence str) {
        // The literal text null, in any case, also counts as empty.
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.toString());
    }
	
	public static int getValueOfInt(String value,int defValue){
		try{
			if(!isNull(value)){
				// Unparseable text such as 12a throws inside the try, so the default is returned.
				defValue=Integer.valueOf(value);
			}
		}catch(Exception e){
			
		}
		
		return defValue;
	}
	
	public static boolean getValueOfBoolean(String value,boolean defValue){
		try{
			if(!isNull(value)){
				// Boolean.valueOf does not throw; any text other than true, in any case, yields
				// false rather than the default.
				defValue=Boolean.valueOf(value);
			}
		}catch(Exception e){
			
		}
		
		return defValue;
	}
	
	public static String changeObjToString(Object obj){
		return obj == null ? null : String.valueOf(obj);
	}
	
	public static int changeObjToInt(Object obj){
		// Null maps to Integer.MIN_VALUE; a non-String object or non-numeric text throws.
		return obj == null ? Integer.MIN_VALUE : Integer.valueOf((String) obj);
	}
	
	public static String getDoubleString(String doubleValue){
        String valueStrValue=null;
        // Runs outside the try, so null or non-numeric input throws; 3.14159 formats as 3.14.
        Double value = Double.valueOf(doubleValue);
        try {
        	DecimalFormat myformat = new DecimalFormat("0.00");
        	valueStrValue = myformat.format(value);
		} catch (Exception e) {
			e.printStackTrace();
			valueStrValue = "";
		}
        return valueStrValue;
    }
	
	public static String getImei(Context context){
		TelephonyManager telephonymanage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonymanage.getDeviceId();
		if(imei == null){
			imei = "";
		}
		return imei;
	}

}
