package com.galnovex.cysatec.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.NoticeBean;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.bean.frontpage.UnReadNotification;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.personalCenter.adapter.NoticeListAdapter;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;

/**
 * Notification list for box 2. It loads lazily on first becoming visible, pages 25 rows at a time,
 * and opens a detail screen for each item type.
 */
public class NotificationRecordFragment extends YYFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<String>, AdapterView.OnItemClickListener {

    /**
     * These fields are static, so every instance shares one list and adapter. firstSelection()
     * reaches them through the class.
     */
    private static PullToRefreshListView mListView;
    private static NoticeListAdapter mAdapter;
    /**
     * This is the tab index at which this fragment's list loads from onActivityCreated. For any
     * other index, loading waits for setUserVisibleHint.
     */
    public static int position;
    private int rowsPerPage = 25;
    private int box = 2;
    private ImageView mNoContentImg;
    private NoticeBean noticeBean;
    private String timesTamp;
    private int page = 1;
    private TrackService service = new TrackService();
    boolean isFirstLoc = true; // 是否是第一次懒加载
    
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_responsible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs only for the first visible hint when the tab is not 1. isCanLoading() returns
        // false while visible and clears isFirstLoc, so a later hint does not reload.
        if(isVisibleToUser&&isFirstLoc&&position!=1&&!isCanLoading()){
            initView();
            onPullDownToRefresh(mListView);
        }
    }
    
    /**
     * This has a side effect. When the fragment is visible it clears isFirstLoc and returns false.
     * When hidden it sets isFirstLoc again and returns true.
     */
    private boolean isCanLoading(){
        boolean isCanLoading = true;
        if(!getUserVisibleHint()){
            isFirstLoc = true;
            isCanLoading = true;
        }else{
            isFirstLoc = false;
            isCanLoading = false;
        }
        return isCanLoading;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化时加载
        if(getUserVisibleHint()&&position==1){
            initView();
            onPullDownToRefresh(mListView);
        }
    }

    /**
     * This must run before any refresh or callback, because they dereference mListView and
     * mAdapter. It also replaces the shared static adapter.
     */
    public void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.responsibleListView);
        mNoContentImg = (ImageView) findViewById(R.id.no_content_img);
        mAdapter = new NoticeListAdapter(getActivity());
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(getActivity(), getResources().getString(R.string.loading));
        // Resetting to page 1 with no timestamp asks for a fresh first page. invoke() then clears
        // the adapter when page is 1.
        page = 1;
        timesTamp = null;
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp,box);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // This uses the page that invoke() advanced and the timestamp from the last response, so
        // it fetches the next page.
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp,box);
    }

    @Override
    public void invoke(String result, Throwable t, String msg) {
        if (mListView == null) {
            dismissProgressDialog();
            return;
        }
        // The refresh indicator and dialog are closed first, so they close on failure too.
        mListView.onRefreshComplete();
        dismissProgressDialog();
        if (result == null) {
            if (msg != null) {
                ToastCustom.showToast(getActivity(), msg);
            }
            // A failure on page 1 shows the empty image. On later pages the list already shown is
            // kept.
            setNoContentImg(0);
            return;
        }
        noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
        // The timestamp is stored as text for the next paging request. It becomes "null" if the
        // bean carries none.
        timesTamp = noticeBean.timestamp + "";
        if (page == 1) {
            mAdapter.clearList();
        }

        if (noticeBean.modelList != null && noticeBean.modelList.size() != 0) {
            mAdapter.setList(noticeBean.modelList);
        }
        int size = noticeBean.modelList == null ? 0 : noticeBean.modelList.size();
        // Fewer than 25 rows means the last page was reached, so pull-up is disabled. Exactly 25
        // keeps pull-up on, even if the next page turns out empty.
        if (size < rowsPerPage) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        setNoContentImg(size);
        // The page is advanced only after a non-null result, so a failed load retries the same
        // page.
        page++;
    }

    /**
     * This posts the four unread counts, in array order, with index 1 on the bus. The array must
     * hold at least 4 entries.
     */
    public void changeUnreadnotificationcount(int[] Unreadnotificationcount, int timestamp) {
        UnReadNotification unReadNotification = new UnReadNotification();
        unReadNotification.JianbaoCount = Unreadnotificationcount[0];
        unReadNotification.JiluCount = Unreadnotificationcount[1];
        unReadNotification.KehuCount = Unreadnotificationcount[2];
        unReadNotification.QitaCount = Unreadnotificationcount[3];
        unReadNotification.timestamp = timestamp;
        unReadNotification.indext = 1;
        BusProvider.getInstance().post(unReadNotification);
    }

    /**
     * A size above zero shows the list. Zero hides it only on page 1, so an empty later page
     * leaves the loaded rows visible.
     */
    public void setNoContentImg(int size) {
        if (size > 0) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view puts a header row at position 0, so items are offset by one.
        NoticeModel noticeModel = (NoticeModel) mAdapter.getItem(position - 1);
        if ("1".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";

            Intent intent = new Intent();
            intent.setClass(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("customerId", String.valueOf(noticeModel.objID));
            startActivityForResult(intent, 86);
        } else if ("2".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";

            Intent intent = new Intent();
            intent.setClass(getActivity(), ContactDetailActivity.class);
            // objID must parse as an integer here, or the click throws.
            intent.putExtra("contactId", Integer.valueOf(noticeModel.objID));
            startActivityForResult(intent, 86);
        } else if ("4".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";

            Intent intent = new Intent();
            // Notice types 12 and 13 open the build screen with modes 5 and 6. Other notices open
            // business details.
            if (noticeModel.noticeType == 12) {
                intent.setClass(getActivity(), BusinessBuildActivity.class);
                intent.putExtra("key_business_noticetype", 5);
            } else {
                if (noticeModel.noticeType == 13) {
                    intent.setClass(getActivity(), BusinessBuildActivity.class);
                    intent.putExtra("key_business_noticetype", 6);
                } else {
                    intent.setClass(getActivity(), BusinessDetailActivity.class);
                }
            }
            intent.putExtra("key_business_time", noticeModel.time);
            intent.putExtra("key_business_id", String.valueOf(noticeModel.objID));
            startActivityForResult(intent, 86);
        } else if ("37".equals(noticeModel.objType)) {
            // this type opens nothing
        } else if ("41".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";

            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 86);
        } else if ("42".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 86);
        } else if ("99".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";

            Intent intent = new Intent();
            intent.setClass(getActivity(), PersonelDetailActivity.class);
            intent.putExtra("userId", String.valueOf(noticeModel.objID));
            startActivityForResult(intent, 86);
        } else if ("35".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";
            Intent intent = new Intent(getActivity(), BusinessPaymentListActivity.class);
            intent.putExtra("key_business_id", String.valueOf(noticeModel.objID));
            intent.putExtra("key_business_end_date", noticeModel.endDate);
            intent.putExtra("key_business_owner_info", noticeModel.OwnerID);
            intent.putExtra("key_business_rel_user_list", noticeModel.RelUsers);
            startActivityForResult(intent, 86);
        } else if ("210".equals(noticeModel.objType)) {
            mAdapter.getList().get(position - 1).isRead = "1";
            Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
            intent.putExtra("daily_id", Integer.parseInt(noticeModel.objID));
            intent.putExtra("from", "fragment");
            // Reports use request code 85, while all other types use 86. onActivityResult ignores
            // the code.
            startActivityForResult(intent, 85);
        }
    }

    @Override
    public void onDestroy() {
        if (mListView != null && mListView.getContext() == getActivity()) {
            mListView = null;
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read flags are set on the item before launch. The rows are redrawn only when the opened
        // screen returns OK.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This scrolls to the first item below the header. It is skipped before initView has run, when
     * the list is hidden, or when the list is empty.
     */
    public static void firstSelection() {
        if (mAdapter != null && mListView.getVisibility() == View.VISIBLE && mAdapter.getCount() > 0) {
            mListView.getRefreshableView().setSelection(1);
        }
    }
}
