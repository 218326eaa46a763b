/*
 * Hosts the list of business opportunities for the current user, with a button to create a new
 * one. The list is a fragment placed into the container of a plain fragment layout, and the title
 * bar's add button starts the creation module through the builder. When creation comes back under
 * REQUEST_CREATE with RESULT_OK, the fragment is replaced with a new instance so the list reloads.
 */
package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;

/**
 * 我的商机（个人中心进入）：列出本人负责的商机；右上角新建商机，建好后列表重新加载。
 */
public class MyBusinessListActivity extends BaseActivity {

    /**
     * Request code that ties the creation result back to onActivityResult; any other code, or a
     * cancelled result, leaves the list as it is.
     */
    private static final int REQUEST_CREATE = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pure_fragment_activity);
        showTitle(getString(R.string.businessTitleMe));
        showCommonBackButton();
        showRightButton(R.drawable.btn_add_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Tells the creation module which screen started it; the value is this class name
                // as a plain string.
                bundle.putString("type", "MyBusinessListActivity");
                // The builder is asked to start for a result with REQUEST_CREATE, which is the
                // code onActivityResult checks before reloading.
                new SkipToBusinessCreateModle.PowerBuild().setmContext(MyBusinessListActivity.this)
                        .setBundle(bundle).setForResult(true).setNeedFinish(false)
                        .setRequestCode(REQUEST_CREATE)
                        .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value()).build();
            }
        });
        // After recreation the fragment manager restores the existing list fragment, so adding one
        // here as well would stack a second list.
        if (savedInstanceState == null) {
            showList();
        }
    }

    /**
     * Replacing drops the old fragment, so each call shows exactly one new list.
     * commitAllowingStateLoss avoids an exception when this runs after state is saved, which can
     * happen when it is called from onActivityResult.
     */
    private void showList() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new ResponsibleForBusinessListActivity())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
            showList();
        }
    }
}
