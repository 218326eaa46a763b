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
 * Notification list fragment for box 3; it loads pages of 25 from TrackService and opens a detail
 * screen per object type. Its list view and adapter are static, so the last fragment that called
 * initView owns them.
 */
public class NotificationCrmFragment extends YYFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<String>, AdapterView.OnItemClickListener {
    /**
     * Static, so firstSelection can reach it without an instance. It stays null until initView
     * runs, and calling firstSelection before then with a non-null adapter would fail.
     */
    private static PullToRefreshListView mListView;
    private static NoticeListAdapter mAdapter;
    private ImageView mNoContentImg;
    private NoticeBean noticeBean;
    /**
     * One-based page index for the next request. It is reset to 1 on pull-down and advanced only
     * after a successful response.
     */
    private int page = 1;
    private int rowsPerPage = 25;
    /**
     * Timestamp from the previous response, sent with later pages. It is null for a fresh load.
     */
    private String timesTamp;
    private int box = 3;
    private TrackService service = new TrackService();
    private int[] change;
    private boolean isReads = false;
    /**
     * Shared tab index. When it is 2, this tab loads from onActivityCreated instead of
     * setUserVisibleHint.
     */
    public static int position;
    boolean isFirstLoc = true;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_responsible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call and only when this is not tab 2, which loads in
        // onActivityCreated instead. isCanLoading clears isFirstLoc while visible, so loading
        // again needs a hidden call in between.
        if (isVisibleToUser && isFirstLoc && position !=2 && !isCanLoading()) {
            initView();
            onPullDownToRefresh(mListView);
        }

    }
    /**
     * Records visibility in isFirstLoc. It returns true when hidden, so that a later visible call
     * loads again, and false when visible.
     */
    private boolean isCanLoading(){
        if (!getUserVisibleHint()) {
            // 相当于Fragment的onPause
            isFirstLoc = true;
            return true;
        } else {
            // 相当于Fragment的onResume
            isFirstLoc = false;
            return false;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers tab 2 being visible on creation, where setUserVisibleHint came before the
        // views existed.
        if (this.getUserVisibleHint() && position == 2) {
            initView();
            onPullDownToRefresh(mListView);
        }
    }

    /**
     * Every call replaces the static list and adapter, so items already loaded are dropped.
     */
    public void initView() {
        mListView = (PullToRefreshListView) this.findViewById(R.id.responsibleListView);
        mNoContentImg = (ImageView) this.findViewById(R.id.no_content_img);

        mAdapter = new NoticeListAdapter(getActivity());
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(getActivity(), getResources().getString(R.string.loading));
        // A pull-down resets the paging so that invoke clears the adapter before adding the first
        // page.
        page = 1;
        timesTamp = null;
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Requests the stored page and timestamp. Unlike pull-down, this shows no progress dialog.
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
    }

    @Override
    public void invoke(String result, Throwable t, String msg) {
        // Ends the refresh animation and dialog before any result handling, so they also end on
        // failure.
        mListView.onRefreshComplete();
        dismissProgressDialog();
        if (result == null) {
            if (msg != null) {
                ToastCustom.showToast(getActivity(), msg);
            }
            // On failure the empty image shows only while on page 1. A failed later page leaves
            // the loaded rows in place.
            setNoContentImg(0);
            return;
        } else {
            noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
            // With a null timestamp in the bean, this stores the string "null", not null.
            timesTamp = noticeBean.timestamp + "";
            if (page == 1) {
                // On page 1, existing rows are cleared before appending, so a refresh does not
                // duplicate them.
                mAdapter.clearList();
            }
            if (noticeBean.modelList == null || noticeBean.modelList.size() == 0) {
                // nothing to append
            } else {
                mAdapter.setList(noticeBean.modelList);
            }
            int size = noticeBean.modelList == null ? 0 : noticeBean.modelList.size();
            // A page shorter than 25, for example 12 rows, is taken as the last one and turns off
            // pull-up. A full page of 25 allows it.
            if (size < rowsPerPage) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            setNoContentImg(size);
            // Advances only after a parsed response, so a failed pull-up retries the same page.
            page++;


        }

    }

    /**
     * Posts unread counts on the bus tagged with index 2. change needs at least 4 entries in the
     * order Jianbao, Jilu, Kehu, Qita.
     */
    public void changeUnreadnotificationcount(int[] change, int timestamp) {
        UnReadNotification unReadNotification = new UnReadNotification();
        unReadNotification.JianbaoCount = change[0];
        unReadNotification.JiluCount = change[1];
        unReadNotification.KehuCount = change[2];
        unReadNotification.QitaCount = change[3];
        unReadNotification.timestamp = timestamp;
        unReadNotification.indext = 2;
        BusProvider.getInstance().post(unReadNotification);
    }

    /**
     * x is the row count just received. A count of zero hides the list only on page 1; on later
     * pages it keeps the rows shown.
     */
    public void setNoContentImg(int x) {
        if (x > 0) {
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
            }
            if (mNoContentImg.getVisibility() != View.GONE) {
                mNoContentImg.setVisibility(View.GONE);
            }
        } else if (page == 1) {
            mListView.setVisibility(View.GONE);
            mNoContentImg.setVisibility(View.VISIBLE);
            mNoContentImg.setBackgroundResource(R.drawable.img_87);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // position counts the pull-to-refresh header row, so it is shifted by 1 to reach the adapter
        // index.
        NoticeModel model = (NoticeModel) mAdapter.getItem(position - 1);
        isReads = false;
        // This notes whether the item was unread before it is marked read. A null isRead would
        // throw here.
        if ((mAdapter.getList().get(position - 1)).isRead.equals("0")) {
            isReads = true;
        }
        // Every handled type except 37 marks the item read before opening it, and onActivityResult
        // redraws the list. Unknown types do nothing.
        if ("1".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("customerId", String.valueOf(model.objID));
            startActivityForResult(intent, 87);
        } else if ("2".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), ContactDetailActivity.class);
            // Integer.valueOf throws on a non-numeric objID.
            intent.putExtra("contactId", Integer.valueOf(model.objID));
            startActivityForResult(intent, 87);
        } else if ("4".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            // Notice types 12 and 13 open the build screen with modes 5 and 6; other type 4
            // notices open the detail screen.
            if (model.noticeType == 12) {
                intent.setClass(getActivity(), BusinessBuildActivity.class);
                intent.putExtra("key_business_noticetype", 5);
            } else if (model.noticeType == 13) {
                intent.setClass(getActivity(), BusinessBuildActivity.class);
                intent.putExtra("key_business_noticetype", 6);
            } else {
                intent.setClass(getActivity(), BusinessDetailActivity.class);
            }
            intent.putExtra("key_business_time", model.time);
            intent.putExtra("key_business_id", String.valueOf(model.objID));
            startActivityForResult(intent, 87);
        } else if ("37".equals(model.objType)) {// type 37 opens nothing
        } else if ("41".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 87);
        } else if ("42".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 87);
        } else if ("99".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), PersonelDetailActivity.class);
            intent.putExtra("userId", String.valueOf(model.objID));
            startActivityForResult(intent, 87);
        } else if ("35".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent(getActivity(), BusinessPaymentListActivity.class);
            intent.putExtra("key_business_id", String.valueOf(model.objID));
            intent.putExtra("key_business_end_date", model.endDate);
            intent.putExtra("key_business_owner_info", model.OwnerID);
            intent.putExtra("key_business_rel_user_list", model.RelUsers);
            startActivityForResult(intent, 87);
        } else if ("210".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            final Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
            // parseInt throws on a non-numeric objID. This branch uses request code 85, while the
            // others here use 87.
            intent.putExtra("daily_id", Integer.parseInt(model.objID));
            intent.putExtra("from", "fragment");
            startActivityForResult(intent, 85);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK redraws the list so that the read flags set on click appear. Otherwise
        // the change shows on the next redraw.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects row 1, which is the first item after the header, and only when the list is shown and
     * not empty.
     */
    public static void firstSelection() {
        if(mAdapter!=null&&mListView.getVisibility()==View.VISIBLE&&mAdapter.getCount()>0){
            mListView.getRefreshableView().setSelection(1);
        }
    }

}
