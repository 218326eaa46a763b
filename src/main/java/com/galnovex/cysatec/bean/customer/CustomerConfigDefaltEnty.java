package com.galnovex.cysatec.bean.customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerConfigDefaltEnty {

    //列表模式配置默认数据
    public static List<ListModeBean> getDefaltModelData() {
        List<ListModeBean> data = new ArrayList<>();

        ListModeBean list = new ListModeBean();
        list.setLabel("列表");
        // The keys are not in display order: the card mode uses "3" and the map mode uses "2".
        // Code should match modes on the key, not on list position.
        list.setKey("1");
        list.setChecked("1");
        data.add(list);

        ListModeBean card = new ListModeBean();
        card.setLabel("卡片");
        card.setKey("3");
        card.setChecked("1");
        data.add(card);

        ListModeBean map = new ListModeBean();
        map.setLabel("地图");
        map.setKey("2");
        map.setChecked("1");
        data.add(map);

        return data;
    }


    //地图模式
    public static ListModeBean getMapModelData() {
        // This builds a fresh object with the same values as the map entry in getDefaltModelData,
        // so the two must be changed together.
        ListModeBean map = new ListModeBean();
        map.setLabel("地图");
        map.setKey("2");
        map.setChecked("1");
        return map;
    }

    //列表筛选配置默认数据
    public static List<ListModeBean> getDefaltEntyData() {
        // Every default starts checked ("1"), and a new list is returned on each call, so callers
        // may change it freely.
        List<ListModeBean> data = new ArrayList<>();

        ListModeBean myCenter = new ListModeBean();
        myCenter.setLabel("我负责的");
        myCenter.setKey("3");
        myCenter.setChecked("1");
        data.add(myCenter);

        ListModeBean meFollow = new ListModeBean();
        meFollow.setLabel("我关注的");
        meFollow.setKey("2");
        meFollow.setChecked("1");
        data.add(meFollow);

        ListModeBean meInvolve = new ListModeBean();
        meInvolve.setLabel("我参与的");
        meInvolve.setKey("4");
        meInvolve.setChecked("1");
        data.add(meInvolve);

        ListModeBean everyAll = new ListModeBean();
        everyAll.setLabel("全部的");
        everyAll.setKey("6");
        everyAll.setChecked("1");
        data.add(everyAll);

        ListModeBean weInvole = new ListModeBean();
        weInvole.setLabel("客户公海");
        weInvole.setKey("7");
        weInvole.setChecked("1");
        data.add(weInvole);

        ListModeBean weDirect = new ListModeBean();
        weDirect.setLabel("我下属的");
        weDirect.setKey("5");
        weDirect.setChecked("1");
        data.add(weDirect);

        ListModeBean key = new ListModeBean();
        key.setLabel("重点的");
        key.setKey("1");
        key.setChecked("1");
        data.add(key);

        return data;
    }
}
