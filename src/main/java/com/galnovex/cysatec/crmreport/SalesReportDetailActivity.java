package com.galnovex.cysatec.crmreport;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.crmreport.adapter.SalesReportAdapter;
import com.galnovex.cysatec.observer.CustomContentObserver;
import com.galnovex.cysatec.observer.NotifyListener;
import com.galnovex.cysatec.sdk.RequestStatus;

/**
 * 销售日报
 */
public class SalesReportDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, NotifyListener {
    /**
     * Tapping the title bar scrolls the list back to the top.
     */
    @ViewInject(R.id.titleLayout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.sales_report_listView)
    private PullToRefreshListView sales_report_listView;
    @ViewInject(R.id.title_right_text)
    private TextView tv_sure;
    @ViewInject(R.id.customer_list_none)
    private ImageView noneImageView;
    private SalesReportAdapter salesReportAdapter;

    /**
     * Fixed title text shown by showTitle in onCreate.
     */
    private String titleStr = "2015-12-16销售日报";

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.titleLayout:
                    sales_report_listView.getRefreshableView()
                            .setSelection(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_detail);
        showTitle(titleStr);
        showCommonBackButton();
        showRightText(listener);
        titleLayout.setOnClickListener(listener);
        sales_report_listView.setOnRefreshListener(this);
        salesReportAdapter = new SalesReportAdapter(this);
        sales_report_listView.setAdapter(salesReportAdapter);
        postRefresh(sales_report_listView);
        new CustomContentObserver.Builder(this, this).setIsRefresh(isRefresh)
                .setType(64).build();
    }

    /**
     * Pull-down is registered but currently has no effect.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Pull-up is registered but currently has no effect.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Observer callback for type 64 notifications; currently it ignores all results.
     */
    @Override
    public void onChange(int method, Object result, Throwable t,
                         String errMsg, String responce, RequestStatus mStatus,
                         String error) {

    }
}
