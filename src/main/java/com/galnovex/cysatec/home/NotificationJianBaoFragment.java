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
 * Box-1 twin of the CRM list, selected when position is 0. Its static list view and adapter are
 * separate from the CRM fragment's, and it shares their paging and click rules.
 */
public class NotificationJianBaoFragment extends YYFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<String>, AdapterView.OnItemClickListener {
    /**
     * Static, for firstSelection. It is null until initView runs.
     */
    private static PullToRefreshListView mListView;
    private static NoticeListAdapter mAdapter;
    private ImageView mNoContentImg;
    private NoticeBean noticeBean;
    private int page = 1;
    private int rowsPerPage = 25;
    private String timesTamp;
    private int box = 1;
    private TrackService service = new TrackService();
    /**
     * Shared tab index. When it is 0, this tab loads from onActivityCreated.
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
        // Loads on the first visible call unless this is tab 0, which loads in onActivityCreated.
        // isCanLoading clears isFirstLoc while visible.
        if (isVisibleToUser && isFirstLoc && position !=0 && !isCanLoading()) {
            initView();
            onPullDownToRefresh(mListView);
        }

    }
    /**
     * Returns true and re-arms isFirstLoc when hidden, and returns false and clears it when
     * visible.
     */
    private boolean isCanLoading(){
        if (!getUserVisibleHint()) {
            isFirstLoc = true;
            return true;
        } else {
            isFirstLoc = false;
            return false;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab 0 can be visible before its views exist, so it loads here instead.
        if (this.getUserVisibleHint() && position == 0) {
            initView();
            onPullDownToRefresh(mListView);
        }
    }

    /**
     * Replaces the static list and adapter, dropping any rows already loaded.
     */
    public void initView() {
        mListView = (PullToRefreshListView) this.findViewById(R.id.responsibleListView);
        mNoContentImg = (ImageView) this.findViewById(R.id.no_content_img);
        mListView.setOnRefreshListener(this);
        mAdapter = new NoticeListAdapter(getActivity());
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListView = null;
        mAdapter = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        showProgressDialog(getActivity(), getResources().getString(R.string.loading));
        // Resets paging so that page 1 clears the adapter in invoke.
        page = 1;
        timesTamp = null;
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        // Unlike the CRM tab, pull-up here also shows the progress dialog, and invoke dismisses
        // it.
        showProgressDialog(getActivity(), getResources().getString(R.string.loading));
        service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
    }

    @Override
    public void invoke(String result, Throwable t, String msg) {
        if (mListView == null) {
            dismissProgressDialog();
            return;
        }
        mListView.onRefreshComplete();
        dismissProgressDialog();
        if (result == null) {
            if (msg != null) {
                ToastCustom.showToast(getActivity(), msg);
            }
            // A failure shows the empty image only while page is 1.
            setNoContentImg(0);
            return;
        } else {
            noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
            timesTamp = noticeBean.timestamp + "";
            if (page == 1) {
                // On page 1, old rows are cleared before the new page is appended.
                mAdapter.clearList();
            }
            if (noticeBean.modelList == null || noticeBean.modelList.size() == 0) {
                // nothing to append
            } else {
                mAdapter.setList(noticeBean.modelList);
            }
            int size = noticeBean.modelList == null ? 0 : noticeBean.modelList.size();
            // Fewer than 25 rows means there are no more pages, so pull-up is turned off. Exactly
            // 25 keeps it on.
            if (size < rowsPerPage) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            setNoContentImg(size);
            // Advances only on success, so a failed page is asked for again.
            page++;
        }
    }

    /**
     * Posts unread counts with index 0. change needs at least 4 entries.
     */
    public void changeUnreadnotificationcount(int[] change, int timestamp) {
        UnReadNotification unReadNotification = new UnReadNotification();
        unReadNotification.JianbaoCount = change[0];
        unReadNotification.JiluCount = change[1];
        unReadNotification.KehuCount = change[2];
        unReadNotification.QitaCount = change[3];
        unReadNotification.timestamp = timestamp;
        unReadNotification.indext = 0;
        BusProvider.getInstance().post(unReadNotification);
    }

    /**
     * A zero count hides the list only on the first page.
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
        // Minus 1 skips the list header row.
        NoticeModel model = (NoticeModel) mAdapter.getItem(position - 1);
        // Marks the item read before opening it, except for type 37 and unknown types. All
        // requests here use code 85.
        if ("1".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewCustomerDetailActivity.class);
            intent.putExtra("customerId", String.valueOf(model.objID));
            startActivityForResult(intent, 85);
        } else if ("2".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), ContactDetailActivity.class);
            intent.putExtra("contactId", Integer.valueOf(model.objID));
            startActivityForResult(intent, 85);
        } else if ("4".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            // Types 12 and 13 open the build screen with modes 5 and 6; others open the detail
            // screen.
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
            startActivityForResult(intent, 85);
        } else if ("37".equals(model.objType)) {// type 37 opens nothing
        } else if ("41".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 85);
        } else if ("42".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), TitleListActivity.class);
            startActivityForResult(intent, 85);
        } else if ("99".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent();
            intent.setClass(getActivity(), PersonelDetailActivity.class);
            intent.putExtra("userId", String.valueOf(model.objID));
            startActivityForResult(intent, 85);
        } else if ("35".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            Intent intent = new Intent(getActivity(), BusinessPaymentListActivity.class);
            intent.putExtra("key_business_id", String.valueOf(model.objID));
            intent.putExtra("key_business_end_date", model.endDate);
            intent.putExtra("key_business_owner_info", model.OwnerID);
            intent.putExtra("key_business_rel_user_list", model.RelUsers);
            startActivityForResult(intent, 85);
        } else if ("210".equals(model.objType)) {
            (mAdapter.getList().get(position - 1)).isRead = "1";
            final Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
            // Throws on a non-numeric objID.
            intent.putExtra("daily_id", Integer.parseInt(model.objID));
            intent.putExtra("from", "fragment");
            startActivityForResult(intent, 85);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A redraw on RESULT_OK shows the updated read flags.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row 1 is the first item after the header.
     */
    public static void firstSelection() {
        if(mAdapter!=null&&mListView.getVisibility()==View.VISIBLE&&mAdapter.getCount()>0){
            mListView.getRefreshableView().setSelection(1);
        }
    }

}
