/*
 * Shows the posts related to one clue in a pull-to-refresh list, under a header view that shows
 * the clue's details. Each pull-down does two things: it fetches the clue summary through
 * trackService, which arrives in invoke and fills clueDataObj and the header, and it requests page
 * 1 of the post list, which arrives in onSuccess or onFailure. The shared page field decides
 * whether a response replaces or extends the adapter. Like, delete, share and reply broadcasts
 * either patch the adapter or reload it. Scroll positions are rebroadcast with the
 * ClueDetailActivity.Refresh action, and state changes come back as ClueChangeState bus events
 * that update the header.
 */
package com.galnovex.cysatec.clue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewConfig;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.clue.data.ClueChangeState;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.clue.data.ClueDetailModel;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.clue.data.ClueOwner;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.feed.FeedAdapter;
import com.galnovex.cysatec.feed.FeedDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线索 相关说说
 */
public class ClueSpeakListFragment extends YYFragment implements VerifyBroadcastReceiver.OnReceiveListener ,RequestCallBack,AbsListView.OnScrollListener, ClueDetailHeadView.HeadClick, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,YYCallback<String>{
	/**
	 * Used for both the summary fetch and the state change request.
	 */
	TrackService trackService=new TrackService();
	private static int SCOPEINT=1;  // 0 拥有可加入人数 1  相关说说
	/**
	 * Read from the arguments in onCreate, with 0 when absent; every request in this fragment
	 * sends it.
	 */
	private int clueId;  //节点ID
	@ViewInject(R.id.particpateListView)
	private PullToRefreshListView mListView;     //线索  相关说说
	/**
	 * One-based page number: set to 1 before each full reload, incremented on pull-up, rolled back
	 * in onFailure, and checked in onSuccess to decide whether to clear the list.
	 */
	private int page;
	private ClueDetailHeadView mHeadView;    //头布局
	@ViewInject(value = R.id.no_content_img)
	private ImageView mNoContentImg;		// 暂无数据
	@ViewInject(R.id.layout)
	public LinearLayout btn_add_layout;    //点击写说说按钮布局
	/**
	 * Gets its id and name from the summary in invoke; the id stays 0 until then, and
	 * startToSendSpeak checks that.
	 */
	private ClueDataObj clueDataObj = new ClueDataObj();   //客户对象
	/**
	 * Zero-based state index (status - 1) sent to SelectStateActivity.
	 */
	private int typeState;
	@ViewInject(R.id.btn_add_record)
	public Button mForwardToSpeakPost;    //点击写说说按钮
	/**
	 * Calls back into onReceive; its register flag lets onDestroy unregister only after
	 * registration really ran.
	 */
	private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);  //广播  赞  删除  分享  回复
	public static final String FEED_LIKE = "FEED_LIKE";
	public static final String FEED_DELETE = "FEED_DELETE";
	public static final String FEED_SHARE = "FEED_SHARE";
	public static final String FEED_REPLY = "FEED_REPLY";
	/**
	 * Top offset of the first visible child, recorded on every scroll-state change.
	 */
	private float startScrollY;  //开始滑动距离
	private FeedAdapter mAdpter;  //相关删说说列表适配器

	/**
	 * 1024 * 8 = 8192.
	 */
	protected final int REQUEST_CODE_FEED_DETAIL = 1024 * 8;  //说说详情
	/**
	 * Holds the last parsed page; reset to null per response so a non-zero error_code adds
	 * nothing.
	 */
	List<FeedData> speakList = null;  //获得列表

	/**
	 * Stores clueId under "key_clue_id", the key onCreate reads back, so the id survives fragment
	 * recreation.
	 */
	public static ClueSpeakListFragment newInstance(int clueId) {
		ClueSpeakListFragment fragment = new ClueSpeakListFragment();
		Bundle args = new Bundle();
		args.putInt("key_clue_id", clueId);
		fragment.setArguments(args);
		return fragment;
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FEED_LIKE); // 赞
		myIntentFilter.addAction(FEED_DELETE);  // 删除
		myIntentFilter.addAction(FEED_SHARE);  // 分享
		myIntentFilter.addAction(FEED_REPLY);  // 回复
		myIntentFilter.addAction("action_send_comment_widget_close");   //关闭
		// Registered on the host activity, which is why onDestroy unregisters through
		// getActivity().
		getActivity().registerReceiver(receiver, myIntentFilter);
		receiver.setIsRegister(true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		switch (intent.getAction()) {
		case FEED_LIKE: {
			int position = intent.getIntExtra("index", 0);
			String status = intent.getStringExtra("status");

			String type = intent.getStringExtra("type");

			if ("ClueSpeakListActivity".equals(type)) {
				if (mAdpter != null) {
					List<FeedData> listData = mAdpter.getData();
					FeedData feedObject = listData.get(position);
					feedObject.like = status;

					// Status "1" counts as a new like and anything else as an unlike, e.g. likeNum
					// 4 with status "1" becomes 5, with "0" becomes 3.
					if ("1".equals(status)) {
						feedObject.setLikeNum(feedObject.getLikeNum() + 1);
					} else {
						feedObject.setLikeNum(feedObject.getLikeNum() - 1);
					}

					mAdpter.notifyDataSetChanged();
				}
			}

			break;
		}
		case FEED_DELETE: {
			int index = intent.getIntExtra("index", 0);
			String type1 = intent.getStringExtra("type");
			if ("ClueSpeakListActivity".equals(type1)) {
				if (mAdpter != null) {
					List<FeedData> listData = mAdpter.getData();
					// An index at or past the list size is ignored instead of removed.
					if (listData.size() > index) {
						listData.remove(index);
						mAdpter.notifyDataSetChanged();
					}
				}
			}

			break;
		}
		// Share and reply reload from page 1 rather than patching one row.
		case FEED_SHARE:
			page = 1;
			requestFeedData(clueId, page);
			break;
		case FEED_REPLY:
			page = 1;
			requestFeedData(clueId, page);
			break;
		}
	}
	
	protected int getLayoutResId() {
		return R.layout.fragment_particpate;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.register(this);
		// Defaults to 0 when the argument is missing.
		clueId = getArguments().getInt("key_clue_id", 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registerBoradcastReceiver();
		btn_add_layout.setVisibility(View.VISIBLE);
		mForwardToSpeakPost.setVisibility(View.VISIBLE);		//写说说
		mHeadView = new ClueDetailHeadView(getActivity());  // 实例化相关说说某字段
		mHeadView.setClick(this);
		mListView.setOnRefreshListener(this);    //上拉刷新
		mAdpter = new FeedAdapter(getActivity());    //相关说说适配器
		// Only pull-from-start is enabled, so the gesture leads to onPullDownToRefresh.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		
		mForwardToSpeakPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击写说说按钮
				 startToSendSpeak();
			}
		});
		
		// Added before data arrives; the list wraps the adapter, so header and footer rows get
		// item id -1, which onItemClick filters out.
		mListView.getRefreshableView().addHeaderView(mHeadView.getHeadView(clueId));  //线索相关说说头部文件
		BaseViewConfig.addFooterForSendSpeak(getActivity(), mListView);    //添加尾部

		// First load, running the same two requests as a manual pull-down.
		onPullDownToRefresh(mListView);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		trackService.getClueSummary(this, SCOPEINT, clueId);  // 获取线索 相关说说 详细信息
		// Page must be 1 before the request so that onSuccess clears the old rows.
		page = 1;
		requestFeedData(clueId, page);   //相关说说
	}

	/**
	 * 点击写说说按钮
	 */
	private void startToSendSpeak() {
		// Records a custom statistics event before opening the editor.
		StatService.trackCustomKVEvent(activity, "CRM_xiansuo_0011", null);
		// The factory maps the code 4097 to the post editor class.
		Intent intent = new Intent(getActivity(), SpeakPostActivityFactory.create(4097));
		// The clue is attached only once the summary has filled its id; before that, the editor
		// opens without a related object.
		if (clueDataObj!=null&&clueDataObj.id!=0) {
			intent.putExtra("KEY_VIEW_FROM", 4104);
			intent.putExtra("key_object_type", clueDataObj);
		}
		// onActivityResult matches on resultCode 10001, not on this request code.
		startActivityForResult(intent, 10001);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// Incremented before the request; onFailure undoes it, so a failed page can be requested
		// again.
		page += 1;
		requestFeedData(clueId, page);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		 //id是记录列表中的view在所有view中的始终《 是自定义的id！》
        int idIndex = (int) adapterView.getAdapter().getItemId(position);
        if (idIndex >= 0) {
            FeedData feed = (FeedData) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(),FeedDetailActivity .class);
            intent.putExtra("KEY_FEED_DETAIL", feed);
            startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);   //说说详情页面
        }
	}

	@Override
	public void invoke(String result, Throwable t, String errMsg) {
		mListView.onRefreshComplete();
		if (result == null) {
			if (errMsg != null) {
				Toast.showToast(getActivity(), errMsg);
			}
		} else {
			ClueDetailModel clueDetailModel = GsonUtils.JsonToObject(result,ClueDetailModel.class);
			clueDataObj.id = clueDetailModel.clueDetailObj.id;
			clueDataObj.relatedName=clueDetailModel.clueDetailObj.name;

			mHeadView.updateView(clueDetailModel.clueDetailObj, clueDetailModel.privileges);  // 刷新相关说说
			BusProvider.getInstance().post(clueDetailModel.clueDetailObj);
		}
	}

	/**
	 * 线索状态跳转
	 */
	@Override
	public void headSelectState(ClueDetailObj clueDetailObj) {
		if (clueDetailObj != null) {
			int userId = Preferences.getInstance(getActivity()).getUserId();
			if (clueDetailObj.owner.id == userId) {
				typeState = clueDetailObj.status-1;
				if (clueDetailObj.haveTransed == 0) {// 判断客户俩是否都已经转过
					if (clueDetailObj.status == 3) {
						return;
					}
					Intent intent2 = new Intent(getActivity(),SelectStateActivity.class);
					intent2.putExtra("type", typeState);
					startActivityForResult(intent2, 1111);
				}
			}
		}
	}

	/**
	 * 线索相关说说
	 * @param objID  线索Id
	 * @param page   页数
	 */
    public void requestFeedData(int objID, int page) {
        ICKRequestParams requestParams = null;
        // With 25 rows per page, page 2 covers rows 26 to 50; the response comes back to onSuccess
        // or onFailure tagged FEED_LIST.
        Map<String, String> paramsMap = new CKEncryptRequestBody()
                .add("subType", "0")
                .add("relateType", "3")     //相关类型  (3是 线索)
                .add("objType", "3")     //线索
                .add("objID", String.valueOf(objID))        // 线索Id
                .add("page", String.valueOf(page))            //页数
                .add("rowsPerPage", "25")                    //语句数量
                .add("type", "150")
                .getParamMap();
        requestParams  = new FeedListRequestParams
                .Builder(getActivity())
                .setRequestParams(paramsMap)
                .build();
        CKRequest request = new CKRequest.Builder(requestParams, this).build();
        request.requestAsync(getActivity(), RequestStatus.FEED_LIST);
    }


	 /**
	  * 刷新列表.
	  */
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1111) {// 从状态选择返回过来的结果
			if (data != null && data.getExtras() != null) {
				int stateIndex = data.getIntExtra("type", -1);
				getRequstChangeState(stateIndex+1);
				typeState=stateIndex+1;
			}
		}else if(resultCode==10001){
			page=1;
			onPullDownToRefresh(mListView);
		}
	}

	 /**
	  * 修改线索状态，0 时不请求
	  * @param state 线索状态
	  */
	public void getRequstChangeState(final int state) {
		if(state!=0){
			showProgressDialog(getActivity(), "加载ing...");
			trackService.changeClueState(new YYCallback<String>(){

				@Override
				public void invoke(String result, Throwable t, String errMsg) {
					dismissProgressDialog();

					if (errMsg!=null) {
						Toast.showToast(getActivity(), errMsg);
					}else{
						ClueChangeState message = new ClueChangeState();  //实例化线索改变状态
						message.clueStatus = state-1;
						BusProvider.getInstance().post(message);
					}
				}
			},clueId,state);
		}
	}
	 /**
	  *线索状态（String）
	  * @param type   0 未处理 ； 1 已处理； 2 已关闭
	  * @return
	  */
	public String getClueState(int type){
		String state="";
		switch(type){
		case 0:   //未处理
			state = "未处理";
			break;
		case 1:   //已处理
			state = "已处理";
			break;
		case 2:   //已关闭
			state = "已关闭";
			break;
		}
		return state;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		startScrollY = getScrollY(view);// 点击的距离
		if (Math.abs(startScrollY)==0 && view.getFirstVisiblePosition()==0) {   //如果用户是自己向上滑动，不是Scroll
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", false); // 向上滚动的距离
			BaseApplication.getInstance().sendBroadcast(intent);
		}

	
	}
	
	/**
	 * 获取滑动的距离   建线索信息 和 相关说说  滚动
	 * @param view
	 * @return
	 */
	public float getScrollY(AbsListView view) {
		// Returns 0 when the list has no children; a row partly scrolled off gives a negative top.
		View c = view.getChildAt(0);// 可以看到的listview的第一个孩子
		if (c == null) {
			return 0;
		}
		int top = c.getTop();// 你可以看的listview的第一个孩子到上边界的距离
		return top;
	}

	/**
	 * 首行第一列=0,而且getTop()=0  设置为false
	 * 首行第一列=0,且不等于0   设置为true
	 * 最后一行了 设为true
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		float scrollY = getScrollY(view);// 滑动的距离
		if (view.getLastVisiblePosition() == view.getCount() - 1) { // getCount()=4用户拖到底了
			// header + item1 + item2 + footer =4
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", true); // 向上滚动的距离
			BaseApplication.getInstance().sendBroadcast(intent);
		}else {// 还没滑到最底下
			if (Math.abs(scrollY) > 0) {
				//滑动
				Intent intent = new Intent(ClueDetailActivity.Refresh);
				intent.putExtra("flag", true); // 向上滚动的距离
				intent.putExtra("scrollY", scrollY); // 向上滚动的距离
				BaseApplication.getInstance().sendBroadcast(intent);
			}
		}
		
		if (Math.abs(scrollY)==0 && view.getFirstVisiblePosition()==0) {   //初始化
			Intent intent = new Intent(ClueDetailActivity.Refresh);
			intent.putExtra("flag", false); // 向上滚动的距离
			BaseApplication.getInstance().sendBroadcast(intent);
		}
		
	}
	
	/**
	 * 获取相关说说头部信息  滚动让线索信息  滚动
	 * @return
	 */
	public float getScrollY() {
		// Top of the header view returned for clueId, relative to its parent.
		return mHeadView.getHeadView(clueId).getTop();
	}

	@Override
	public void onDestroy() {
		// 取消广播注册
		BusProvider.unRegister(this);// 取消总线
		// isAdded keeps getActivity() from being used after the fragment is detached.
		if (receiver != null && receiver.isRegister() && isAdded()) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	 
	/**
	 * 线索状态改变弹出
	 * @param clueChangeState 
	 */
	@Subscribe
	public void clueChange(ClueChangeState clueChangeState){
		if (clueChangeState!=null) {
			String clueStateStr = getClueState(clueChangeState.clueStatus);   // 线索状态改变
			mHeadView.changeState(clueStateStr, clueChangeState.clueStatus);
		}
	};
	
	/**
	 * tip: 新建、编辑线索，同时更改建设状态，返回需要刷新列表
	 * @param clueChangeStatus
	 */
	public void clueChangeStatus(ClueChangeStatus clueChangeStatus){
		// Updates the header with the conversion label, then reloads the list through postRefresh.
		if (clueChangeStatus!=null) {
			String clueStateStr=getHaveTransed(clueChangeStatus.clueStatus);
			mHeadView.changeStatus(clueStateStr, clueChangeStatus.clueStatus);
			postRefresh(mListView);
		}
		 
	};
	
	
	/**
	 * 完善线索后  刷新头像
	 * @param clueOwner
	 */
	public void clueChangeImage(ClueOwner clueOwner){
		// Replaces the owner shown in the header.
		if (clueOwner!=null) {
			mHeadView.changeOwner(clueOwner);
		 }
	}
	
	 
	 /**
	  * 是否两转过了数值String
	  * @param clueStatus
	  * @return   1 : 已转客户    2 :已转联系人    3 : 已转客户和联系人    否则 已处理
	  */
	public String getHaveTransed(int clueStatus){
		// Status 0 and any unknown value fall to the default label.
		String value;
		switch (clueStatus) {
		case 1:
			value="已转客户";
			break;
		case 2:
			value="已转联系人";
			break;
		case 3:
			value="已转客户和联系人";
			break;
		default:
			value="已处理";
			break;
		}
		return value;
	}

	@Override
	public void onSuccess(String responce, RequestStatus mStatus) {
		 if (!TextUtils.isEmpty(responce)) {
			mListView.onRefreshComplete();
			if(!TextUtils.isEmpty(responce)) {
				speakList = null;
				try {
					JSONObject jsonObject = new JSONObject(responce);
					if (jsonObject.has("error_code")) {
						int statusCode = jsonObject.getInt("error_code");
						if (statusCode == 0) {//成功与
							String feedDatas=jsonObject.getString("data");
							if(!TextUtils.isEmpty(feedDatas)){
								Type feedListType = new TypeToken<List<FeedData>>() {}.getType();
								speakList =(List<FeedData>) GsonUtils.JsonToObject(feedDatas, feedListType);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.showToast(getActivity(), "数据解析失败");
					return;
				}
				// Only page 1 clears, so later pages are appended; a failed first page still
				// empties the list.
				if (page == 1) {
					mAdpter.clear();
				}
				if(speakList!=null) {
					mAdpter.addData(speakList);
				}
			}
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		mListView.onRefreshComplete();
		// Undoes the pull-up increment, never going below 1.
		if (page > 1) {
			page -= 1;
		}
		if (error != null) {
			Toast.showToast(getActivity(), error);
		}
	}

	/**
	 * 刷新view
	 */
	public void getRequst() {
		// Resets paging and triggers the list refresh through postRefresh.
		page=1;
		postRefresh(mListView);
	}

}
