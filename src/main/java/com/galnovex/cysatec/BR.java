package com.galnovex.cysatec;

/**
 * Each constant is a data-binding field id; 0 stands for all fields of the bound object.
 */
public class BR {
  public static final int _all = 0;

  public static final int dataSummary = 1;

  public static final int isAdd = 2;

  public static final int isVisible = 3;

  public static final int list = 4;

  public static final int name = 5;

  public static final int payment = 6;

  public static final int paymentDetail = 7;

  public static final int paymentStage = 8;
}
