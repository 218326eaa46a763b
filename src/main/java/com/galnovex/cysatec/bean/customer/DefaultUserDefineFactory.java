package com.galnovex.cysatec.bean.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fallback lists used when no saved configuration exists; each call returns new,
 * mutable lists.
 */
public class DefaultUserDefineFactory {
    /**
     * 获取默认具备的客户简单list
     */
    public static List<ListModeBean> getDefaultCustomerViewModelList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("列表");
        listModeBean.setKey("1");
        modeBeanArrayList.add(listModeBean);

        // The loop makes two entries: i == 0 gives 卡片/3 and i == 1 gives 地图/2.
        for (int i = 0; i < 2; i++) {
            ListModeBean listModeBean1 = new ListModeBean();
            if (i == 0) {
                listModeBean1.setLabel("卡片");
                listModeBean1.setKey("3");
            } else {
                listModeBean1.setLabel("地图");
                listModeBean1.setKey("2");
            }

            modeBeanArrayList.add(listModeBean1);
        }
        return modeBeanArrayList;
    }

    /**
     * 获取默认具备的客户tabList
     */
    public static List<ListModeBean> getDefaultCustomerTabList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("我负责的");
        listModeBean.setKey("3");
        modeBeanArrayList.add(listModeBean);
        ListModeBean listModeBean1 = new ListModeBean();
        listModeBean1.setLabel("我关注的");
        listModeBean1.setKey("2");
        modeBeanArrayList.add(listModeBean1);
        ListModeBean listModeBean2 = new ListModeBean();
        listModeBean2.setLabel("我参与的");
        listModeBean2.setKey("4");
        modeBeanArrayList.add(listModeBean2);
        ListModeBean listModeBean7 = new ListModeBean();
        listModeBean7.setLabel("全部的");
        listModeBean7.setKey("6");
        modeBeanArrayList.add(listModeBean7);
        ListModeBean listModeBean3 = new ListModeBean();
        listModeBean3.setLabel("客户公海");
        listModeBean3.setKey("7");
        modeBeanArrayList.add(listModeBean3);
        ListModeBean listModeBean6 = new ListModeBean();
        listModeBean6.setLabel("我下属的");
        listModeBean6.setKey("5");
        modeBeanArrayList.add(listModeBean6);
        ListModeBean listModeBean5 = new ListModeBean();
        listModeBean5.setLabel("重点的");
        listModeBean5.setKey("1");
        modeBeanArrayList.add(listModeBean5);

        return modeBeanArrayList;
    }

    /**
     * 获取默认具备的客户 计划 简单列表
     */
    public static List<ListModeBean> getDefaultTaskViewModelList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("日历'");
        listModeBean.setKey("2");
        modeBeanArrayList.add(listModeBean);
        ListModeBean listModeBean1 = new ListModeBean();
        listModeBean1.setLabel("列表");
        listModeBean1.setKey("1");
        modeBeanArrayList.add(listModeBean1);

        return modeBeanArrayList;
    }

    /**
     * 计划 tab 顺序
     */
    public static List<ListModeBean> getDefaultTaskTabList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("全部的");
        listModeBean.setKey("1");
        modeBeanArrayList.add(listModeBean);
        ListModeBean listModeBean1 = new ListModeBean();
        listModeBean1.setLabel("未开始");
        listModeBean1.setKey("2");
        modeBeanArrayList.add(listModeBean1);
        ListModeBean listModeBean2 = new ListModeBean();
        listModeBean2.setLabel("进行中");
        listModeBean2.setKey("3");
        modeBeanArrayList.add(listModeBean2);
        ListModeBean listModeBean3 = new ListModeBean();
        listModeBean3.setLabel("已完成");
        listModeBean3.setKey("4");
        modeBeanArrayList.add(listModeBean3);
        ListModeBean listModeBean4 = new ListModeBean();
        listModeBean4.setLabel("已取消");
        listModeBean4.setKey("5");
        modeBeanArrayList.add(listModeBean4);
        ListModeBean listModeBean5 = new ListModeBean();
        listModeBean5.setLabel("已调整");
        listModeBean5.setKey("6");
        modeBeanArrayList.add(listModeBean5);
        ListModeBean listModeBean6 = new ListModeBean();
        listModeBean6.setLabel("待确认");
        listModeBean6.setKey("7");
        modeBeanArrayList.add(listModeBean6);
        ListModeBean listModeBean7 = new ListModeBean();
        listModeBean7.setLabel("我关注的");
        listModeBean7.setKey("8");
        modeBeanArrayList.add(listModeBean7);

        return modeBeanArrayList;
    }

    /**
     * 日程 tab 顺序
     */
    public static List<ListModeBean> getDefaultScheduleTabList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("全部的");
        listModeBean.setKey("1");
        modeBeanArrayList.add(listModeBean);
        ListModeBean listModeBean1 = new ListModeBean();
        listModeBean1.setLabel("未开始");
        listModeBean1.setKey("2");
        modeBeanArrayList.add(listModeBean1);
        ListModeBean listModeBean2 = new ListModeBean();
        listModeBean2.setLabel("进行中");
        listModeBean2.setKey("3");
        modeBeanArrayList.add(listModeBean2);
        ListModeBean listModeBean3 = new ListModeBean();
        listModeBean3.setLabel("已完成");
        listModeBean3.setKey("4");
        modeBeanArrayList.add(listModeBean3);

        return modeBeanArrayList;
    }

    /**
     * 获取默认具备的客户日程简单列表
     */
    public static List<ListModeBean> getDefaultScheduleViewModelList() {
        List<ListModeBean> modeBeanArrayList = new ArrayList<>();
        ListModeBean listModeBean = new ListModeBean();
        listModeBean.setLabel("日历'");
        listModeBean.setKey("2");
        modeBeanArrayList.add(listModeBean);
        ListModeBean listModeBean1 = new ListModeBean();
        listModeBean1.setLabel("列表");
        listModeBean1.setKey("1");
        modeBeanArrayList.add(listModeBean1);

        return modeBeanArrayList;
    }
}
