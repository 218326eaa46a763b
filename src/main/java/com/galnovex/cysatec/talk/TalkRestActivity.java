package com.galnovex.cysatec.talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.events.PushEvent;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkAccountInfo;
import com.galnovex.cysatec.base.esn.vo.TalkBalance;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows remaining minutes and a paged history of balance changes with pull-down refresh and
 * pull-up load-more.
 */
public class TalkRestActivity extends MFragmentActivity2 implements PullToRefreshBase.OnRefreshListener2 {
	public static final String EXTRA_ACCOUNT_INFO = "account_info";
	private TalkAccountInfo mAccountInfo;
	private ProgressBar mProgressRest;
	private TextView mTvRest;
	private TextView mTvUsed;
	private PullToRefreshListView mRefreshLv;
	private RestAdapter mRestAdapter;
	private View mLtBalanceNo;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_app_talk_rest);
		mAccountInfo = (TalkAccountInfo) getIntent().getSerializableExtra(EXTRA_ACCOUNT_INFO);
		// Without account info no view or listener is set up and the activity does not register
		// with EventBus.
		if (mAccountInfo != null) {
			mProgressRest = (ProgressBar) findViewById(R.id.progressBar);
			mProgressRest.setMax(mAccountInfo.getTotalTime());
			mProgressRest.setProgress(mAccountInfo.getRestTime());
			mTvRest = (TextView) findViewById(R.id.tv_rest_time);
			mTvRest.setText(String.valueOf(mAccountInfo.getRestTime()));
			mTvUsed = (TextView) findViewById(R.id.tv_used_time);
			mTvUsed.setText("已用" + mAccountInfo.getUsedTime() + "/" + mAccountInfo.getTotalTime() + (TextUtils.isEmpty(mAccountInfo.getUnit()) ? "分钟" : mAccountInfo.getUnit()));
			mRefreshLv = (PullToRefreshListView) findViewById(R.id.list);
			View headerView = LayoutInflater.from(this).inflate(R.layout.list_header_app_talk_rest, mRefreshLv.getRefreshableView(), false);
			mRefreshLv.getRefreshableView().addHeaderView(headerView);
			mRestAdapter = new RestAdapter(this);
			mRefreshLv.setAdapter(mRestAdapter);
			mRefreshLv.setOnRefreshListener(this);

			mLtBalanceNo = findViewById(R.id.lt_balance_no);

			requestBalances(0);
			EventBus.getDefault().register(this);
		}
	}

	private void requestBalances(int position) {
		Map<String, String> maps = new HashMap<String, String>();
		// position is the number of items already loaded; with 10 per page, 0 asks page 1 and 20
		// asks page 3. A count that is not a multiple of 10, e.g. 15, becomes page 3 and skips the
		// rest of page 2.
		double page = Math.ceil(position / 10f) + 1;
		// page is a double, so the value sent looks like "1.0".
		maps.put("page", page + "");
		maps.put("count", "10");
		// The position travels in the TaskMessage and comes back as msg.what, telling a reload
		// from an append.
		MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(position, null), ESNConstants.InvokeRequestCategory.TALK, ESNConstants.RequestInterface.INVOKE_TALK_GET_TALK_DETAIL_BY_MID, maps, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.nav_right_bt) {
			Intent intent = new Intent(this, TalkRestTermActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		super.onPostExecute(msg, action, result);
		// Every response ends the pull indicator; mRefreshLv exists only if account info was
		// given.
		mRefreshLv.onRefreshComplete();
		Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<List<TalkBalance>>() {
		}.getType());
		if (jmodel.getError_code().equals("0")) {
			List<TalkBalance> balances = (List<TalkBalance>) jmodel.getData();
			// The empty-state view is hidden once data arrives and shown again when a reload is empty.
			if (balances != null && balances.size() > 0) {
				mLtBalanceNo.setVisibility(View.GONE);
			} else if (msg.what == 0) {
				mLtBalanceNo.setVisibility(View.VISIBLE);
			}
			// A reload replaces the list even with an empty result; an append ignores empty pages.
			if (msg.what == 0) {
				mRestAdapter.setData(balances);
			} else if (balances != null && balances.size() != 0) {
				mRestAdapter.addData(balances);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestBalances(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestBalances(mRestAdapter.getCount());
	}

	/**
	 * Any push event reloads from the first page.
	 */
	public void onEventMainThread(PushEvent event) {
		requestBalances(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	class RestAdapter extends CommonAdapter<TalkBalance> {

		public RestAdapter(Context context) {
			super(context, R.layout.list_item_app_talk_balance);
		}

		@Override
		public void convert(ViewHolder helper, TalkBalance item, int position) {
			helper.setText(R.id.title, item.getTypeName());
			helper.setText(R.id.create_time, Util.getTalkCreatedTime(item.getTime() * 1000l));
			// Type 1 and 2 get their own colors; any other type uses the invalid color.
			if (item.getType() == 1) {
				((TextView) helper.getView(R.id.time)).setTextColor(getResources().getColor(R.color.color_black));
			} else if (item.getType() == 2) {
				((TextView) helper.getView(R.id.time)).setTextColor(getResources().getColor(R.color.app_talk_num));
			} else {
				((TextView) helper.getView(R.id.time)).setTextColor(getResources().getColor(R.color.app_talk_invalid));
			}
			helper.setText(R.id.time, item.getMinute() + "分钟");
		}
	}
}
