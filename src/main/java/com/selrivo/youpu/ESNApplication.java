/*
 * Gives typed access to the running application object, and caches a list of circle data built
 * from a server JSON array. getInstance casts the base class's instance, which works only when
 * this subclass is the object the platform created.
 */
package com.selrivo.youpu;

import android.content.Context;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;
import com.selrivo.youpu.data.QuanziData;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单中声明的 Application（最外层子类）；BaseApplication、ESNBaseApplication 的 getInstance 返回的都是它。
 */
public class ESNApplication extends ESNBaseApplication {

    /** 当前用户的圈子（企业空间）列表缓存 */
    private List<QuanziData> qzList;

    public static ESNApplication getInstance() {
        return (ESNApplication) BaseApplication.getInstance();
    }

    public static ESNBaseApplication getESNInstance() {
        return ESNBaseApplication.getInstance();
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * Null until setQzList has run once; after that it is never null.
     */
    public List<QuanziData> getQzList() {
        return qzList;
    }

    /**
     * 解析服务端返回的圈子数组并缓存。
     */
    public void setQzList(JSONArray data) {
        List<QuanziData> list = new ArrayList<QuanziData>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, so that null
                // reaches the QuanziData constructor.
                list.add(new QuanziData(data.optJSONObject(i)));
            }
        }
        // The field is replaced by a new list rather than cleared, so a list already handed out is
        // not altered by this call.
        this.qzList = list;
    }
}
