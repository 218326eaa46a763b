package com.galnovex.cysatec.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.clue.data.ClueChangeState;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailModel;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.clue.data.DynamicObj;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite its name this is a fragment; it owns the header and a paged list of dynamics, and it is
 * registered on the event bus between onActivityCreated and onDestroy.
 */
public class ClueDynamicListActivity extends YYFragment
		implements AbsListView.OnScrollListener, ClueDetailHeadView.HeadClick,
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, YYCallback<String> {
	// 记录状态
	private int typeState;
	public int clueId;
	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	/** the list view */
	@ViewInject(R.id.particpateListView)
	private PullToRefreshListView mListView;

	@ViewInject(R.id.btn_add_record)
	public Button mForwardToSpeakPost;

	@ViewInject(R.id.layout)
	public LinearLayout btn_add_layout;

	/**
	 * the clue detail head view
	 */
	private ClueDetailHeadView mHeadView;

	TrackService trackService = new TrackService();

	/**
	 * the dynamic list adapter
	 */
	private DynamicListAdapter mAdapter;

	private boolean isLoadMore;
	/**
	 * Scope passed with every summary request.
	 */
	private static int SCOPEINT = 2;

	private ArrayList<ExpandableDynamic> mDatas = Utility.listNewInstance();

	private int recordIndex = 1;

	private int pageSize = 25;

	RecordService dynamicService = new RecordService();

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_particpate;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BusProvider.register(this);
		mHeadView = new ClueDetailHeadView(getActivity());
		mHeadView.setClick(this);
		mListView.setOnRefreshListener(this);
		btn_add_layout.setVisibility(View.GONE);
		mListView.setMode(Mode.PULL_FROM_START);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// The header must be added before setAdapter, because ListView on older platforms rejects
		// headers added afterwards.
		mListView.getRefreshableView().addHeaderView(mHeadView.getHeadView(clueId));
		mAdapter = new DynamicListAdapter(getActivity(), mDatas);
		mAdapter.setType(1);
		mListView.setAdapter(mAdapter);
		// The first load reuses the pull-down path, so page 1 and the header data come from a
		// single summary request.
		onPullDownToRefresh(mListView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		isLoadMore = false;
		recordIndex = 1;
		// Pulling down reloads the summary, which carries both the header fields and the first
		// page of dynamics; its result comes back through invoke below.
		trackService.getClueSummary(this, ClueDynamicListActivity.SCOPEINT, clueId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		isLoadMore = true; 
		// The page number is bumped before the request and rolled back if it fails, so the next
		// pull asks for the same page again.
		recordIndex = recordIndex + 1;
		dynamicService.getDynamicList(new YYCallback<ArrayList<ExpandableDynamic>>() {
			@Override
			public void invoke(ArrayList<ExpandableDynamic> result, Throwable t, String errMsg) {
				if (mListView != null)
					mListView.onRefreshComplete();
				if (result == null) {
					recordIndex = recordIndex - 1;
					if (errMsg != null) {
						Toast.showToast(getActivity(), errMsg);
					}
				} else {
					// Never true at this point, because recordIndex is at least 2 after the
					// increment above.
					if (recordIndex == 1) {
						mAdapter.clear();
					}
					for (ExpandableDynamic res : result) {
						mDatas.add(res);
					}
					mAdapter.notifyDataSetChanged();
					if (result.size() < pageSize && mListView != null) {
						mListView.setMode(Mode.PULL_FROM_START);
					}
				}
			}
		}, 0, 3, 3, "" + clueId, recordIndex, pageSize);

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	@Override
	public void invoke(String result, Throwable t, String errMsg) {
		mListView.onRefreshComplete();
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(getActivity(), errMsg);
			}
		} else {
			ClueDetailModel clueDetailModel = GsonUtils.JsonToObject(result, ClueDetailModel.class);

			try {

				String records = new JSONObject(result).getString("records");
				DynamicObj dynamicObj = GsonUtils.JsonToObject(records, DynamicObj.class);

				mHeadView.updateView(clueDetailModel.clueDetailObj, clueDetailModel.privileges);
				BusProvider.getInstance().post(clueDetailModel.clueDetailObj);

				String time = "";
				// The date label of the last loaded group is passed along, apparently so a
				// following batch can carry on that group rather than repeat its header; a full
				// refresh resets it to empty.
				if (mDatas.size() == 0) {
					time = "";
				} else {
					ExpandableDynamic obj = mDatas.get(mDatas.size() - 1);
					time = obj.dynamic.date.date + " " + obj.dynamic.date.week;
				}
				if (isLoadMore) {
					isLoadMore = false;
					mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time, dynamicObj.dynamics));
				} else {
					time = "";
					mDatas.clear();
					mAdapter.clear();
					mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time, dynamicObj.dynamics));
				}

				// A page of fewer than 25 items is taken as the end, so pull-up is switched off;
				// this matches pageSize.
				if (dynamicObj.dynamics.size() < 25) {
					mListView.setMode(Mode.PULL_FROM_START);
				} else {
					mListView.setMode(Mode.BOTH);
				}
				mAdapter.notifyDataSetChanged(mDatas);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void headSelectState(ClueDetailObj clueDetailObj) {
		int userId = Preferences.getInstance(getActivity()).getUserId();
		if (clueDetailObj.owner.id == userId) {
			// The selector works with a 0-based type, so status 1 to 3 becomes 0 to 2. Only the
			// owner can open it, and only while the clue is neither converted nor closed.
			typeState = clueDetailObj.status - 1;
			if (clueDetailObj.haveTransed == 0 && clueDetailObj.status != 3) {
				Intent intent2 = new Intent(getActivity(), SelectStateActivity.class);
				intent2.putExtra("type", typeState);
				startActivityForResult(intent2, 1111);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// It checks resultCode rather than requestCode, so the selector must finish with result
		// code 1111.
		if (resultCode == 1111) {
			if (data != null && data.getExtras() != null) {
				int stateIndex = data.getIntExtra("type", -1);
				// The returned type is turned back to 1-based for the server; a missing extra
				// gives -1 + 1 = 0, which getRequstChangeState ignores.
				getRequstChangeState(stateIndex + 1);
				typeState = stateIndex + 1;
			}
		}
	}

	public void clueChangeImage(ClueOwner clueOwner) {
		if (clueOwner != null) {
			mHeadView.changeOwner(clueOwner);
		}
	}

	public void getRequstChangeState(final int state) {
		if (state != 0) {
			showProgressDialog(getActivity(), "加载ing...");
			trackService.changeClueState(new YYCallback<String>() {
				@Override
				public void invoke(String result, Throwable t, String errMsg) {
					dismissProgressDialog();
					if (errMsg != null) {
						Toast.showToast(getActivity(), errMsg);
					} else {
						ClueChangeState message = new ClueChangeState();
						// The event is posted back in 0-based form; clueChange and changeState
						// depend on that offset.
						message.clueStatus = state - 1;
						BusProvider.getInstance().post(message);
					}
				}
			}, clueId, state);
		}
	}

	public String getClueState(int type) {
		String clueStateStr = "";
		switch (type) {
		case 0:
			clueStateStr = "未处理";
			break;
		case 1:
			clueStateStr = "已处理";
			break;
		case 2:
			clueStateStr = "已关闭";
			break;

		default:
			break;
		}
		return clueStateStr;
	}

	/**
	 * 用来记录滑动状态的变量
	 */
	private float startScrollY;

	/**
	 * A first-row top of 0 is taken as scrolled to the top; the host is told through a broadcast,
	 * with flag false.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		startScrollY = getScrollY(absListView);
		if (Math.abs(startScrollY) == 0 && absListView.getFirstVisiblePosition() == 0) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		float t = getScrollY(view);
		// Reaching the last row, or any scroll away from the top, sends flag true; the offset is
		// only attached in the second case.
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", true);
			BaseApplication.getInstance().sendBroadcast(intent);
		} else if (Math.abs(t) > 0) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", true);
			intent.putExtra("scrollY", t);
			BaseApplication.getInstance().sendBroadcast(intent);
		}

		if (Math.abs(t) == 0 && view.getFirstVisiblePosition() == 0) {
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", false);
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * ListView 滑动距离
	 *
	 * @param absListView
	 * @return
	 */
	public float getScrollY(AbsListView absListView) {
		// Reports only the top offset of the first visible child; it is not the list's total
		// scroll distance, and it returns 0 when the list is empty.
		View c = absListView.getChildAt(0); // this is the first visible row
		if (c == null) {
			return 0;
		}
		return c.getTop();
	}

	@Override
	public void onDestroy() {
		BusProvider.unRegister(this);
		super.onDestroy();
	}

	@Subscribe
	public void clueChange(ClueChangeState clueChangeState) {
		if (clueChangeState != null) {
			String clueStateStr = getClueState(clueChangeState.clueStatus);
			mHeadView.changeState(clueStateStr, clueChangeState.clueStatus);
		}
	}

	public void clueChangeStatus(ClueChangeStatus clueChangeStatus) {
		if (clueChangeStatus != null) {
			String clueStateStr = getHaveTransed(clueChangeStatus.clueStatus);
			mHeadView.changeStatus(clueStateStr, clueChangeStatus.clueStatus);
		}
	}

	public String getHaveTransed(int haveTransed) {
		String clueTransedStr = "";
		switch (haveTransed) {
		case 1:
			clueTransedStr = "已转客户";
			break;
		case 2:
			clueTransedStr = "已转联系人";
			break;
		case 3:
			clueTransedStr = "已转客户和联系人";
			break;

		default:
			clueTransedStr = "已处理";
			break;
		}
		return clueTransedStr;
	}

	public void getRequst() {
		isLoadMore = false;
		recordIndex = 1;
		postRefresh(mListView);
	}
}
