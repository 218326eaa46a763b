/*
 * Shows sales figures for one department and period, fetched through SaleAbilityService with this
 * activity as the callback. It fills the header text views and one list that mixes sub-department
 * rows and user rows. timeType and deptId are the query state: the radio group changes timeType,
 * tapping a department row changes deptId, and both then call requestData. requestData opens a
 * progress dialog, and invoke closes it when the result or error arrives. invoke fills the header
 * first, then rebuilds the list with the departments ahead of the users.
 */
package com.galnovex.cysatec.saleAbility;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.SaleAbilityObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.SaleAbilityService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The sales ability page (CRM tile): a department's completion rate, payments and target for the
 * chosen period, and the ranking of its sub-departments and sales people. Tapping a department
 * row shows that department.
 */
public class SaleAbilityActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, YYCallback<SaleAbilityObject> {

    /** timeType values: this month, this quarter, this year. */
    private static final int TIME_MONTH = 1;
    private static final int TIME_QUARTER = 2;
    private static final int TIME_YEAR = 3;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.sale_ability_time_group)
    private RadioGroup timeGroup;
    @ViewInject(R.id.sale_ability_dept_name)
    private TextView deptName;
    @ViewInject(R.id.sale_ability_complete_rate)
    private TextView completeRate;
    @ViewInject(R.id.sale_ability_payment)
    private TextView payment;
    @ViewInject(R.id.sale_ability_plan)
    private TextView plan;
    @ViewInject(R.id.sale_ability_list)
    private ListView listView;

    private SaleAbilityService service = new SaleAbilityService();
    private SaleUserAdapter adapter;
    /**
     * deptId stays 0 until a department row is tapped and is never reset, so later period changes
     * keep the chosen department.
     */
    private int timeType = TIME_MONTH;
    private int deptId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_ability);
        title.setText(R.string.sale_ability_title);
        backBtn.setOnClickListener(this);
        // The adapter starts empty so the list has one before the first result arrives;
        // onItemClick reads rows through it.
        adapter = new SaleUserAdapter(this, new ArrayList<Object>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        timeGroup.setOnCheckedChangeListener(this);
        requestData();
    }

    private void requestData() {
        showProgressDialog(this, getString(R.string.load_data));
        // Every request passes 0 for the last two arguments.
        service.getSaleAbility(this, timeType, deptId, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including the month button or -1 when the group is cleared, maps
        // to TIME_MONTH.
        if (checkedId == R.id.sale_ability_quarter) {
            timeType = TIME_QUARTER;
        } else if (checkedId == R.id.sale_ability_year) {
            timeType = TIME_YEAR;
        } else {
            timeType = TIME_MONTH;
        }
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        // User rows are ignored here; only Dept items change deptId and reload.
        if (item instanceof SaleAbilityObject.Dept) {
            deptId = ((SaleAbilityObject.Dept) item).id;
            requestData();
        }
    }

    @Override
    public void invoke(SaleAbilityObject result, Throwable t, String errMsg) {
        dismissProgressDialog();
        // On a failure with no errMsg, only the dialog is closed and the previous figures stay on
        // screen.
        if (result == null) {
            if (errMsg != null) {
                Toast.showToast(this, errMsg);
            }
            return;
        }
        // A missing dept shows an empty name instead of throwing.
        deptName.setText(result.dept != null ? result.dept.name : "");
        completeRate.setText(result.completeRate);
        payment.setText(result.payment);
        plan.setText(result.totalAmountPlan);
        // Departments always come before users: for example, 2 departments and 3 users give 5
        // rows, with the departments at positions 0 and 1.
        List<Object> rows = new ArrayList<Object>();
        if (result.depts != null) {
            rows.addAll(result.depts);
        }
        if (result.users != null) {
            rows.addAll(result.users);
        }
        // Both lists being null or empty lands here, so a reload with no rows clears the stale
        // ones.
        if (rows.isEmpty()) {
            adapter.clear();
        } else {
            adapter.updateList(rows);
        }
    }
}
