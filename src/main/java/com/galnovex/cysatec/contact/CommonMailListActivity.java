/*
 * Reuses MyDepartmentMailListActivity's selection flow. Its default fragment is a
 * CustomerDepartmentAddFragment built from the inherited departmentId and titleStr.
 */
package com.galnovex.cysatec.contact;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;

/**
 * 公用的同事选择：从全公司（或 departmentId 指定的部门）选负责人、参与人、知会人；
 * 选择结果按 type 返回（与“我的部门”选择相同，见 MyDepartmentMailListActivity）。
 */
public class CommonMailListActivity extends MyDepartmentMailListActivity {

    @Override
    public Fragment getDefaultFragment() {
        int deptId = -1;
        // An empty or non-numeric departmentId falls back to -1, e.g. "12" gives 12 but "a1" gives
        // -1.
        if (!TextUtils.isEmpty(departmentId) && TextUtils.isDigitsOnly(departmentId)) {
            deptId = Integer.parseInt(departmentId);
        }
        // A null or empty title falls back to the generic please-select-a-colleague string.
        String title = TextUtils.isEmpty(titleStr) ? getString(R.string.please_select_a_colleague) : titleStr;
        return CustomerDepartmentAddFragment.getInstance(title, deptId);
    }
}
