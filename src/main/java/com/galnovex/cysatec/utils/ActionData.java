package com.galnovex.cysatec.utils;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.sdk.param.BusinessParam;
import com.galnovex.cysatec.sdk.param.HomeRequstType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * All static fields are process-wide shared state and are not written by Java serialization; only
 * the instance fields travel.
 */
@Deprecated
public class ActionData implements Serializable {
  //带过去的条件参数
  public List<BusinessParam.CondsEntity> conds = Utility.listNewInstance();
  public static boolean pressRadioCustomerAll = false;

  //------------------------------以下为客户关系选择行业存储省市区-----------------------------------
  public static int pressRadioCustomerId = -111;//按钮被按下的id
  public static String analyseTrade;//选择的行业名字 与行业id相对应
  /**
   * 标识发送到的界面
   */
  public static String isFromActivity;
  /**
   * This is a fixed marker value, unlike the mutable statics around it.
   */
  public static final int isFromDepartType = 123;
  public static HashSet<MailObject> saveMailObj = new HashSet<MailObject>();
  public static boolean isWork = false;//作为工作圈
  public static boolean isWorkToGuiJi = false;//作为足迹

  @SerializedName("sub")
  public HomeRequstType sub;//第三级类型
  public String title;
  public int timeType;
  public int cycleType;
  public int scope;
  public int stageType;
  public String sortAttr;
  public String sortDir;
  public int rowsPerPage;//可选
  public int page;//可选
  public int timestamp;
}
