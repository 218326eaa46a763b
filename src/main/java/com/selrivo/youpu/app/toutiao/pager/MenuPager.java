package com.selrivo.youpu.app.toutiao.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.TabPageIndicator;
import com.selrivo.youpu.app.MenuFragment;
import com.selrivo.youpu.app.ToutiaoActivity;
import com.selrivo.youpu.app.toutiao.adapter.BaseListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.NewsListAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.selrivo.youpu.vo.ChannelItem;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPager extends BasePager implements ViewPager.OnPageChangeListener, View.OnClickListener, MAsyncTask.OnTaskListener {
	public static final String LASTPOSITION = "currPosition";
	public static final String MCLASSID = "classId";
	/**
	 * 频道数据表名
	 */
	public static final String CLASS_TAB_NAME = "channelitem";
	public static final int CLASS_DELETE = 0;
	public static final String TOUTIAO_CATEGORY_TITLES = "titles"; 
	private static final String TAG = MenuPager.class.getSimpleName();
	
	public static final int MENU_NEWS = 0;
	public static final int MENU_WEIBO = 1;
	public static final int MENU_WECHART_ARTICLE = 2;
	public static final int MENU_BBS = 3;
	public static final int MENU_BOLG = 4;
	public static final int MENU_VIDEO = 5;
	public static final int MENU_ANSWER = 6;
	public static final int MENU_MEDIA = 7;
	public static final int MENU_WECHART_PUBLIC_NUM = 8;
	
	private int mClassId;
	private boolean hasFragment;
	private MenuFragment contentFragment;
	private ImageView ivEditCategory;
	
	NewsMenuAdapter mAdapter;
	int mPageNum;
	List<BaseInfoPager> pagerList = new ArrayList<BaseInfoPager>();
	List<ChannelItem> titles = new ArrayList<ChannelItem>();

	private FrameLayout flNewsCategories;

	private BaseInfoPager currentPage;

	private boolean isFragmentShowing;
	
	protected TabPageIndicator mIndicator;
	private ViewPager mViewPager;
	private boolean pageDataLoaded;
	private RelativeLayout rlWechart;
	private TextView tvWechartArticle;
	private TextView tvWechartPubNum;
	private boolean menuChanged = false;
	private long lasttime;
	private boolean isHide;
	private BaseInfoPager lastPage;
	
	public MenuPager(Context context, int menuType) {
		super(context, menuType);
	}
	
	/**
	 * 获取频道细分类
	 */
	private void requestData(){
		Map<String, String> params = new HashMap<String, String>();
		 params.put("access_token", UserInfoManager.getInstance().getAccessToken());
		 params.put("muid", UserInfoManager.getInstance().getMuserId()+"");
		 params.put("qzid", UserInfoManager.getInstance().getQzId()+"");
		 params.put("updatetime", 0 + "");
		 MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TOUTIAO, ESNConstants.RequestInterface.INVOKE_TOUTIAO_GETSUBCLASSES, params, this);
	}
	
	@Override
	public View initView() {
		View view = View.inflate(mContext, R.layout.news_menu, null);
		mIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_news_menu);
		rlWechart = (RelativeLayout) view.findViewById(R.id.rl_wechart);
		ImageView ivLine = (ImageView) view.findViewById(R.id.iv_line);
		if (mMenuType == 2) {
			rlWechart.setVisibility(View.VISIBLE);
			ivLine.setVisibility(View.VISIBLE);
			tvWechartArticle = (TextView) view.findViewById(R.id.tv_wechart_article);
			tvWechartPubNum = (TextView) view.findViewById(R.id.tv_wechart_public_num);
			tvWechartArticle.setSelected(true);
			tvWechartArticle.setOnClickListener(this);
			tvWechartPubNum.setOnClickListener(this);
		} else {
			rlWechart.setVisibility(View.GONE);
			ivLine.setVisibility(View.GONE);
		}
		ivEditCategory = (ImageView) view.findViewById(R.id.iv_edit_news_category_1);
		flNewsCategories = (FrameLayout) view.findViewById(R.id.fl_news_category_fragment);
		mViewPager = (ViewPager) view.findViewById(R.id.vp_news_menu);
		
		ivEditCategory.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void initData() {
		// The server is queried only when the channel table is missing or empty; otherwise the
		// stored channels are used.
		if (new DbHelper<ChannelItem>().isExsits(CLASS_TAB_NAME) && new DbHelper<ChannelItem>().queryObjcet(ChannelItem.class,"select * from " + CLASS_TAB_NAME).size() > 0) {
			requestDb();
		} else {
			requestData();
		}
	}

	/**
	 * Returns null when pagerList has no entry at the current item, for example before requestDb
	 * has run.
	 */
	public BaseInfoPager getCurrentPage() {
		int currentItem = mViewPager.getCurrentItem();
		return currentItem < pagerList.size() ? pagerList.get(currentItem) : null;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.tv_wechart_article:
				SharedPreferencesUtil.saveString(mContext, "mMenuType", MENU_WECHART_ARTICLE+"");
				// The chosen type is pushed to every page and saved, then only the current page
				// reloads with -1.
				for(int i = 0; i < pagerList.size(); i ++){
					pagerList.get(i).setMenuType(MENU_WECHART_ARTICLE);
				}
				setMenuChanged(false);
				if (getCurrentPage() != null) getCurrentPage().initData(-1);
				tvWechartArticle.setSelected(true);
				tvWechartPubNum.setSelected(false);
				break;
			case R.id.tv_wechart_public_num:
				SharedPreferencesUtil.saveString(mContext, "mMenuType", MENU_WECHART_PUBLIC_NUM+"");
				for(int i = 0; i < pagerList.size(); i ++){
					pagerList.get(i).setMenuType(MENU_WECHART_PUBLIC_NUM);
				}
				setMenuChanged(false);
				if (getCurrentPage() != null) getCurrentPage().initData(-1);
				tvWechartArticle.setSelected(false);
				tvWechartPubNum.setSelected(true);
				break;
			case R.id.iv_edit_news_category_1:
				//编辑栏目页面
				if(contentFragment == null){
					contentFragment = new MenuFragment();
				}
				// While the fragment is shown, a second click tries to close it and is refused
				// with a toast if unsaved edits block going back.
				if(isFragmentShowing){
					if (!contentFragment.canBack()) {
						MLog.showToast(mContext, R.string.need_save);
						return;
					}
					hideFragment(mContext);
				}else{
					showFragment(mContext);
				}
				break;
		}
	}
	
	//TODO 显示频道编辑fragment的时候应该隐藏mViewPager,mViewPager应该指向空
	private void showFragment(Context context) {
		isHide = false;
		BaseInfoPager currentPage = getCurrentPage();
		if(currentPage != null){
			if(currentPage.getMoreOperatePop() != null && currentPage.getMoreOperatePop().isShowing()){
				BaseListAdapter currentAdapter = currentPage.getCurrentAdapter();
				if(currentAdapter != null && currentAdapter instanceof NewsListAdapter){
					((NewsListAdapter) currentAdapter).dismissPopWindow();
				}
			}
		}
		
		// The transition must be set before the fragment is shown for the opening animation to
		// play.
		FragmentTransaction ft = ((ToutiaoActivity) context).getSupportFragmentManager().beginTransaction();
		//设置切换动画,要在fragment显示之前设置动画
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		isFragmentShowing = true;
		
		// After the first time the fragment is already added, so later calls show it again rather
		// than adding it a second time.
		if(hasFragment){
			ft.show(contentFragment).commit();
		}else{
			ft.b(R.id.fl_news_category_fragment, contentFragment, "CONTENT").commit();
		}
		//显示成功
		hasFragment = true;
		// Turns the edit icon 180 degrees while the fragment is open; hideFragment turns it from
		// 180 to 360.
		RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(10);
		animation.setFillAfter(true);// 设置动画执行完毕后停留在结束位置上
		ivEditCategory.startAnimation(animation);
	}
	
	public MenuFragment getFragment(){
		return contentFragment;
	}
	
	public void requestDb() {
		titles.clear();
		pagerList.clear();
		SystemClock.uptimeMillis();
		// Channels edited in the fragment win over the database; the pager's child views are
		// removed only when a channel was added, removed or dragged, so the old views are not
		// reused.
		if(contentFragment != null && contentFragment.getUserChannelList().size() != 0){
			titles.addAll(contentFragment.getUserChannelList());
			if (contentFragment.isAddOrRemove() || contentFragment.getDragAdapter().isDraged()) {
				mViewPager.removeAllViews();
			}
		}else{
			titles.addAll(new DbHelper<ChannelItem>().queryObjcet(ChannelItem.class, "SELECT * FROM "+CLASS_TAB_NAME+" order by orderId"));
		}
		// A list whose first entry does not have id 0 gets a leading channel 0 entry, and every
		// orderId is then shifted up by one so the order still matches the list positions; a list
		// that already starts at id 0 is left as loaded.
		if(titles.size() == 0 || (titles.size() > 0 && titles.get(0).getId() != 0)){
			titles.add(0, new ChannelItem(0, "推荐", 0));
			for(int i = 1; i < titles.size(); i++){
				ChannelItem channelItem = titles.get(i);
				channelItem.setOrderId(channelItem.getOrderId() + 1);
			}
		}
		// Every slot starts out holding this one shared pager; instantiateItem swaps a fresh
		// instance into any slot whose menu type differs from its position.
		BaseInfoPager menuPager = new BaseInfoPager(mContext, mMenuType);
		for(int i = 0; i < titles.size(); i ++){
			pagerList.add(menuPager);
		}
		// The saved position can point past the end of a shorter channel list, so it is clamped to
		// the last page; an empty value selects page 0.
		String currPosition = SharedPreferencesUtil.getString(mContext, LASTPOSITION, "");
		if (mAdapter == null) {
			mAdapter = new NewsMenuAdapter();
			mViewPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mViewPager);
			mIndicator.setOnPageChangeListener(this);
			if (!isHide) {
				if (!TextUtils.isEmpty(currPosition)) {
					int iCurrposition = Integer.parseInt(currPosition);
					if (iCurrposition > pagerList.size() - 1) {
						mIndicator.setCurrentItem(pagerList.size() - 1);
					} else {
						mIndicator.setCurrentItem(iCurrposition);
					}
				} else {
					mIndicator.setCurrentItem(0);
				}
			}
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
			mIndicator.setVisibility(View.VISIBLE);
			if(pagerList.size() > 0){
				pageDataLoaded = true;
			}
		}else{
			if (!isHide) {
				if (!TextUtils.isEmpty(currPosition)) {
					int pos = Integer.parseInt(currPosition);
					if (pos > pagerList.size() - 1) {
						mIndicator.setCurrentItem(pagerList.size() - 1);
					} else {
						mIndicator.setCurrentItem(pos);
					}
				} else {
					mIndicator.setCurrentItem(0);
				}
			}
			mAdapter.notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
		}
	}
	
	public boolean isPageDataLoaded(){
		return pageDataLoaded;
	}

	public void hideFragment(Context context) {
		isHide = true;
		// An unsaved fragment stays open; only after a successful close is a changed channel list
		// reloaded.
		if (!getFragment().canBack()) {
			MLog.showToast(mContext, R.string.need_save);
		} else {
			FragmentTransaction ft = ((ToutiaoActivity) context).getSupportFragmentManager().beginTransaction();
			ft.hide(contentFragment).commit();
			// 关闭动画
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			isFragmentShowing = false;
			RotateAnimation animation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(10);
			animation.setFillAfter(true);// 设置动画执行完毕后停留在结束位置上
			ivEditCategory.startAnimation(animation);
			if (contentFragment.isAddOrRemove() || contentFragment.getDragAdapter().isDraged()) {// 频道改变，重加载
				// Clearing mAdapter makes requestDb build a new adapter and attach it to the
				// indicator again.
				mAdapter = null;
				initData();
			}
		}
	}
	
	public boolean isFragmentShowing(){
		return isFragmentShowing;
	}

	public void setFragmentShowing(boolean hasFragment){
		this.hasFragment = hasFragment;
	}

	/* ------------------页面切换、viewPager根据bean创建页面和数据--------------------- */

	// 滚动状态改变
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	// 滚动
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// 页面选中
	@Override
	public void onPageSelected(int position) {
		// Only a news page's adapter is cast to NewsListAdapter, so an open popup left on the
		// previous news page is closed before switching.
		if(lastPage != null){
			if(lastPage.mMenuType == MENU_NEWS){
				NewsListAdapter currentAdapter = (NewsListAdapter) lastPage.getCurrentAdapter();
				if(currentAdapter != null && currentAdapter.getMoreOperatePop() != null && currentAdapter.getMoreOperatePop().isShowing()){
					currentAdapter.dismissPopWindow();
				}
			}
		}
		mPageNum = position;
		menuChanged = false;
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
		
		currentPage = getCurrentPage();
		lastPage = currentPage;
		// The class id and position are saved before loading so that a later requestDb or
		// instantiateItem reopens this same channel.
		SharedPreferencesUtil.saveString(mContext, MCLASSID, titles.get(position).getId() + "");
		SharedPreferencesUtil.saveString(mContext, LASTPOSITION, mPageNum + "");
		currentPage.initData(titles.get(position).getId());
	}
	
	/**
	 * 频道标签与页面的适配器
	 */
	class NewsMenuAdapter extends PagerAdapter {
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position).getName();
		}

		@Override
		public int getCount() {
			return pagerList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseInfoPager menuNewsPager = pagerList.get(position);
			// Because getMenuType is compared with the position, the shared pager from requestDb
			// is replaced here and each page ends up with its own instance.
			if(menuNewsPager.getMenuType() != position){
				menuNewsPager = new BaseInfoPager(mContext, mMenuType);
				pagerList.remove(position);
				pagerList.add(position, menuNewsPager);
			}
			View view = menuNewsPager.getRootView();
			container.addView(view);
			//显示数据
			currentPage = getCurrentPage();
			// Only the page matching the saved position loads its data here, so neighbouring pages
			// built in advance do not each start a request; a missing value is read as "0".
			if (titles.size() > position
					&& position == Integer.valueOf(SharedPreferencesUtil.getString(mContext, LASTPOSITION, "0")) 
					){
				menuNewsPager.initData(titles.get(position).getId());
			}
			return view;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Messages with CLASS_DELETE drop the channel after the current page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MenuPager.CLASS_DELETE:
					// The channel right after the current page is deleted, so it needs mPageNum +
					// 1 to be a valid index; pagerList, titles and the table row are removed
					// together to keep them in step.
					if (pagerList != null && pagerList.size() > mPageNum + 1 ) {
						new DbHelper<ChannelItem>().delete("delete from " + CLASS_TAB_NAME + " where class_id = " + titles.get(mPageNum + 1 ).getId());
						pagerList.remove(mPageNum + 1);
						titles.remove(mPageNum + 1);
						mAdapter.notifyDataSetChanged();// 刷新数据
						mIndicator.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	/**
	 * 请求服务器前回调
	 */
	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface task) {
		
	}

	/**
	 * 请求服务器完成回调
	 */
	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface task,
			String result) {
		switch (task) {
		case INVOKE_TOUTIAO_GETSUBCLASSES://TODO 异常未处理
			// A result of "API METHOD ERROR" skips parsing and leaves the pages unchanged.
			if(!result.equals("API METHOD ERROR")){
				Jmodel jModel = GsonUtils.getJmodel(result, new TypeToken<List<ChannelItem>>() {
				}.getType());
				// An error code other than "0" only shows the message and then falls through to
				// requestDb, so the list is rebuilt from whatever the table already holds.
				if (!"0".equals(jModel.getError_code())) {
					MLog.showToast(mContext, jModel.getError_description());
				} else {
					List<ChannelItem> data = (List<ChannelItem>) jModel.getData();
					// An empty reply writes nothing and builds the list from the table.
					if (data == null || data.size() == 0) {
						requestDb();
						return;
					}
					//设置序号，并有序保存到数据库
					for (int i = 0; i < data.size(); i++) {
						data.get(i).setOrderId(i);
					}
					new DbHelper<ChannelItem>().createBath(data, new ChannelItem());
				}
				requestDb();
			}
			break;
		default:
			break;
		}
	}
	
	public void setMenuChanged(boolean menuChanged){
		this.menuChanged = menuChanged;
	}
	
	public boolean getMenuChanged(){
		return menuChanged;
	}
}
