/*
 * Lists one user's payment records for the CRM report, read page by page from TrackService.
 * Filters come from the launching Intent in getIntentData, which has to run before initView
 * decodes the title. The first load is started by calling onPullDownToRefresh directly from
 * onCreate. invoke() parses the JSON reply, keeps the server timestamp and next page number for
 * the following pull-up, and switches pull-up on or off from the total count. Edits and deletes
 * made on a payment detail screen come back through onActivityResult and patch the adapter in
 * place.
 */
package com.galnovex.cysatec.crmreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 报表-回款列表页
 */
public class ReportPaymentListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<String> {

    private static final String USER_ID = "user_id";
    private static final String ONLY_OWNER = "onlyOwner";
    private static final String U_NAME = "u_name";
    private static final String EMPTY = "";
    private static final String UTF = "utf-8";
    private static final String PAYMENT_TIME_START = "paymentTimeStart";
    private static final String PAYMENT_TIME_END = "paymentTimeEnd";
    private static final String PAYMENT_NAME = "的回款";
    private static final String PAYMENT_LIST_NAME = "回款列表";


    /**
     * Server timestamp from the last reply. It is sent with pull-up requests and cleared on
     * pull-down.
     */
    private String timesTamp;

    private static final int rowsPerPage = 25;
    /**
     * Holds the next page to request: invoke() increments it after each parsed reply, and
     * pull-down resets it to 1.
     */
    private int page = 1;

    @ViewInject(R.id.paymentListView)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    private PaymentListAdapter mAdapter;

    private int belongpredict;

    private String start_time;
    private String end_time;
    private String payment_title;
    private String userId;
    private int onlyOwner;

    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.right_img)
    private ImageView right_img;
    @ViewInject(R.id.title)
    private TextView title;
    
    // 业务层对象
    private TrackService service = new TrackService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        getIntentData();
        
        initView();
        // Calls the refresh handler directly to load page 1, without waiting for a user gesture.
        onPullDownToRefresh(mListView);
    }

    public void getIntentData() {
    	Intent mIntent = getIntent();
        start_time = mIntent.getStringExtra(PAYMENT_TIME_START);
        end_time = mIntent.getStringExtra(PAYMENT_TIME_END);
        payment_title = mIntent.getStringExtra(U_NAME);
        userId = mIntent.getStringExtra(USER_ID);
        
        String belongpredictStr = mIntent.getStringExtra("belongpredict");
        // As with onlyOwner, a missing value becomes 0. Only a non-empty extra is parsed.
        if(!TextUtils.isEmpty(belongpredictStr)){
        	belongpredict = Integer.parseInt(belongpredictStr);
        }else{
        	belongpredict = 0;
        }
        
        try{
            // Integer.parseInt(null) throws NumberFormatException, so a missing onlyOwner extra
            // also falls back to 0 here.
            onlyOwner = Integer.parseInt(mIntent.getStringExtra(ONLY_OWNER));
        }catch(NumberFormatException e){
            e.printStackTrace();
            onlyOwner = 0;
        }
    }

    public void initView() {
    	View view = findViewById(R.id.title_layout);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mAdapter != null && mListView.getVisibility() == View.VISIBLE) {
					// Selection 1 rather than 0 skips the list's leading row and lands on the
					// first payment.
					if (mAdapter.getCount() > 0)
						mListView.getRefreshableView().setSelection(1);
				}
			}
		});
	
    	try{
    		String title_str = URLDecoder.decode(payment_title,UTF);
        	title.setText(title_str + PAYMENT_NAME);
    	 }catch(UnsupportedEncodingException e){
    		 e.printStackTrace();
    		 title.setText(PAYMENT_LIST_NAME);
    	 }
   	
        right_img.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        mAdapter = new PaymentListAdapter(this);

        mListView.setAdapter(mAdapter);
        right_img.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        // Only pull-down is allowed until a reply shows that more rows remain.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
       
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            showProgressDialog(this, getResources().getString(R.string.loading));
            page = 1;
            // Pull-down restarts the paging, so the stored timestamp is cleared along with the
            // page number.
            timesTamp = EMPTY;
            service.getReportPaymentListData(this, userId, 
            		String.valueOf(page), 
            		String.valueOf(rowsPerPage), 
            		timesTamp, 
            		start_time, 
            		end_time, 
            		onlyOwner,
            		belongpredict);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        showProgressDialog(this, getResources().getString(R.string.loading));
        // No page reset happens here. page was already advanced by the previous invoke(), and the
        // last server timestamp is sent with it.
        service.getReportPaymentListData(this, userId, 
        		String.valueOf(page), 
        		String.valueOf(rowsPerPage), 
        		timesTamp, 
        		start_time, 
        		end_time, 
        		onlyOwner, 
        		belongpredict);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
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
        if (result == null) {
            setNoContentImg(0);
            if (!TextUtils.isEmpty(msg)) {
                showMsg(msg);
            }
        } else {
            // The clear happens before parsing, so a page-1 reply that fails to parse still leaves
            // the list empty.
            if (page == 1) {
                mAdapter.clearList();
            }
            PaymentListData paymentListData = GsonUtils.JsonToObject(result, PaymentListData.class);
            if (paymentListData == null) {
                setNoContentImg(0);
                return;
            }
            if (paymentListData != null) {
                timesTamp = String.valueOf(paymentListData.timestamp);
            }
            if(paymentListData.paymentObj != null && paymentListData.paymentObj.size() != 0){
                mAdapter.setList(paymentListData.paymentObj);
            }
            // paymentCount is the server's total. With 60 payments, page 2 gives 60 > 50 and keeps
            // pull-up enabled, while page 3 gives 60 <= 75 and disables it.
            if (paymentListData.paymentCount <= page * rowsPerPage) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            setNoContentImg(paymentListData.paymentObj == null ? 0 : paymentListData.paymentObj.size());
            // Incremented only after a parsed reply, so the next pull-up asks for the following
            // page.
            page++;
        }
	}
	
	 /**
	  * x is the number of rows just received. With none received, the empty image replaces the
	  * list only on the first page, so later empty pages keep the rows already shown.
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
	        // Only replies to request code 99 with RESULT_OK and extras are handled. The payment
	        // model must be present for either operation.
	        if (requestCode == 99 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
	            PaymentDetailModel paymentDetailModel = (PaymentDetailModel) data.getSerializableExtra("key_payment_info");
	            if (paymentDetailModel != null) {
	                String type = data.getStringExtra("key_payment_operation");
	               
	                int position = data.getExtras().getInt("position", -1);
	                if (ConstantsStr.isNotEmty(type)) {
	                    switch (type) {
	                        case "value_payment_edit":
                                // An edit copies four display fields into the existing row and
                                // redraws, without requesting the list again.
                                PaymentObj paymentObj = mAdapter.getItem(position);
                                paymentObj.amountDisplay = paymentDetailModel.amountDisplay;
                                paymentObj.paymentTime = paymentDetailModel.paymentTime;
                                paymentObj.invoiceType = paymentDetailModel.invoiceType;
                                paymentObj.type = paymentDetailModel.type;
                                mAdapter.notifyDataSetChanged();
	                            break;
	                        case "value_payment_delete":
	                            // A delete removes the row at the returned position; the default
	                            // of -1 means the position was not supplied, and nothing is
	                            // removed.
	                            if (position != -1) {
	                                mAdapter.removePositionData(position);
	                            }
	                            break;
	                        default:
	                            break;
	                    }
	                }
	            }
	        }
	    }
}
