package com.galnovex.cysatec.schedule.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.selectItem.AbsSingleSelectItemActivity;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 日程的重要程度、提醒时间选择
 */
public class ScheduleItemActivity extends AbsSingleSelectItemActivity<CustomObject> {
    protected TextView titleTextView;

    protected String typeIsChecked = "";
    protected int typeIsCheckedKey = 1;

    protected int scheduleItemType = 0;


    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    public String parseToString(CustomObject data) {
        return data.getVal();
    }

    @Override
    public boolean parseEqual(CustomObject t1, CustomObject t2) {
        // Items match by key alone, so two entries with the same key but different text count as
        // the same choice.
        return t1.getKey() == t2.getKey();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        scheduleItemType = getIntent().getIntExtra("scheduleItemType", 0);
        // Defaults to key 1 when the caller passes no index, so the option with key 1 starts
        // selected.
        typeIsCheckedKey = getIntent().getIntExtra("scheduleTypeIndex", 1);//receive初始选项
        typeIsChecked = getIntent().getStringExtra("scheduleType");
    }

    @Override
    public String getTitleRes() {
        // Any scheduleItemType other than 1005 or 1006 leaves the title null.
        String title = null;
        switch (scheduleItemType) {
            case 1005://重要程度
                title = "重要程度";
                break;
            case 1006://提醒时间
                // Set here, as a side effect of building the title, so the bottom hint shows only
                // for the reminder-time list.
                showBottomHint = true;
                title = "提醒时间";
                break;
        }
        return title;
    }

    @Override
    protected Bundle parseBundle(CustomObject t) {
        Bundle bundle = new Bundle();
        // The caller reads back these two keys, the same ones it passed in, so the names must stay
        // in step on both sides.
        bundle.putString("scheduleType", t.getVal());//transfer提交值
        bundle.putInt("scheduleTypeIndex", t.getKey());
        return bundle;
    }

    @Override
    protected void requestData(boolean isLoadMore) {
        postRefresh();
        getCustomList();
    }

    /**
     * 获取重要程度、提醒时间的选项列表
     */
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {
                             @Override
                             public String getBaseUrl() {
                                 return getString(R.string.get_custom_list);
                             }

                             @Override
                             public HashMap<String, String> createParamsMap() {
                                 return new HashMap<String, String>() {
                                     {
                                         put("objName", "Task");
                                     }
                                 };
                             }

                             @Override
                             public Object getTag() {
                                 // The tag is the simple name of this anonymous parameter class,
                                 // not of the activity.
                                 return getClass().getSimpleName();
                             }
                         },
                new HttpAsynCallback<CustomListObject>() {
                    @Override
                    public CustomListObject parseData(Gson gson, String data) {
                        return gson.fromJson(data, CustomListObject.class);
                    }

                    @Override
                    public void onAsynSuccess(CustomListObject object, Object tag) {
                        dismissRefresh();
                        if (object != null) {
                            CustomList customObject = object.getAttrList();
                            List<CustomObject> listItems = null;
                            // With any other scheduleItemType, listItems stays null and that null
                            // is passed to the adapter.
                            switch (scheduleItemType) {
                                case 1005://重要程度
                                    listItems = formatData(customObject.getLevelList());
                                    break;
                                case 1006://提醒时间
                                    listItems = formatData(customObject.getRemindTimeList());
                                    break;
                            }
                            adapter.setNewData(listItems);
                        }
                    }

                    @Override
                    public void onAsynError(HttpException exception, Object tag) {
                        dismissRefresh();
                        Toast.showToast(ScheduleItemActivity.this, exception.showErrorMessage());
                    }
                });

    }

    /**
     * 过滤已删除、停用的选项，并标记选中项
     */
    private List<CustomObject> formatData(List<CustomObject> sourceList) {
        List<CustomObject> customObjectList = new ArrayList<>();
        if (!CollectionsUtil.isEmpty(sourceList)) {
            for (CustomObject customObject : sourceList) {
                // Only options that are neither deleted nor stopped are kept; a preselected key
                // that was filtered out leaves nothing checked.
                if (customObject.getIsDeleted() == 0 && customObject.getIsStop() == 0) {
                    if (typeIsCheckedKey == customObject.getKey()) {
                        customObject.setChecked(true);
                        // Both the checked flag and the selection field are set, since the key
                        // alone cannot mark the item as chosen.
                        customObject.selection = true;
                    }
                    customObjectList.add(customObject);
                }
            }
        }
        return customObjectList;
    }
}
