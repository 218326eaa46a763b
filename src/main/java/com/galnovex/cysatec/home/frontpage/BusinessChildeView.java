/*
 * Builds and fills one home page of the business summary: target amount, won-business amount and
 * count, and completion rate. createView inflates the layout once and looks up the text views, so
 * it must run before updateView, which writes a BusinessSummaryEntity into those views and keeps
 * it. Tapping the won-business area builds an ActionData query from fixed paging and sorting
 * values, the kept timeType and the sub filter, then opens BusinessMostValueAvtivity with it.
 */
package com.galnovex.cysatec.home.frontpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.frontpage.BusinessSummaryEntity;
import com.galnovex.cysatec.business.BusinessMostValueAvtivity;
import com.galnovex.cysatec.sdk.param.BusinessParam;
import com.galnovex.cysatec.sdk.param.HomeRequstType;
import com.galnovex.cysatec.utils.ActionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页商机childrenView
 */
public class BusinessChildeView implements View.OnClickListener {
    /**
     * The sub filter copied into the query on each click; createView, updateView and
     * setSubHomeRequstTypes replace it.
     */
    public HomeRequstType msubHomeRequstTypes;
    /**
     * Inflated only once, so repeated createView calls return the same view.
     */
    private View rootView;
    private TextView businessMoney, businessCount, getBusinessMoney,
            getBusinessCount, lossBusinessMoney, lossBusinessCount;
    private Context mContext;
    /**
     * Stays null until updateView runs, which is why onClick checks it before reading timeType.
     */
    private BusinessSummaryEntity info;

    public BusinessChildeView(Context context) {
        mContext = context;
    }

    /**
     * initView runs on every call, even when the view already exists, so the text view fields and
     * the click listener are set up again on the same view.
     */
    public View createView(HomeRequstType subHomeRequstTypes) {
        this.msubHomeRequstTypes = subHomeRequstTypes;
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.item_first_page_view_pager, null);
        }
        initView();
        return rootView;
    }

    /**
     * Must be called after createView, because the text view fields stay null until initView runs,
     * and info itself must not be null. Each part is checked on its own, so a null part keeps the
     * text already shown.
     */
    public void updateView(BusinessSummaryEntity info, HomeRequstType subHomeRequstTypes) {
        this.info = info;
        msubHomeRequstTypes = subHomeRequstTypes;
        if (info.target != null) {
            businessMoney.setText(info.target);
            // The count slot under the target amount holds the label "目标", and the slot under the
            // rate holds "完成率".
            businessCount.setText("目标");
        }
        if (info.won != null) {
            getBusinessMoney.setText(info.won.totalAmountPlan);
            getBusinessCount.setText(info.won.totalCount);
        }
        if (info.completeRate != null) {
            lossBusinessMoney.setText(info.completeRate);
            lossBusinessCount.setText("完成率");
        }
    }

    private void initView() {
        businessMoney = (TextView) ButterKnife.findById(rootView, R.id.business_money);
        businessCount = (TextView) ButterKnife.findById(rootView, R.id.business_count);
        getBusinessMoney = (TextView) ButterKnife.findById(rootView, R.id.get_business_money);
        getBusinessCount = (TextView) ButterKnife.findById(rootView, R.id.get_business_count);
        lossBusinessMoney = (TextView) ButterKnife.findById(rootView, R.id.loss_business_money);
        lossBusinessCount = (TextView) ButterKnife.findById(rootView, R.id.loss_business_count);
        // Only this layout gets the listener, so onClick's switch expects just this id.
        ButterKnife.findById(rootView, R.id.get_business_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActionData mActionData = new ActionData();
        // 页码
        mActionData.page = 1;
        // 每页行数
        mActionData.rowsPerPage = 25;
        // 商机范围
        mActionData.scope = 7;
        // Rows are sorted by planned amount, highest first, and timestamp 0 is sent unchanged.
        mActionData.sortAttr = "AmountPlan";
        mActionData.sortDir = "desc";
        mActionData.timestamp = 0;
        if (info != null) {
            mActionData.timeType = info.timeType;
        }
        if (msubHomeRequstTypes != null) {
            mActionData.sub = msubHomeRequstTypes;
        }
        switch (v.getId()) {
            case R.id.get_business_layout:
                StatService.trackCustomKVEvent(mContext, "shouye_fayan_0029", null);
                // Asks for stage type 3 and adds one PaymentAmount condition with value "0";
                // operator code 5 is passed through as it is.
                mActionData.stageType = 3;
                List<BusinessParam.CondsEntity> condsEntity = new ArrayList<>();
                BusinessParam.CondsEntity cond = new BusinessParam.CondsEntity();
                cond.name = "PaymentAmount";
                cond.operator = 5;
                cond.Value1 = "0";
                condsEntity.add(cond);
                mActionData.conds = condsEntity;
                mActionData.title = BaseApplication.getInstance().getResources().getString(
                        R.string.paymentBusiness);
                break;
            default:
                break;
        }
        if (info != null) {
            // Adds the period word in front of the title: timeType 1 gives the month string plus
            // the payment-business title, 2 the quarter string and 3 the year string. Any other
            // value leaves the title unchanged.
            switch (info.timeType) {
                case 1:
                    mActionData.title = mContext.getString(R.string.month) + mActionData.title;
                    break;

                case 2:
                    mActionData.title = mContext.getString(R.string.quarter) + mActionData.title;
                    break;

                case 3:
                    mActionData.title = mContext.getString(R.string.year) + mActionData.title;
                    break;
                default:
                    break;
            }
        }
        Intent mIntent = new Intent(mContext, BusinessMostValueAvtivity.class);
        Bundle mBundle = new Bundle();
        // CustomerListActivity reads its ActionData under the same key, so a screen that opens it
        // has to use this key too.
        mBundle.putSerializable("key_param_action_data", mActionData);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    /**
     * Lets the owner change the filter without a new summary; the next click uses it.
     */
    public void setSubHomeRequstTypes(HomeRequstType mSubHomeRequstTypes) {
        msubHomeRequstTypes = mSubHomeRequstTypes;
    }
}
