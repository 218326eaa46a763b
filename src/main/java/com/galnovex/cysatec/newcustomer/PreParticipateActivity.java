package com.galnovex.cysatec.newcustomer;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.newcustomer.create.custom.RealUsers;

import java.util.ArrayList;
import java.util.List;

/***
 * 新建客户协作人
 */
public class PreParticipateActivity extends BaseAppcompatActivity implements Toolbar.OnMenuItemClickListener {

    @Bind(R.id.mListview)
    RecyclerView mListview;
    private PreParticipateAdapter participateAdapter;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Comes from the intent extra "pre_participate" and may be null if the extra is absent.
     */
    private List<MailObject> preRelUsers;
    private String nameRelUsers;

    @Override
    protected void initView() {

        toolbar.setTitle("");
        // nameRelUsers is set in getBundle, which must run before initView for the title to
        // appear.
        tv_title.setText(nameRelUsers);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        setSupportActionBar(toolbar);
        // Enabled so the home id reaches onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(this);

        participateAdapter = new PreParticipateAdapter(this);
        mListview.setAdapter(participateAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListview.setLayoutManager(layoutManager);
        // The list size is not fixed, so RecyclerView does not assume a constant size when content
        // changes.
        mListview.setHasFixedSize(false);
        participateAdapter.setNewData(preRelUsers);

    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Reads from getIntent rather than from the bundle argument.
        preRelUsers = (List<MailObject>) getIntent().getSerializableExtra("pre_participate");
        nameRelUsers = getIntent().getStringExtra("title_participate");

    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_pre_participate;
    }

    /**
     * Copies each field of RealUsers into a new MailObject. A null list throws.
     */
    private List<MailObject> convertObj(List<RealUsers> relUserses) {
        List<MailObject> pList = new ArrayList<>();
        for (RealUsers relUser : relUserses) {
            MailObject mailObject = new MailObject();
            mailObject.avatar = relUser.avatar;
            mailObject.name = relUser.name;
            mailObject.dept = relUser.dept;
            mailObject.title = relUser.title;
            mailObject.mobile = relUser.mobile;
            mailObject.phone = relUser.phone;
            mailObject.id = relUser.id;
            pList.add(mailObject);
        }
        return pList;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu clicks unhandled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition needs API 21. Older versions simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
