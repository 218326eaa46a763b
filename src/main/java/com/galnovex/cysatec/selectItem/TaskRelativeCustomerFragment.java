package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.os.Bundle;

import com.galnovex.cysatec.bean.customer.CustomerObject;

import java.util.ArrayList;

/**
 * Customer picker used when relating customers to a task; it only adds the from-task flag on top
 * of the base customer selection.
 */
public class TaskRelativeCustomerFragment extends CustomerSelectFragment {

    public static TaskRelativeCustomerFragment getInstance(ArrayList<CustomerObject> selectData,
                                                           boolean isFromTask,
                                                           int maxSelectCount, int showStyle) {
        TaskRelativeCustomerFragment fragment = new TaskRelativeCustomerFragment();
        Bundle bd = new Bundle();
        // A showStyle of zero or below is not stored, so the base class sees the key as absent.
        if (showStyle > 0) {
            bd.putInt("arg_intent_showstyle", showStyle);
        }
        bd.putSerializable(ARG_INTENT_SELECTED_LIST, selectData);
        bd.putSerializable("key_from_task_boolean", isFromTask);
        bd.putInt("arg_intent_max_select_count_int", maxSelectCount);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Read after super so the flag from the arguments wins over anything the base class set.
        isFromTask = bundle.getBoolean("key_from_task_boolean");
    }

    @Override
    public AbsSelectItemAdapter<CustomerObject> createAdapter(Context context) {
        return new TaskRelativeCustomerAdapter(context);
    }
}
