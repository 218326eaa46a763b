package com.galnovex.cysatec.business;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.payment.PaymentListModel;
import com.galnovex.cysatec.business.adapter.SelectPaymentMoneyAdapter;

import java.util.List;

/**
 * 查看已选回款记录
 */

public class SeeSelectedPaymentActivity extends AbsBaseFragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,SelectPaymentMoneyAdapter.ClickListener{

    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mListview)
    RecyclerView mListview;
    @ViewInject(R.id.rel_top)
    private RelativeLayout rel_top;
    @ViewInject(R.id.back)
    private TextView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.title_side_icon)
    private ImageView title_side_icon;
    @ViewInject(R.id.title_right_text)
    private TextView title_right_text;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    private SelectPaymentMoneyAdapter adapter;
    private List<PaymentListModel> saveList;

    @Override
    protected int getInflateLayout() {
        return R.layout.see_selected_payment_activity;
    }

    @Override
    protected void setUpView(View inflate) {

        // Must run before the adapter is filled below, since it sets saveList.
        getIntentData();
        rel_top.setBackgroundColor(getResources().getColor(R.color.color_ff4f4f));
        title.setTextSize(18);
        title.setText(getResources().getString(R.string.payment_list_title));
        back.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(this);
        title_right_text.setVisibility(View.GONE);
        title_side_icon.setVisibility(View.GONE);
        // Nothing is fetched on refresh, so the spinner is cleared at once.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListview.setLayoutManager(getLinearLayoutManager());
        // Mode 2 of the adapter is used for this view-only list.
        adapter = new SelectPaymentMoneyAdapter(this, 2);
        mListview.setAdapter(adapter);
        adapter.setClickListener(this);
        // saveList is null when the intent has no "list" extra, and the adapter is then left
        // empty.
        if(null != saveList){
            adapter.setNewData(saveList);
        }
    }

    public void getIntentData(){
         saveList = (List<PaymentListModel>) getIntent().getSerializableExtra("list");
    }

    protected final RecyclerView.LayoutManager getLinearLayoutManager() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return verticalLayoutManager;
    }

    /**
     * Left empty: this screen does not react to amount taps or checkbox changes.
     */
    @Override
    public void clickCount(int position, double lastAmount) {
    }

    @Override
    public void checkedListener(boolean isChecked, PaymentListModel data, int position) {
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }

    }
}
