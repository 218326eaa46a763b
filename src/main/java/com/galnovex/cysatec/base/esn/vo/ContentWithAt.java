package com.galnovex.cysatec.base.esn.vo;

import java.util.List;

/**
 * Holds display text together with the ids of the members mentioned in it.
 */
public class ContentWithAt {

   private String strShow;

   private List<String> atMemberIds;

   /**
    * The list is stored as given, so later changes by the caller show up here.
    */
   public ContentWithAt(String strShow, List<String> atMemberIds) {
      this.strShow = strShow;
      this.atMemberIds = atMemberIds;
   }

   public String getStrShow() {
      return strShow;
   }

   public void setStrShow(String strShow) {
      this.strShow = strShow;
   }

   public List<String> getAtMemberIds() {
      return atMemberIds;
   }

   public void setAtMemberIds(List<String> atMemberIds) {
      this.atMemberIds = atMemberIds;
   }
}
