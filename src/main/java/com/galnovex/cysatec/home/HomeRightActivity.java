package com.galnovex.cysatec.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.clue.CreateClueActivity;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.schedule.activity.ScheduleCreateActivity;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.ActivityListUtils;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.SignFlowUtil;
import com.galnovex.cysatec.utils.Utility;

/**
 * Popup menu of create shortcuts on the home screen; every tappable view in the layout routes
 * through the single onClick below.
 */
public class HomeRightActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = Utility.getTAG(HomeRightActivity.class);

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_home_menu);
        mContext = this;
        setData();
    }
    
    public void setData(){
        ImageView home_back = (ImageView) this.findViewById(R.id.home_right_back);
        TextView home_create_customer = (TextView) this
                .findViewById(R.id.home_create_customer);
        TextView home_create_bus = (TextView) this
                .findViewById(R.id.home_create_bus);
        TextView home_create_person = (TextView) this
                .findViewById(R.id.home_create_person);
        TextView home_create_clue = (TextView) this
                .findViewById(R.id.home_create_clue);
        TextView home_create_task = (TextView) this
                .findViewById(R.id.home_create_task);
        TextView home_create_schedule = (TextView) this
                .findViewById(R.id.home_create_schedule);
        TextView home_create_daily = (TextView) this
                .findViewById(R.id.home_create_daily);
        TextView home_card = (TextView) this
                .findViewById(R.id.home_card);
        TextView home_sign = (TextView) this
                .findViewById(R.id.home_sign);
        home_create_customer.setOnClickListener(this);
        home_create_bus.setOnClickListener(this);
        home_create_person.setOnClickListener(this);
        home_create_clue.setOnClickListener(this);
        home_create_task.setOnClickListener(this);
        home_create_schedule.setOnClickListener(this);
        home_create_daily.setOnClickListener(this);
        home_card.setOnClickListener(this);
        home_sign.setOnClickListener(this);
        home_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_create_customer: {
            // Each entry records its own analytics event key before acting; the keys run in
            // sequence from 0003 to 0011 across the menu, and the back button records none.
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0003", null);

            // Launches through the permission builder rather than an Intent; with
            // setNeedFinish(true) the builder is handed the job of closing this menu, so no
            // finish() follows here.
            new CustomerAddPermissionModel.PowerBuild()
                    .setmContext(this).setForResult(false)
                    .setNeedFinish(true).build();

            break;
        }
        case R.id.home_create_bus: {
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0004", null);

            new SkipToBusinessCreateModle.PowerBuild()
                    .setmContext(this).setBundle(null).setNeedFinish(true)
                    .setForResult(false)
                    .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value())
                    .build();
            break;
        }
        case R.id.home_create_person:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0005", null);

            // Contacts can be made in two ways, so the choice is asked in a dialog and this menu
            // stays open until a way is picked.
            showSelectDialog();
        break;
        }
        case R.id.home_create_clue:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0006", null);

            Intent intent = new Intent();
            intent.setClass(mContext, CreateClueActivity.class);
            intent.putExtra("type", "create");
            // The result code 22 can never come back here, because finish() runs right after and
            // this activity is gone before the clue screen returns.
            startActivityForResult(intent, 22);
            // Every create action that opens a new screen closes the menu, so pressing back from
            // that screen returns past this popup.
            finish();
            break;
        }
        case R.id.home_card:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0007", null);

            Intent intent = new Intent();
            intent.setClass(mContext, ContactAddActivity.class);
            intent.putExtra("type", "new");
            intent.putExtra("create_way", "scanCard");
            intent.putExtra("typeFrom", "MyContactListActivity");
            startActivity(intent);
            finish();
            break;
        }
        case R.id.home_create_task:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0008", null);

            startActivity(new Intent(mContext, TaskCreateActivity.class));
            finish();
            break;
        }
        case R.id.home_create_schedule:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0009", null);

            startActivity(new Intent(mContext, ScheduleCreateActivity.class));
            finish();
            break;
        }
        case R.id.home_create_daily:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0010", null);
            
            // Registers this menu instead of finishing it, because the daily-report dialog is
            // shown on top of this activity and needs it alive; the registration lets it be closed
            // later along with the report flow.
            ActivityListUtils.addDestoryActivity(this, HomeRightActivity.class
                    .getName());
            DialogUtil.showCreateDailyDialog(this);
            break;
        }
        case R.id.home_sign:{
            StatService.trackCustomKVEvent(mContext, "shouye_fayan_0011", null);
            // Same as for the daily report: the sign flow runs with this activity as its context,
            // so the menu is registered for later closing rather than finished now.
            ActivityListUtils.addDestoryActivity(this, HomeRightActivity.class
                    .getName());
            // SignFlowUtil is a shared instance, so the context must be set on every tap before
            // the flow starts; otherwise it would still hold whatever context an earlier caller
            // gave it.
            SignFlowUtil signFlowUtil = SignFlowUtil.getInstance();
            signFlowUtil.setContext(this);
            signFlowUtil.startOutSignFlow();
            break;
        }
        case R.id.home_right_back:{
            finish();
            break;
        }
        default:
            break;
        }
    }
    
    
    /**
     * 弹出选择联系人方式的对话框(手动创建,从通讯录)
     */
    private void showSelectDialog() {
        // The order matters: the dialog's which index is the array position, 0 for manual entry
        // and 1 for the phone book.
        String[] mItems = {"手动创建","通讯录创建"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.ListDialog);
        builder.setTitle(R.string.please_select_create_way);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                switch (which) {
                // 手动创建
                case 0: {
                    intent.setClass(HomeRightActivity.this, ContactAddActivity.class);
                    intent.putExtra("type", "new");

                    startActivity(intent);
                    finish();
                    break;
                }
                // 通讯录创建
                case 1: {
                    intent.setClass(HomeRightActivity.this,ContactAddActivity.class);
                    intent.putExtra("type", "new");
                    // This is the same as manual entry, except the create_way extra tells the
                    // contact screen to start from the phone book.
                    intent.putExtra("create_way", "phoneBook");
                    startActivity(intent);
                    finish();
                    break;
                }
                default:
                    break;
                }
                // Dismissed after finish() as well, so the dialog is not left attached to a
                // closing activity.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
