package com.galnovex.cysatec.workField;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.WorkTrackResponce;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.SignListEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.UserSignDialog;
import com.galnovex.cysatec.workField.adapter.WorkTrackListAdapter;

import java.io.File;
import java.util.Collections;

/**
 * Description:  工作区- 轨迹
 */
public class WorkTrackListActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> , YYCallback<String>{

    /**
     * Used only for deletion; list loading and sign editing go through customerService.
     */
    private TrackService service = new TrackService();
    private int page = 1;
    /**
     * Page size; a reply shorter than this means no further pages.
     */
    private int rowsPerPage = 25;
    private String imgPath = "";

    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;

    @ViewInject(R.id.right_img)
    private ImageView right_img;

    @ViewInject(R.id.title_layout)
    private RelativeLayout relativeLayout;

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.dynamicListView)
    PullToRefreshListView mListView;

    @ViewInject(R.id.no_content_img)
    private ImageView no_content_img;

    PopupWindow popCustomer;
    WorkTrackListAdapter mAdapter;

    Context context;

    public static final String BROADCAST_ACTION = "com.cysatec.work";
    int type;
    String userId;

    private WorkTrackResponce mWorkTrackResponce;

    /**
     * These message codes are not read by mhandler, which dismisses on any message.
     */
    private static final int SHOIWDIA = 1;

    private static final int TOSIGN = 2;

    private Dialog dialog;
    int activityhie;
    int activityWid;

    private String mLongitude;
    private String mLatitude;
    private int timesTamp;

    private String address;
    private String addrName;

    UserSignDialog builder;

    private SignParamEnty signParamEnty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list);

        DisplayMetrics dm=new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Bounds must be set explicitly, otherwise setCompoundDrawables draws nothing.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        title.setCompoundDrawables(null,null,drawable,null);
        title.setOnClickListener(this);

        // Dismissed by whichever callback finishes the first load.
        showProgressDialog(this, getResources().getString(R.string.loading));

        activityhie = dm.heightPixels;
        activityWid = dm.widthPixels;

        // Must run before initView because it reads type and userId; the first request starts
        // here, before the adapter exists.
        getIntentData();

        context = this;
        initView();
        Preferences.getInstance(this);
        if(Preferences.isFirstRuneTrackList())
        {
            Toast.showTopHint(this, getResources().getString(R.string.check_in_state_tip));
            Preferences.getInstance(this);
            Preferences.setFirstRunTrackList(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (builder != null) {
            builder.dismiss();
        }
        super.onDestroy();
    }

    public void getIntentData(){
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        type = intent.getIntExtra("sign_track_type", -1);
        imgPath = intent.getStringExtra("sign_img_param");
        signParamEnty = (SignParamEnty) intent.getSerializableExtra("sign_object_param");
        // Result discarded.
        intent.getStringExtra("fromActivity");
        if (signParamEnty != null){
            // A sign to submit was passed in, so the upload runs first and the list refreshes
            // after it.
            customerService.signEditService(new YYCallback<Boolean>() {
                @Override
                public void invoke(Boolean bln, Throwable t, String s) {
                    dismissProgressDialog();
                    // Null means the request failed; s holds the error text if any.
                    if(bln == null){
                        if (s != null){
                            Toast.showToast(WorkTrackListActivity.this, s);
                        }

                    }else  if(bln){
                        showDialog();
                        // Keeps the success dialog visible for one second before refreshing the
                        // list.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (builder!=null){
                                    dismissDialogBuilder();
                                }
                                postRefresh(mListView);
                            }
                        },1000);
                    }else {
                        postRefresh(mListView);
                        Toast.showToast(WorkTrackListActivity.this, R.string.signError);
                    }
                }
            }, signParamEnty, TextUtils.isEmpty(imgPath) ? null : Collections.singletonList(new File(imgPath)));
        }else {
            // No pending sign, so load page 1 directly.
            onPullDownToRefresh(mListView);
        }
    }

    public void initView() {

        // Type 1 is my work list, 2 is participated, 3 is all or one user's track; other values
        // leave the title unchanged.
        switch (type) {
            case 1:
                this.title.setText(R.string.track_work_list);
                break;
            case 2:
                this.title.setText(R.string.track_in_list);
                break;
            case 3:
                // With no userId the list covers everyone; otherwise it is that user's track.
                if (  !ConstantsStr.isNotEmty(userId)) {
                    this.title.setText(R.string.tack_all_list);
                } else {
                    this.title.setText(R.string.trackTitle);//me track
                }
                break;
        }

        backBtn.setOnClickListener(this);
        right_img.setBackgroundResource(R.drawable.btn_schdue_title);
        mAdapter = new WorkTrackListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        right_img.setOnClickListener(this);
    }


    /**
     * Not called here; loading goes through this activity's own invoke instead.
     */
    private void getTrackList() {
        customerService.getSignList(new YYCallback<String>() {
            @Override
            public void invoke(String s, Throwable t, String msg) {
                setAdapterTrackList(s);
            }
        }, userId, type, page, rowsPerPage);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        // Resetting to 1 makes setAdapterTrackList clear the adapter before adding.
        page = 1;
        customerService.getSignList(this, userId, type, page, rowsPerPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Advanced before the reply; invoke steps it back if the load fails.
        page = page + 1;
        customerService.getSignList(this, userId, type, page, rowsPerPage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.title:
                // A new popup is built on every tap, so the isShowing check never sees an open
                // one.
                initPop();
                if (popCustomer != null && popCustomer.isShowing()) {
                    popCustomer.dismiss();
                } else {
                    popCustomer.showAsDropDown(relativeLayout);
                    title.setTextColor(getResources().getColor(R.color.green));
                    Drawable drawable =  getResources().getDrawable(R.drawable.nav_img_2_h);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    title.setCompoundDrawables(null,null,drawable,null);
                }
                break;
            case R.id.right_img:
                Intent intent = new Intent(this, SignStatementActivity.class);
                // Passes the current list type straight through as the statement type.
                switch (type) {
                    case 1:
                        intent.putExtra("sign_statement_type", 1);
                        break;
                    case 2:
                        intent.putExtra("sign_statement_type", 2);
                        break;
                    case 3:
                        intent.putExtra("sign_statement_type", 3);
                        break;
                }

                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void invoke(String s, Throwable t, String msg) {
        // Ends the pull animation whether or not the request succeeded.
        mListView.onRefreshComplete();
        dismissProgressDialog();
        if (!ConstantsStr.isNotEmty(s)) {
            if (page > 1) {
                page = page - 1;
            }
            if (msg != null) {
                Toast.showToast(this, msg);
            } else if (t != null && t.getMessage() != null) {
                Toast.showToast(this, t.getMessage());
            }
        }
        setAdapterTrackList(s);
    }

    /**
     * Null or empty reply keeps existing rows and shows the empty image only when none remain.
     */
    final void setAdapterTrackList(String str) {
        if (ConstantsStr.isNotEmty(str)) {
            // Only the first page replaces rows; later pages append.
            if (page == 1) {
                mAdapter.clearList();
            }
            SignListEnty trackListEnty = GsonUtils.JsonToObject(str, SignListEnty.class);

            // An empty later page keeps earlier rows and shows the empty image only when none remain.
            if (trackListEnty.getData() == null || trackListEnty.getData().size() == 0){
                no_content_img.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                no_content_img.setVisibility(View.GONE);
                mAdapter.setList(trackListEnty.getData());
            }

            // Fewer rows than a full page means the end: pull-up is turned off until a full page
            // arrives.
            if (trackListEnty.getData() == null || trackListEnty.getData().size()<rowsPerPage){
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            no_content_img.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * 删除轨迹
     *
     * @param id
     * @param position
     */
    private void delTrack(int id, final int position) {
        service.getTrackDelInfo(new YYCallback<String>() {
            @Override
            public void invoke(String data, Throwable error, String msg) {
                // A null msg on success means the row can be removed locally without reloading.
                if (error == null) {
                    if (msg != null) {
                        Toast.showToast(context, msg);
                    } else {
                        mAdapter.removePositionData(position);
                    }
                }

            }
        }, id);
    }

    final void dismissDialogBuilder(){
        // Dismissing after the activity has finished would throw a window-leak error.
        if (!isFinishing()){
            builder.dismiss();
        }
    }

    final void showDialog(){
        if (!isFinishing()){
            // Dialog is 85% of the screen width and full screen height.
            int dialogWidth = (int) (activityWid * 0.85);

            View view = getLayoutInflater().inflate(R.layout.dialog_todsign, null);
            builder = new UserSignDialog(this, dialogWidth, activityhie, view, R.style.dialog);
            builder.show();
        }
    }

    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.work_track_title, null);
        RadioGroup rg_customer = (RadioGroup) view.findViewById(R.id.rg_customer);

        RadioButton rb_down_depart = (RadioButton) view.findViewById(R.id.rb_down_depart);
        RadioButton rb_all_customer = (RadioButton) view.findViewById(R.id.rb_all_customer);
        RadioButton rb_my_customer = (RadioButton) view.findViewById(R.id.rb_my_customer);
        RadioButton rb_participate_customer = (RadioButton) view.findViewById(R.id.rb_participate_customer);
        RadioButton rb_down_customer = (RadioButton) view.findViewById(R.id.rb_down_customer);

        if (  !ConstantsStr.isNotEmty(userId)) {
            rb_all_customer.setText(R.string.tack_all_list);
        } else {
            rb_all_customer.setText(R.string.trackTitle);//me track
        }

        rb_my_customer.setText(R.string.track_work_list);
        rb_participate_customer.setText(R.string.track_in_list);

        // Subordinate options do not apply to tracks.
        rb_down_customer.setVisibility(View.GONE);
        rb_down_depart.setVisibility(View.GONE);

        rg_customer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_my_customer://my
                        title.setText(R.string.track_work_list);
                        type = 1;
                        // Each choice sets type before refreshing so the request uses the new
                        // list.
                        postRefresh(mListView);
                        popCustomer.dismiss();
                        break;
                    case R.id.rb_all_customer://all
                        if (  !ConstantsStr.isNotEmty(userId)) {
                            title.setText(R.string.tack_all_list);
                        } else {
                            title.setText(R.string.trackTitle);//me track
                        }
                        type = 3;
                        postRefresh(mListView);
                        popCustomer.dismiss();
                        break;

                    case R.id.rb_participate_customer:
                        title.setText(R.string.track_in_list);
                        type = 2;
                        postRefresh(mListView);
                        popCustomer.dismiss();
                        break;
                }
            }
        });
        popCustomer = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popCustomer.setTouchable(true);
        popCustomer.setOutsideTouchable(true);
        // A non-null background is needed for outside touches to dismiss the popup.
        popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the title's normal colour and icon set when the popup opened.
                title.setTextColor(Color.BLACK);
                Drawable drawable =  mContext.getResources().getDrawable(R.drawable.nav_img_2_n);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                title.setCompoundDrawables(null,null,drawable,null);
            }
        });
    }

    CustomerService customerService = new CustomerService();
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Assumes builder was set by showDialog; a message before that throws.
            builder.dismiss();
        }
    };

}
