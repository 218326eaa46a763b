/*
 * A confirmation screen for a single department read from the fragment arguments. Confirming puts
 * the department, a type code and its name into a result intent, sets the host activity's result
 * and finishes the activity. Cancelling pops the fragment back stack and leaves the activity open.
 * Both the name shown and the name returned fall back to an empty string when the argument is
 * missing or is not a DepartmentTypeModel.
 */
package com.galnovex.cysatec.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;

import java.io.Serializable;

/**
 * 在部门列表里勾选一个部门后盖在列表上的确认页：确定则把整个部门作为选择结果
 * （CUSTOMER_DEPT、CUSTOMER_DEPTID：有下级部门为 3，没有为 2；myDeptName）交回打开部门列表的界面，
 * 销售能力模式下结果码为 101；取消则回到列表。
 */
public class ChooseCustomerFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept as Serializable and type-checked wherever it is used, so a missing or other-typed
     * argument gives default values instead of a cast failure.
     */
    private Serializable myDept;
    private boolean isSaleAbility;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields keep their defaults: a null department and the plain
        // RESULT_OK code.
        if (bundle != null) {
            myDept = bundle.getSerializable("MyDept");
            isSaleAbility = bundle.getBoolean("isSaleAbility", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_customer, container, false);
        // 盖在列表上，点击不穿透到下面
        view.setClickable(true);
        TextView name = (TextView) view.findViewById(R.id.choose_dept_name);
        name.setText(getDeptName());
        Button ok = (Button) view.findViewById(R.id.choose_dept_ok);
        Button cancel = (Button) view.findViewById(R.id.choose_dept_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    private String getDeptName() {
        // instanceof is false for null, so a missing department yields an empty name.
        if (myDept instanceof DepartmentTypeModel) {
            return ((DepartmentTypeModel) myDept).getName();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_dept_ok:
                Activity activity = getActivity();
                // The fragment may already be detached when the click arrives; with no activity
                // there is nothing to return a result to.
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("CUSTOMER_DEPT", myDept);
                // A non-zero sub-department count gives 3. A count of zero, or a missing or
                // other-typed department, gives 2. For example, getHasSubDepts() of 4 gives 3.
                intent.putExtra("CUSTOMER_DEPTID", myDept instanceof DepartmentTypeModel
                        && ((DepartmentTypeModel) myDept).getHasSubDepts() != 0 ? 3 : 2);
                intent.putExtra("myDeptName", getDeptName());
                activity.setResult(isSaleAbility ? 101 : Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case R.id.choose_dept_cancel:
                // getFragmentManager() is null once the fragment is detached, so it is checked
                // before popping.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }
}
