/*
 * Reads the company list and the caller tag from the intent once, in onCreate, and shows the list
 * through MenuAdapter. Each clicked position maps straight back into mDatas. A click on a joined,
 * active company shows a progress dialog and asks CompanyClient to switch. On success, onSwitched
 * stores the new default user and company in Preferences and UserInfoManager, then either
 * continues the login flow or returns a result. Applying companies only show an audit notice, and
 * other statuses do nothing.
 */
package com.galnovex.cysatec.personalCenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.Login.LoginMethod;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.util.ImLogin;
import com.galnovex.cysatec.clinet.CompanyClient;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.home.adapter.MenuAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.utils.Preferences;

import java.util.ArrayList;

/**
 * Lets the user pick the enterprise to work in from the list handed over under "list". Picking an
 * active joined enterprise switches to it; opened from the login ("from" LoginMethod) the IM login
 * follows and the main page opens, otherwise the screen closes with "bool" true.
 */
public class EnterpriseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.enterprise_list)
    private ListView listView;

    private ArrayList<AnalogCompany> mDatas;
    private String from;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list);
        // A missing extra becomes an empty list, so neither the adapter nor the click handler sees
        // null.
        mDatas = (ArrayList<AnalogCompany>) getIntent().getSerializableExtra("list");
        if (mDatas == null) {
            mDatas = new ArrayList<AnalogCompany>();
        }
        from = getIntent().getStringExtra("from");
        title.setText(R.string.switchEnterprise);
        backBtn.setOnClickListener(this);
        // The adapter gets this same list instance, so a click position indexes mDatas directly.
        listView.setAdapter(new MenuAdapter(this, mDatas));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalogCompany company = mDatas.get(position);
        switch (company.status) {
            case COMPLETE:
                // For COMPLETE entries, baseModel is cast to InListEntity; any other type there
                // would throw ClassCastException.
                final InListEntity entity = (InListEntity) company.baseModel;
                // Any isActive value other than 1 counts as expired, and no switch request is
                // sent.
                if (entity.isActive != 1) {
                    Toast.showToast(this, getString(R.string.enterpriseExpired));
                    return;
                }
                // Both callbacks dismiss this dialog, so it closes whether the request succeeds or
                // fails.
                showProgressDialog(this, getString(R.string.loading));
                CompanyClient.requestCompanySwitch(this, new RequestCallBack() {
                    @Override
                    public void onSuccess(String responce, RequestStatus mStatus) {
                        dismissProgressDialog();
                        onSwitched(entity);
                    }

                    @Override
                    public void onFailure(String error, RequestStatus mStatus) {
                        dismissProgressDialog();
                        Toast.showToast(EnterpriseListActivity.this, error);
                    }
                }, entity.qzId);
                break;
            case APPLYING:
                Toast.showToast(this, getString(R.string.waitAudit));
                break;
            default:
                break;
        }
    }

    private void onSwitched(InListEntity entity) {
        DefaultUser defaultUser = new DefaultUser();
        defaultUser.qzId = entity.qzId;
        defaultUser.shortName = entity.shortName;
        // usn comes from the stored preferences, not from the entity, so the new default user
        // keeps the current account's usn.
        defaultUser.usn = Preferences.getInstance(this).getUsn();
        Preferences.getInstance(this).storeDefaultUser(defaultUser);
        UserInfoManager.getInstance().setQzId(entity.qzId);
        UserInfoManager.getInstance().setQzName(entity.shortName);
        // from holds a class name string, and only an exact match with LoginMethod's name takes
        // the IM path; this method does not call finish on that path.
        if (LoginMethod.class.getName().equals(from)) {
            ImLogin.login(Preferences.getInstance(this).getMuId(), LoginMethod.createIMLoginListener(this, null));
        } else {
            Intent intent = new Intent();
            // RESULT_OK with "bool" set to true tells the caller that a switch took place.
            intent.putExtra("bool", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
