package com.galnovex.cysatec.task.create;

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
 * 任务类型、提醒时间
 */
public class TaskItemActivity extends AbsSingleSelectItemActivity<CustomObject> {
    protected TextView titleTextView;
    protected String typeIsChecked = "";
    /**
     * Key of the preselected item, read from the intent; it defaults to 1 when none is passed.
     */
    protected int typeIsCheckedKey = 1;

    /**
     * 1005 selects the task type list and 1006 the reminder time list; any other value shows no
     * title and leaves the list empty.
     */
    protected int itemType = 0;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    public String parseToString(CustomObject customObject) {
        return customObject.getVal();
    }

    @Override
    public boolean parseEqual(CustomObject self, CustomObject other) {
        return self.getKey() == other.getKey();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Read directly from the intent rather than from the passed bundle.
        itemType = getIntent().getIntExtra("scheduleItemType", 0);
        typeIsCheckedKey = getIntent().getIntExtra("selectTypeIndex", 1);
        typeIsChecked = getIntent().getStringExtra("selectType");
    }

    @Override
    public String getTitleRes() {
        switch (itemType) {
            case 1005:
                return "任务类型";

            case 1006:
                // Only the reminder time screen shows the bottom hint, and the flag is set as a
                // side effect of fetching the title.
                showBottomHint = true;
                return "提醒时间";

            default:
                break;
        }
        return null;
    }

    @Override
    protected Bundle parseBundle(CustomObject customObject) {
        // The result uses the same "selectType" and "selectTypeIndex" keys the caller passes in,
        // so a chosen item can be preselected next time.
        Bundle bundle = new Bundle();
        bundle.putString("selectType", customObject.getVal());
        bundle.putInt("selectTypeIndex", customObject.getKey());
        return bundle;
    }

    @Override
    protected void requestData(boolean showRefresh) {
        // The refresh indicator is shown before the request, and both the success and error
        // callbacks dismiss it.
        postRefresh();
        getCustomList();
    }

    private void getCustomList() {

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return (new HashMap<String, String>() {
                    {
                        put("objName", "Task");
                    }
                });
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {
            @Override
            public CustomListObject parseData(Gson gson, String jsonData) {
                return gson.fromJson(jsonData, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject customListObject, Object tag) {
                dismissRefresh();
                if (customListObject != null && customListObject.getAttrList() != null) {
                    // An absent attribute list leaves the list as it is.
                    CustomList customList = customListObject.getAttrList();
                    List<CustomObject> listItems = null;
                    switch (itemType) {
                        case 1005:
                            listItems = formatData(customList.getTypeList());
                            break;
                        case 1006:
                            listItems = formatData(customList.getRemindTimeList());
                            break;
                        default:
                            break;
                    }
                    // For an unknown item type this passes null to the adapter.
                    adapter.setNewData(listItems);
                }
            }

            @Override
            public void onAsynError(HttpException ex, Object tag) {
                dismissRefresh();
                Toast.showToast(TaskItemActivity.this, ex.showErrorMessage());
            }
        });
    }


    /**
     * Drops deleted and stopped entries, then marks the entry whose key equals the preselected key
     * as checked and selected. A null or empty source gives an empty list.
     */
    private List<CustomObject> formatData(List<CustomObject> sourceList) {
        List<CustomObject> customObjectList = new ArrayList<>();
        if (!(CollectionsUtil.isEmpty(sourceList))) {
            for (CustomObject customObject : sourceList) {
                // Only entries that are neither deleted nor stopped are offered.
                if (customObject.getIsDeleted() == 0 && customObject.getIsStop() == 0) {
                    if (typeIsCheckedKey == customObject.getKey()) {
                        customObject.setChecked(true);
                        customObject.selection = true;
                    }
                    customObjectList.add(customObject);
                }
            }
        }

        return customObjectList;
    }

}
