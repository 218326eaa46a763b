package com.galnovex.cysatec.task.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Reference list of visit plans tied to one object, with its own request tag.
 */
public class VisitPlanReferenceListFragment extends TaskReferenceListFragment {

    /**
     * 拜访计划
     */
    public static VisitPlanReferenceListFragment getInstance(@NonNull CustomerObject customerObject) {
        // A customer is always passed as object type 1 with its id, and never as a visit plan.
        return getInstance(1, customerObject.getId());
    }

    public static VisitPlanReferenceListFragment getInstance(int objType, int objId) {
        return getInstance(objType, objId, false);
    }

    public static VisitPlanReferenceListFragment getInstance(int objType, int objId, boolean isVisitPlan) {
        VisitPlanReferenceListFragment taskReferenceListFragment = new VisitPlanReferenceListFragment();
        Bundle bundle = createBundle(objType, objId, isVisitPlan);
        taskReferenceListFragment.setArguments(bundle);
        return taskReferenceListFragment;
    }

    @Override
    protected Object getRequestTag() {
        // This fixed tag groups this list's requests.
        return "visit_plan_list_http_tag";
    }

}
