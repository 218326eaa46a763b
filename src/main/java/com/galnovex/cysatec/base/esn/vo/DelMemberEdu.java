package com.galnovex.cysatec.base.esn.vo;

/**
 * Result of a member deletion: the id plus error code and message fields.
 */
public class DelMemberEdu {
   public String id;
   public String error_code;
   public String error_msg;
}
