package com.galnovex.cysatec.workField.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.ActivityListUtils;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.view.UserSignDialog;
import com.galnovex.cysatec.workField.SignEditActvity;
import com.galnovex.cysatec.workField.SignStatementActivity;
import com.galnovex.cysatec.workField.adapter.SignTrackListAdapter;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.List;

/**
 * Base screen for a paged list of track entries. Subclasses supply the data calls (pullDown,
 * pullUp), the filter action and the caller name (isFrom). Only when isFrom() names
 * WorkTrackActivity does the title become a dropdown that switches type between 1 (work), 2
 * (field) and 3 (all).
 */
public abstract class TrackListActivity extends AbsBaseFragmentActivity implements
        View.OnClickListener, ITrackView {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_img)
    ImageView right_img;
    @Bind(R.id.im_search_ss)
    ImageView im_search_ss;
    @Bind(R.id.back_linear)
    LinearLayout backBtn;
    @Bind(R.id.no_content_img)
    ImageView no_content_img;
    @Bind(R.id.title_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    int activityWid;
    int activityhie;
    private UserSignDialog builder;
    private PopupWindow popCustomer;
    SignTrackListAdapter signTrackListAdapter;
    private LinearLayoutManager layoutManager;

    protected int type;
    private int page = 1;
    private int rowsPerPage = 25;
    private int isMaster;

    private String userId;

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_track_sign_list;
    }

    @Override
    protected void setUpView(View view) {
        initRefreshView();
        // isFrom() must not return null, since equals is called on it. initMetrics runs only in
        // the WorkTrackActivity case, so activityWid and activityhie stay 0 otherwise, and
        // showSignDailog would then size its dialog from zeros.
        if (isFrom().equals(WorkTrackActivity.class.getName())) {
            initMetrics();
        } else {
            right_img.setVisibility(View.GONE);
        }

        Preferences.getInstance(this);
        isMaster = Preferences.getIsMaster();
        ActivityListUtils.destoryActivity(SignEditActvity.class.getName());
        im_search_ss.setBackgroundResource(R.drawable.btn_track_screen_selector);
        im_search_ss.setOnClickListener(this);

        // The filter icon shows only for a master account viewing type 1. The radio listener in
        // initPop repeats the same rule when the type changes.
        if (isMaster == 1) {
            if (type == 1) {
                im_search_ss.setVisibility(View.VISIBLE);
            } else {
                im_search_ss.setVisibility(View.GONE);
            }
        } else {
            im_search_ss.setVisibility(View.GONE);
        }
    }

    /**
     * 获取屏幕尺寸，并设置标题右侧的下拉图标
     */
    private void initMetrics() {
        DisplayMetrics metric = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metric);
        Drawable img = getResources().getDrawable(R.drawable.nav_img_2_n);
        img.setBounds(0, 0, img.getMinimumWidth(),
                img.getMinimumHeight());
        title.setCompoundDrawables(null, null, img, null);
        title.setOnClickListener(this);

        // These sizes are read later by showSignDailog. For example, a 1080-pixel-wide screen
        // gives a dialog 918 pixels wide.
        activityhie = metric.heightPixels;
        activityWid = metric.widthPixels;
    }

    public void initRefreshView() {
        signTrackListAdapter = new SignTrackListAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(signTrackListAdapter);
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullDownToRefresh();
            }
        });

        signTrackListAdapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The adapter's page counter is advanced here, and onPullUpToRefresh also advances
                // the activity's own page field. The two counters move together only while every
                // load-more goes through this listener.
                signTrackListAdapter.increasePageNum();
                onPullUpToRefresh();
            }
        });
    }

    private void postRefresh(final boolean refreshing) {
        // setRefreshing is posted rather than called directly so that the spinner still shows if
        // this runs before the layout has been measured. The answers post their stop the same way,
        // so it runs after the start even when the answer comes before the first layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title:
            // popCustomer is created only in initPop, which runs only on the WorkTrackActivity
            // path. The title click listener is also set only on that path, in initMetrics.
            if (popCustomer != null && popCustomer.isShowing()) {
                popCustomer.dismiss();
            } else {
                popCustomer.showAsDropDown(relativeLayout);
                title.setTextColor(getResources().getColor(R.color.green));
                Drawable img = getResources().getDrawable(
                        R.drawable.nav_img_2_h);
                img.setBounds(0, 0, img.getMinimumWidth(),
                        img.getMinimumHeight());
                title.setCompoundDrawables(null, null, img, null);
            }
            break;
        case R.id.back_linear:
            finish();
            break;
        case R.id.im_search_ss:
            getClickScreen(relativeLayout, type);
            break;

        case R.id.right_img:

            StatService.trackCustomKVEvent(mContext, "gongzuo_guiji_0002", null);
            Intent intent = new Intent(this, SignStatementActivity.class);
            // Only types 1, 2 and 3 add the extra. Any other type, such as the -1 default from
            // getBundle, starts the statement screen without it.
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

    /**
     * 初始化界面
     */
    public void initView(String userId, int type) {

        // 从workTrackActivity 过来的处理
        if (isFrom().equals(WorkTrackActivity.class.getName())) {
            this.userId = userId;
            this.type = type;
            switch (type) {
            case 1:
                title.setText(R.string.track_work_list);
                break;
            case 2:
                title.setText(R.string.track_in_list);
                break;
            case 3:
                // An empty userId means the user's own tracks, so the "all" title is used. A
                // non-empty userId means a subordinate's track.
                if (!ConstantsStr.isNotEmty(userId)) {// 判断是否下属的轨迹
                    title.setText(R.string.tack_all_list);
                } else {
                    title.setText(R.string.trackTitle);
                }
                break;
            }
            initPop(userId);
            right_img.setBackgroundResource(R.drawable.btn_schdue_title);
            right_img.setOnClickListener(this);
        } else {
            title.setText("轨迹");
            right_img.setVisibility(View.GONE);
        }
        backBtn.setOnClickListener(this);
    }

    @SuppressWarnings({ "deprecation" })
    private void initPop(final String userId) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.work_track_title, null);// 获取布局文件

        RadioGroup rg_contact = (RadioGroup) view.findViewById(R.id.rg_customer); // 获取列表选项gruop
        RadioButton rb_down_depart = (RadioButton) view
                .findViewById(R.id.rb_down_depart);
        RadioButton rb_all_customer = (RadioButton) view
                .findViewById(R.id.rb_all_customer);
        RadioButton rb_my_customer = (RadioButton) view
                .findViewById(R.id.rb_my_customer);
        RadioButton rb_participate_customer = (RadioButton) view
                .findViewById(R.id.rb_participate_customer);
        RadioButton rb_down_customer = (RadioButton) view
                .findViewById(R.id.rb_down_customer);
        // 区分是个人轨迹还是下属轨迹
        if (!ConstantsStr.isNotEmty(userId)) {// 判断是否下属的轨迹
            rb_all_customer.setText(R.string.tack_all_list);
        } else {
            rb_all_customer.setText(R.string.trackTitle);
        }
        rb_my_customer.setText(R.string.track_work_list);
        rb_participate_customer.setText(R.string.track_in_list);

        rb_down_customer.setVisibility(View.GONE);
        rb_down_depart.setVisibility(View.GONE);

        rg_contact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice resets page to 1 before reloading, so the result replaces the list
                // instead of being appended to it.
                switch (checkedId) {
                case R.id.rb_all_customer:
                    if (!ConstantsStr.isNotEmty(userId)) {// 判断是否下属的轨迹
                        title.setText(R.string.tack_all_list);

                    } else {
                        title.setText(R.string.trackTitle);
                    }
                    type = 3;// 全部
                    page = 1;
                    onPullDownToRefresh();
                    popCustomer.dismiss();
                    break;
                case R.id.rb_my_customer:
                    title.setText(R.string.track_work_list);
                    type = 1;// 工作轨迹
                    page = 1;
                    onPullDownToRefresh();
                    popCustomer.dismiss();
                    break;
                case R.id.rb_participate_customer:
                    title.setText(R.string.track_in_list);
                    type = 2;// 外勤轨迹
                    page = 1;
                    onPullDownToRefresh();
                    popCustomer.dismiss();
                    break;
                }
                if (type == 1) {
                    // 主账号
                    if (isMaster == 1) {
                        // 工作轨迹显示
                        im_search_ss.setVisibility(View.VISIBLE);
                    } else {
                        im_search_ss.setVisibility(View.GONE);
                    }
                } else {
                    im_search_ss.setVisibility(View.GONE);
                }
            }
        });
        // A non-null background together with
        // setOutsideTouchable lets a touch outside the popup dismiss it, and dismissing restores
        // the title colour and arrow.
        popCustomer = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popCustomer.setTouchable(true);
        popCustomer.setOutsideTouchable(true);
        popCustomer.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popCustomer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.setTextColor(Color.BLACK);
                Drawable img = getResources().getDrawable(
                        R.drawable.nav_img_2_n);
                img.setBounds(0, 0, img.getMinimumWidth(),
                        img.getMinimumHeight());
                title.setCompoundDrawables(null, null, img, null);
            }
        });
    }

    /**
     * 下拉刷新
     */
    public void onPullDownToRefresh() {
        postRefresh(true);
        // The page is reset after the spinner is posted but before the request starts.
        // setAdapterTrackList relies on page == 1 to clear old rows.
        page = 1;
        pullDown(type, page, rowsPerPage);
    }

    /**
     * 上拉加载
     */
    public void onPullUpToRefresh() {
        page++;
        pullUp(type, page, rowsPerPage);
    }

    /**
     * When page is 1 the list is cleared first, so an empty or null first page leaves the list
     * empty. An empty later page leaves the existing rows untouched.
     */
    private void setAdapterTrackList(List<TrackBean> trackBeanList) {
        if (page == 1) {
            signTrackListAdapter.clear();
        }
        if (null == trackBeanList || trackBeanList.size() == 0) {// 没有数据
            return;
        }
        // Whether to replace or append is decided by the adapter's own page state, not by the page
        // field checked above.
        if (signTrackListAdapter.isFirstPage()) {
            signTrackListAdapter.setNewData(trackBeanList);
        } else {
            signTrackListAdapter.addMoreDataList(trackBeanList);
        }
    }

    @Override
    public void signSucess() {
        // 刷新轨迹列表
        showSignDailog();
        // The Handler is bound to the main looper because this runs on the UI thread. The success
        // dialog stays up for 1000 ms, and then the list reloads from page 1.
        Handler mhandler = new Handler();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != builder) {
                    dismissSignDailog();
                }
                if (!isFinishing()) {
                    onPullDownToRefresh();
                }
            }
        }, 1000);
    }

    @Override
    public void getDaliyTrackSucess(List<TrackBean> trackBeanList) {// 外勤
        postRefresh(false);
        setAdapterTrackList(trackBeanList);
    }

    @Override
    public void getWorkTrackSucess(List<TrackBean> trackBeanList) {// 工作
        postRefresh(false);
        setAdapterTrackList(trackBeanList);
    }

    @Override
    public void getTrackFail(String fail) {
        postRefresh(false);

        if (signTrackListAdapter != null) {
            // The rows already shown are kept as they are.
            signTrackListAdapter.notifyDataSetChanged();
        }
        Toast.showToast(this, fail);
    }

    @Override
    public void signFail(String fail) {
        // The list reloads from page 1 even when signing fails.
        onPullDownToRefresh();
        Toast.showToast(this, fail);
    }

    @Override
    public void showSignDailog() {
        if (!isFinishing()) {
            // The dialog is 85% of the screen width and the full screen height. Both values come
            // from initMetrics.
            int width = (int) (activityWid * 0.85);
            View view = getLayoutInflater().inflate(R.layout.dialog_todsign,
                    null);
            builder = new UserSignDialog(this, width, activityhie, view,
                    R.style.dialog);
            builder.show();
        }
    }

    @Override
    public void dismissSignDailog() {
        if (builder != null)
            builder.dismiss();

    }

    @Override
    protected void onDestroy() {
        if (builder != null) {
            builder.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showProgressDailog() {
        showProgressDialog();
    }

    @Override
    public void dismissProgressDailog() {
        dismissProgressDialog();
    }

    public abstract void pullDown(int type, int page, int rowsPerPage);

    public abstract void pullUp(int type, int page, int rowsPerPage);

    public abstract void getClickScreen(View v, int type);

    public abstract String isFrom();

    public PullToRefreshListView getMListView() {
        return null;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        Intent intent = getIntent();
        // -1 means the intent carried no type. It matches none of the cases 1 to 3 used elsewhere.
        type = intent.getIntExtra("sign_track_type", -1);

    }

    public void setTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            // The title is limited to 9 ems. An empty or null string shows "---" instead.
            title.setMaxEms(9);
            title.setText(titleStr);
        } else {
            title.setText("---");
        }
    }

    public void isShowScreen(int count) {
        // A count of 0 hides the filter icon. Any other count shows it, overriding the master and
        // type rule set in setUpView.
        if (count == 0) {
            im_search_ss.setVisibility(View.GONE);
        } else {
            im_search_ss.setVisibility(View.VISIBLE);
        }
    }
}
