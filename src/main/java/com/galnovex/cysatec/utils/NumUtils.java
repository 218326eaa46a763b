package com.galnovex.cysatec.utils;

import android.text.TextUtils;

import java.text.NumberFormat;

public class NumUtils {
  public static String getNumStr(String s1){
    // Strips existing grouping commas, then regroups only the integer part and keeps the fraction.
    // "1234.5" gives "1,234.5"; "1234." gives "1,234.". Returns null for empty input or a lone ".".
    String aa = s1.replace(",", "");
    NumberFormat nf = NumberFormat.getNumberInstance();
    if(!TextUtils.isEmpty(aa)&&!".".equals(aa)){
      String ss[] = aa.split("\\.");
      int length = ss.length;
      StringBuilder sb = new StringBuilder();
      if(length==2){
        // NumberFormat follows the default locale, so the grouping separator may differ from a
        // comma.
        String s2 = ss[0].isEmpty() ? "" : String.valueOf(nf.format(Double.valueOf(ss[0])));
        sb.append(s2).append(".").append(ss[1]);
      }else if(aa.contains(".")){
        String s2 = String.valueOf(nf.format(Double.valueOf(aa)));
        sb.append(s2).append(".");
      }else{
        String s2 =String.valueOf(nf.format(Double.valueOf(aa)));
        sb.append(s2);
      }
      return sb.toString();
    }
    return null;
  }
}
