package com.galnovex.cysatec.personalCenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.personalCenter.adapter.PaymentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.PaymentListData;
import com.galnovex.cysatec.personalCenter.baen.PaymentObj;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

/**
 * Paged list of payments filtered by the "hashDelayKey" and "type_data_summary" extras; pull down
 * reloads page 1, pull up appends the next page.
 */
public class DailyPaymentListActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView>, YYCallback<String> {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.right_img)
    private ImageView right_img;
    private TrackService service = new TrackService();

    @ViewInject(R.id.paymentListView)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    private PaymentListAdapter mAdapter;
    private Context context;
    /**
     * Sent with every page request; null if the launching intent did not set it.
     */
    private String hashDelayKey;
    /**
     * Server timestamp from the last response, sent back on later page requests; reset to 0 on
     * full reload.
     */
    private int timesTamp;
    private int page = 1;
    /**
     * Page size; also the threshold for deciding whether more pages may exist.
     */
    private int rowsPerPage = 10;
    /**
     * -1 when the launching intent omits "type_data_summary".
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // Must run after setContentView because it writes the title into an injected view.
        getIntentData();
        context = this;
        initView();
        // Triggers the first load directly instead of waiting for a user pull.
        onPullDownToRefresh(mListView);
    }

    public void getIntentData() {
        Intent mIntent = getIntent();
        String titleString = mIntent.getStringExtra("title");
        hashDelayKey = mIntent.getStringExtra("hashDelayKey");
        type = getIntent().getIntExtra("type_data_summary", -1);
        title.setText(titleString);
    }


    public void initView() {
        View view = findViewById(R.id.title_layout);
        // Tapping the title bar scrolls the list back to the top
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selection 1 skips the refresh header row at position 0.
                if (mAdapter != null && mListView.getVisibility() == View.VISIBLE && mAdapter.getCount() > 0) {
                    mListView.getRefreshableView().setSelection(1);
                }
            }
        });
        right_img.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        mAdapter = new PaymentListAdapter(this);
        mListView.setAdapter(mAdapter);
        right_img.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(Mode.PULL_FROM_START);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            showProgressDialog(this, getResources().getString(R.string.loading));
            // Page reset must precede the request: invoke() clears the adapter only when page is
            // 1.
            page = 1;
            timesTamp = 0;
            service.getDailyPaymentListData(this, hashDelayKey, timesTamp, String.valueOf(page), String.valueOf(rowsPerPage), type);
        }


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        service.getDailyPaymentListData(this, hashDelayKey, timesTamp, String.valueOf(page), String.valueOf(rowsPerPage), type);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void invoke(String result, Throwable t, String msg) {
        mListView.onRefreshComplete();
        dismissProgressDialog();
        // On failure page is unchanged, so the empty placeholder appears only if nothing has
        // loaded yet.
        if (result == null) {
            setNoContentImg(0);
        } else {
            if (page == 1) {
                mAdapter.clearList();
            }
            PaymentListData paymentListData = GsonUtils.JsonToObject(result, PaymentListData.class);
            if (paymentListData != null) {
                timesTamp = paymentListData.timestamp;
                if (paymentListData.paymentObj != null && paymentListData.paymentObj.size() != 0) {
                    mAdapter.setList(paymentListData.paymentObj);
                }
                // Pull-up is disabled once the rows requested so far cover the total payment
                // count; e.g. 17 payments keep it on after page 1 and stop it after page 2.
                if (paymentListData.paymentCount <= page * rowsPerPage) {
                    mListView.setMode(Mode.PULL_FROM_START);
                } else {
                    mListView.setMode(Mode.BOTH);
                }
                setNoContentImg(paymentListData.paymentObj == null ? 0 : paymentListData.paymentObj.size());
                // Advanced only after a parsed response, so a failed pull-up retries the same
                // page.
                page++;
            }
        }
    }

    /**
     * x is the row count just received; with x at 0 the list is hidden only on the first page, so
     * an empty later page keeps earlier rows.
     */
    public void setNoContentImg(int x) {
        if (x > 0) {
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mNoContentImg.getVisibility() != View.GONE) {
                mNoContentImg.setVisibility(View.GONE);
            }
        } else {
            if (page == 1) {
                mListView.setVisibility(View.GONE);
                mNoContentImg.setVisibility(View.VISIBLE);
                mNoContentImg.setBackgroundResource(R.drawable.img_87);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of request code 99, which reports an edit or delete of a payment row.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            PaymentDetailModel paymentDetailModel = (PaymentDetailModel) data.getSerializableExtra("key_payment_info");
            if (paymentDetailModel != null) {
                String type = data.getStringExtra("key_payment_operation");
                // Row index sent back by the detail screen; -1 when absent.
                int position = data.getExtras().getInt("position", -1);
                if (ConstantsStr.isNotEmty(type)) {
                    switch (type) {
                        case "value_payment_edit":
                            // Unlike delete, edit does not check for -1 before looking up the row.
                            PaymentObj paymentObj = mAdapter.getItem(position);
                            paymentObj.amountDisplay = paymentDetailModel.amountDisplay;
                            paymentObj.paymentTime = paymentDetailModel.paymentTime;
                            paymentObj.invoiceType = paymentDetailModel.invoiceType;
                            paymentObj.type = paymentDetailModel.type;
                            mAdapter.notifyDataSetChanged();
                            break;
                        case "value_payment_delete":
                            if (position != -1) {
                                mAdapter.removePositionData(position);
                            }
                            break;
                    }
                }
            }
        }
    }
}
