package com.galnovex.cysatec.base.esn.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Groups the schedule entries that belong to one date item.
 */
public class DateItem {
   /**
    * 日期项的起始时间戳
    */
   private int itemStartTime;

   /**
    * 约会 每日集合
    */
   private List<ScheduleData> scheduleDatas;

   /**
    * 是否第一次展示
    */
   private boolean firstShow;

   /**
    * The list starts empty and is never null unless addAll is passed null, which throws.
    */
   public DateItem() {
      scheduleDatas = new ArrayList<ScheduleData>();
   }

   public int getItemStartTime() {
      return itemStartTime;
   }

   public void setItemStartTime(int itemStartTime) {
      this.itemStartTime = itemStartTime;
   }

   /**
    * Returns the live list, so changes made by callers affect this item.
    */
   public List<ScheduleData> getScheduleDatas() {
      return scheduleDatas;
   }

   public void addScheduleData(ScheduleData scheduleData) {
      scheduleDatas.add(scheduleData);
   }
   
   public void addAll(Collection<ScheduleData> datas) {
      scheduleDatas.addAll(datas);
   }

   public boolean isFirstShow() {
      return firstShow;
   }

   public void setFirstShow(boolean firstShow) {
      this.firstShow = firstShow;
   }

}
