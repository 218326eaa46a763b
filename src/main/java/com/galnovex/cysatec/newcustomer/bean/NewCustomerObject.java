package com.galnovex.cysatec.newcustomer.bean;

/**
 * Class with no fields or methods.
 */
public class NewCustomerObject{
}
