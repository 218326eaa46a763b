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
 * Clue detail tab listing a clue's dynamics under a header view. It is its own callback for the
 * summary request, and the summary fills both the header and the first page of the list.
 */
public class ClueDynamicListFragment extends YYFragment implements AbsListView.OnScrollListener, ClueDetailHeadView.HeadClick,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, YYCallback<String> {
    @ViewInject(R.id.particpateListView)
    private PullToRefreshListView mListView;
    @ViewInject(R.id.no_content_img)
    private ImageView mNoContentImg;
    private DynamicListAdapter mAdapter;
    @ViewInject(R.id.btn_add_record)
    public Button mForwardToSpeakPost;
    private ClueDetailHeadView mHeadView;
    @ViewInject(R.id.layout)
    public LinearLayout btn_add_layout;
    private int clueId;
    private float startScrollY;
    TrackService trackService = new TrackService();
    private ArrayList<ExpandableDynamic> mDatas = Utility.listNewInstance();
    private static int SCOPEINT = 2;
    private boolean isLoadMore;
    private int recordIndex = 1;
    private int pageSize = 25;
    RecordService dynamicService = new RecordService();
    private int typeState;

    public static ClueDynamicListFragment newInstance(int clueId) {
        ClueDynamicListFragment particpateFragment = new ClueDynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("key_clue_id", clueId);
        particpateFragment.setArguments(args);
        return particpateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.register(this);
        clueId = getArguments().getInt("key_clue_id", 0);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_particpate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeadView = new ClueDetailHeadView(getActivity());
        mHeadView.setClick(this);
        mListView.setOnRefreshListener(this);
        btn_add_layout.setVisibility(View.GONE);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // The header must be added before setAdapter, because the list gets its header only
        // through this call.
        mListView.getRefreshableView().addHeaderView(mHeadView.getHeadView(clueId));
        mAdapter = new DynamicListAdapter(getActivity(), mDatas);
        mAdapter.setType(1);
        mListView.setAdapter(mAdapter);

        // The first page loads at once through the pull-down path, which resets paging before the
        // summary request.
        onPullDownToRefresh(mListView);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        isLoadMore = false;
        // A pull-down always restarts at page 1, so the next pull-up asks for page 2.
        recordIndex = 1;
        trackService.getClueSummary(this, SCOPEINT, clueId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullUpToRefresh(refreshView);
        isLoadMore = true;
        // The page number goes up before the request and is rolled back on failure, so a failed
        // page is asked for again on the next pull.
        recordIndex++;
        final int requestedPage = recordIndex;
        dynamicService.getDynamicList(new YYCallback<ArrayList<ExpandableDynamic>>() {
            @Override
            public void invoke(ArrayList<ExpandableDynamic> result, Throwable t, final String errMsg) {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                if (result == null) {
                    if (recordIndex == requestedPage) {
                        recordIndex--;
                    }
                    if (errMsg != null) {
                        Toast.showToast(getActivity(), errMsg);
                    }
                } else {
                    // recordIndex is at least 2 here after the increment, so this branch runs only
                    // if a refresh resets the index while the request is in flight.
                    if (recordIndex == 1) {
                        mAdapter.clear();
                    }
                    for (ExpandableDynamic res : result) {
                        mDatas.add(res);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (result.size() < pageSize && mListView != null) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        }, 0, 3, 3, clueId + "", recordIndex, pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void invoke(String result, Throwable t, String errMsg) {
        // This is the summary response; its "records" field holds the first page of dynamics.
        mListView.onRefreshComplete();

        if (result == null) {
            if (errMsg != null) {
                Toast.showToast(getActivity(), errMsg);
            }
        } else {

            ClueDetailModel clueDetailModel = GsonUtils.JsonToObject(result, ClueDetailModel.class);

            try {
                String records = new JSONObject(result).getString("records");
                final DynamicObj dynamicObj = GsonUtils.JsonToObject(records, DynamicObj.class);
                // The header is updated and the clue object is posted before any list change, so a
                // bad dynamics payload still leaves the header current.
                mHeadView.updateView(clueDetailModel.clueDetailObj, clueDetailModel.privileges);
                // 发送当前Obj
                BusProvider.getInstance().post(clueDetailModel.clueDetailObj);
                String date = "";
                if (mDatas.size() == 0) {
                    date = "";
                } else {
                    // The key for continuing a load is the date and week of the last item already
                    // shown. getExpandableDynamic takes it, so a day split across pages should not
                    // start a second group.
                    date = mDatas.get(mDatas.size() - 1).dynamic.date.date + " "
                            + mDatas.get(mDatas.size() - 1).dynamic.date.week;
                }

                if (isLoadMore) {
                    isLoadMore = false;
                    mDatas.addAll(ExpandableDynamic.getExpandableDynamic(date,
                            dynamicObj.dynamics));
                } else {
                    // A refresh ignores the old tail date and clears both the list and the
                    // adapter, so the first page starts its grouping fresh.
                    date = "";
                    mDatas.clear();
                    mAdapter.clear();
                    mDatas.addAll(ExpandableDynamic.getExpandableDynamic(date,
                            dynamicObj.dynamics));

                }
                // A page shorter than 25, the page size, is taken as the last one, so pull-up is
                // turned off; a full page turns it on.
                if (dynamicObj.dynamics.size() < 25) {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.notifyDataSetChanged(mDatas);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    public void headSelectState(ClueDetailObj clueDetailObj) {
        if (clueDetailObj != null) {
            int userId = Preferences.getInstance(getActivity()).getUserId();
            if (clueDetailObj.owner.id == userId) {
                // The status is 1-based here, but the selector and getClueState take a 0-based
                // type, so status 2 gives type 1.
                typeState = clueDetailObj.status - 1;
                // Only the owner may open the state selector, and only while the clue is not
                // transferred and its status is not 3.
                if (clueDetailObj.haveTransed == 0) {
                    if (clueDetailObj.status != 3) {
                        Intent intent = new Intent(getActivity(), SelectStateActivity.class);
                        intent.putExtra("type", typeState);
                        startActivityForResult(intent, 1111);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks resultCode, not requestCode, so the result is accepted only when the
        // selector returns 1111 as its result code.
        if (resultCode == 1111) {
            if (data != null) {
                if (data.getExtras() != null) {
                    // The selector answers with a 0-based type and the request sends it as
                    // 1-based. A missing extra gives -1, which becomes state 0, and
                    // getRequstChangeState skips it.
                    int stateIndex = data.getIntExtra("type", -1);
                    getRequstChangeState(stateIndex + 1);
                    typeState = stateIndex + 1;
                }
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
            showProgressDialog(getActivity(), getResources().getString(R.string.loading));
            trackService.changeClueState(new YYCallback<String>() {
                @Override
                public void invoke(String result, Throwable t, String errMsg) {
                    dismissProgressDialog();
                    if (errMsg != null) {
                        Toast.showToast(getActivity(), errMsg);
                    } else {
                        ClueChangeState message = new ClueChangeState();
                        // The event is posted 0-based again, so clueChange can map it through
                        // getClueState.
                        message.clueStatus = state - 1;
                        BusProvider.getInstance().post(message);
                    }
                }
            }, clueId, state);
        }
    }

    /**
     * Maps a 0-based clue state to its label. Any other value gives an empty string.
     */
    public String getClueState(int type) {
        String curState = "";
        switch (type) {
            case 0:
                curState = getResources().getString(R.string.untreated);
                break;
            case 1:
                curState = getResources().getString(R.string.processed);
                break;
            case 2:
                curState = getResources().getString(R.string.clue_closed);
                break;
        }
        return curState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The top of the first visible child is 0 when the list sits at its top edge, and the
        // activity is then told to release its own scrolling by flag false.
        startScrollY = getScrollY(view);
        if (Math.abs(startScrollY) == 0 && view.getFirstVisiblePosition() == 0) {
            Intent intent = new Intent(ClueDetailActivity.Refresh);
            intent.putExtra("flag", false);
            BaseApplication.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float scrollY = getScrollY(view);// 滚动距离

        // Reaching the last row, or any offset, sends flag true. A nonzero offset also sends the
        // distance as scrollY.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            Intent intent = new Intent(ClueDetailActivity.Refresh);
            intent.putExtra("flag", true);
            BaseApplication.getInstance().sendBroadcast(intent);
        } else if (Math.abs(scrollY) > 0) {
            Intent intent = new Intent(ClueDetailActivity.Refresh);
            intent.putExtra("flag", true);
            intent.putExtra("scrollY", scrollY);
            BaseApplication.getInstance().sendBroadcast(intent);
        }

        // A zero offset at the first row sends flag false as well, even when the last-row case above
        // has just sent true.
        if (Math.abs(scrollY) == 0 && view.getFirstVisiblePosition() == 0) {
            Intent intent = new Intent(ClueDetailActivity.Refresh);
            intent.putExtra("flag", false);
            BaseApplication.getInstance().sendBroadcast(intent);

        }
    }

    public float getScrollY(final AbsListView view) {

        // This measures only the first visible child's offset within the list, not the full scroll
        // distance, so it returns 0 for an empty list.
        View c = view.getChildAt(0);

        if (c == null) {
            return 0;
        }

        return c.getTop();
    }

    @Override
    public void onDestroy() {
        // The fragment registers in onCreate and must unregister here so the bus drops its
        // reference.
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
            postRefresh(mListView);
        }
    }

    /**
     * Maps a transfer status to its label. 1 means customer, 2 contact, 3 both; any other value
     * shows the processed label.
     */
    public String getHaveTransed(int clueStatus) {
        String curState = "";
        switch (clueStatus) {
            default:
                curState = getResources().getString(R.string.processed);
                break;
            case 1:
                curState = getResources().getString(R.string.have_transed_cuatomer);
                break;
            case 2:
                curState = getResources().getString(R.string.have_transed_contact);
                break;
            case 3:
                curState = getResources().getString(R.string.have_transed_contact_and_customer);
                break;
        }
        return curState;
    }

    /**
     * Resets paging the same way a pull-down does, then triggers a refresh of the list.
     */
    public void getRequst() {
        isLoadMore = false;
        recordIndex = 1;
        postRefresh(mListView);
    }
}
