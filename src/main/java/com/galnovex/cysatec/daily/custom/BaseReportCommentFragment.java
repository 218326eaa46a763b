package com.galnovex.cysatec.daily.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")
public class BaseReportCommentFragment extends BaseFragment  implements ViewPager.OnPageChangeListener{

	@Bind(R.id.customer_comment_tl)
	TabLayout mTabLayout;


	@Bind(R.id.customer_comment_vp)
	ViewPager mViewPager;

	protected List<View> mTabViews = Utility.listNewInstance();

	/**当前选中的fragment*/
	protected BaseFragment mCurrentFragment;
	protected ArrayList<BaseFragment> mFragmentList=Utility.listNewInstance();

	@Bind(R.id.tv_next)
	TextView tv_next;

	@Bind(R.id.tv_next_zan)
	TextView tv_next_zan;

	private boolean allDisplay;
	/**当前选中的tabTitle*/
	private String mCurrentTabTitle;
	private ReportFragmentAdapter reportFragmentAdapter;
	private int position=0;
	private int titleKey;
	private final String ERROR_HINT ="fragment must extend BaseFragment";

	@Bind(R.id.category_ll)
	LinearLayout category_ll;

	/**
	 * The lists are stored as Serializable, so they must be serializable list types (ArrayList
	 * is); they are read back under the same keys in initView.
	 */
	public static BaseReportCommentFragment newInstance(int title_key, List<Comment> list, List<ReportLikeBean> list2, boolean displayModule,String reportId) {

		Bundle bundle = new Bundle();
		bundle.putInt("key_title_report",title_key);
		bundle.putSerializable(KEY_COMMENT,( Serializable) list);
		bundle.putSerializable(KEY_LIKE,( Serializable) list2);
		BaseReportCommentFragment contentFragment = new BaseReportCommentFragment();
		bundle.putBoolean(IS_ALL,displayModule);
		bundle.putString(KEY_ID_REPORT,reportId);
		contentFragment.setArguments(bundle);
		return contentFragment;
	}
	@Override
	public void registerComponent() {
		super.registerComponent();
		BusProvider.register(this);
	}

	@Override
	public void unRegisterComponent() {
		super.unRegisterComponent();
		BusProvider.unRegister(this);
	}
	@Override
	public void scrollTop() {

	}
	@Override
	public void onRefresh() {

	}
	private static String KEY_LIKE="key_like";
	private static String KEY_COMMENT="key_comment";

	private static String IS_ALL="IS_ALL";
	private static String KEY_ID_REPORT="KEY_ID_REPORT";
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_comment_report;
	}

	public static final String KEY_COMMNETLIST_ACTION="key_commnetlist_action";
	public static final String KEY_LIKELIST_ACTION="key_likelist_action";

	@Override
	protected void initView() {

		Bundle bundle=getArguments();
		// With no arguments, the fields keep their defaults: empty lists, null reportId, and the
		// full list not displayed.
		if(bundle!=null){
			titleKey=bundle.getInt("key_title_report");
			commentList=(List<Comment>)bundle.getSerializable(KEY_COMMENT);
			likeList=(List<ReportLikeBean>)bundle.getSerializable(KEY_LIKE);
			reportId=bundle.getString(KEY_ID_REPORT);
			allDisplay=bundle.getBoolean(IS_ALL);
		}

		//初始化评论布局
		initCommentView(commentList,likeList);

	}

	@Subscribe
	public void goBack(ReportEventBus reportEventBus){
		if(reportEventBus.getAction().equals(ReportEventBus.ACTION_BACK)){
			getHostActivity().getSupportFragmentManager().popBackStack();
		}else if(reportEventBus.getAction().equals(ReportEventBus.ACTION_COMMENT_NUM)){//更新评论数
			if(mTabViews!=null&& mTabViews.size()>0){
				View tabView=mTabViews.get(0);
				SampleTextView comment=(SampleTextView)tabView.findViewById(R.id.customer_detail_tab_title_stv);
				commentSize=reportEventBus.getComment_num();
				comment.setText("评论"+commentSize);
				getCommentMore(commentSize);
			}
		}else if(reportEventBus.getAction().equals(ReportEventBus.ACTION_LIKE_NUM)){//更新点赞数
			if(mTabViews!=null&& mTabViews.size()>0){
				// The size check only proves one tab exists; reading index 1 relies on
				// initCommentView having added both tabs.
				View tabView=mTabViews.get(1);
				SampleTextView comment=(SampleTextView)tabView.findViewById(R.id.customer_detail_tab_title_stv);
				likeSize= reportEventBus.getLike_num();
				comment.setText("点赞"+likeSize);
				getLikeMore(reportEventBus.getLike_num());
			}

		}
	}
	private void getCommentMore(int size) {
		// The "more" links appear only in partial-display mode, and only for the tab currently
		// shown; a count of zero hides both links.
		if(!allDisplay&&position==0){
			if(size==0){
				tv_next.setVisibility(View.GONE);
				tv_next_zan.setVisibility(View.GONE);
			}else{
				tv_next.setVisibility(View.VISIBLE);
				tv_next_zan.setVisibility(View.GONE);
			}
		}
	}
	private void getLikeMore(int size) {
		if(!allDisplay&&position==1){
			if(size==0){
				tv_next_zan.setVisibility(View.GONE);
				tv_next.setVisibility(View.GONE);
			}else{
				tv_next_zan.setVisibility(View.VISIBLE);
				tv_next.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Like the two methods above, this hides both links in full-display mode; otherwise it shows
	 * the link for the current page from the cached counts.
	 */
	private void setPageChangemore(){
		if(allDisplay){
			tv_next.setVisibility(View.GONE);
			tv_next_zan.setVisibility(View.GONE);
		}else if(position==1){
			if(likeSize==0){
				tv_next_zan.setVisibility(View.GONE);
				tv_next.setVisibility(View.GONE);
			}else{
				tv_next_zan.setVisibility(View.VISIBLE);
				tv_next.setVisibility(View.GONE);
			}
		}else{
			if(commentSize==0){
				tv_next.setVisibility(View.GONE);
				tv_next_zan.setVisibility(View.GONE);
			}else{
				tv_next.setVisibility(View.VISIBLE);
				tv_next_zan.setVisibility(View.GONE);
			}
		}
	}
	private int commentSize;
	private int likeSize;

	private String reportId;
	private void initCommentView(List<Comment> commentList, List<ReportLikeBean> likeList) {
		mTabViews.clear();
		mFragmentList.clear();
		// A null or empty list leaves the count at its previous value, which starts at 0.
		if (commentList != null && commentList.size() > 0) {
			commentSize=commentList.size();
		}
		getCommentMore(commentSize);
		mTabViews.add(getTabView("评论" + commentSize));
		if (likeList != null && likeList.size() > 0) {
			likeSize=likeList.size();
		}
		mTabViews.add(getTabView("点赞" + likeSize));
		getLikeMore(likeSize);

		// Tabs, fragments and tab views must be added in the same order (comment, then like) so
		// tab index, pager page and mTabViews index all match.
		mTabLayout.removeAllTabs();

		TabLayout.Tab commentTab=mTabLayout.newTab();
		commentTab.setCustomView(mTabViews.get(0));
		myReportFragment = ReportCommentFragment.newInstance(0, commentList,allDisplay,reportId);
		myReportFragment.setOrder(0);
		addFragment(myReportFragment);
		mTabLayout.addTab(commentTab);

		TabLayout.Tab likeTab=mTabLayout.newTab();
		likeTab.setCustomView(mTabViews.get(1));
		myReportLikeFragment=ReportLikeFragment.newInstance(1, likeList,allDisplay,reportId);
		myReportLikeFragment.setOrder(1);
		addFragment(myReportLikeFragment);
		mTabLayout.addTab(likeTab);
		int commnetHeight=countCommentHight(commentList);
		setupViewPager(commnetHeight);

		// mCurrentTabTitle is null on first setup, so the lookup falls back to page 0; calling
		// onPageSelected directly syncs state, because the pager does not fire it for its initial
		// page.
		changePosition(getPositionByTabTitle(mCurrentTabTitle));
		onPageSelected(position);

	}
	/**
	 * Moves to changeTabIndex only when the current page is originIndex.
	 */
	private void setDefaultPosition(int changeTabIndex,int originIndex){
		if(position==originIndex){
			changePosition(changeTabIndex);
			if (mTabLayout!=null && mTabLayout.getSelectedTabPosition()!=changeTabIndex)
			{
				TabLayout.Tab tab=mTabLayout.getTabAt(changeTabIndex);
				tab.select();
			}
		}
	}

	protected void changePosition(int position) {
		// Negative indexes clamp to 0; indexes past the tab count are kept, but their title
		// becomes "".
		if(position<0){
			position=0;
		}
		this.position = position;
		this.mCurrentTabTitle = getCurrentTabTitle(position);

	}
	/**
	 * 创建Tab 标题 view
	 *
	 * @param name
	 * @return
	 */
	private View getTabView(String name) {
		Utility.checkNotNull(name, "DetailTab is null");
		View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.report_list_tab_item, null);
		SampleTextView textView = (SampleTextView) view.findViewById(R.id.customer_detail_tab_title_stv);
		textView.setText(name);
		textView.setGravity(Gravity.CENTER);
		return view;
	}
	/**
	 * 添加fragment
	 *
	 * @param baseFragment
	 */
	protected void addFragment(BaseFragment baseFragment) {
		// Adding the same fragment twice is ignored, so the pager never shows one fragment on two
		// pages.
		if (!mFragmentList.contains(baseFragment)) {
			mFragmentList.add(baseFragment);
		}
	}
	/**
	 * 通过tabTitle 获取positin
	 *
	 * @param tabTitle
	 * @return
	 */
	protected int getPositionByTabTitle(String tabTitle) {
		// Titles include the live counts (e.g. "评论3"), so after a count changes, the old title no
		// longer matches and this returns 0.
		int size = mTabLayout.getTabCount();
		for (int i = 0; i < size; i++) {
			if (getCurrentTabTitle(i).equals(tabTitle)) {
				return i;
			}
		}

		return 0;
	}

	/** 通过positin获取tabTitle */
	@NonNull
	protected String getCurrentTabTitle(int index) {
		int count = mTabLayout.getTabCount();
		String s= "";
		// An out-of-range index returns "" instead of throwing, so callers always receive a
		// non-null string.
		if (index < 0 || index >= count) {
			return s;
		} else {
			TabLayout.Tab tab= mTabLayout.getTabAt(index);//tablayout
			View view=tab.getCustomView();//获取自定义tab下的view
			SampleTextView textView= (SampleTextView)view.findViewById(R.id.customer_detail_tab_title_stv);
			 s=textView.getText().toString();
			return s;
		}
	}

	protected void onTabChanged(String tabTitle) {
		refreshChildFragment();
	}

	/**
	 * 子Fragment刷新
	 */
	protected void refreshChildFragment() {
		if (mCurrentFragment != null) {
			mCurrentFragment.setRefresh(true);
		}
	}

	private ReportCommentFragment myReportFragment;
	private ReportLikeFragment myReportLikeFragment;
	private void setupViewPager(int commnetHeight) {
		if(reportFragmentAdapter==null){
			reportFragmentAdapter=new ReportFragmentAdapter(getChildFragmentManager(),mFragmentList);
		}else{
			reportFragmentAdapter.update(mFragmentList);
		}
		// The converted height is computed and discarded; the pager height is not changed here.
		px2dip(getActivity(),sp2px(commnetHeight));
		mViewPager.setAdapter(reportFragmentAdapter);
		// Each call adds another listener; a second setup would deliver onPageSelected twice.
		mViewPager.addOnPageChangeListener(this);
		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tab selection drives the pager, and onPageSelected drives the tab back; the
				// selected-position check there stops the loop.
				if (mViewPager!=null)
				{
					mViewPager.setCurrentItem(tab.getPosition());
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});


	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Reselects the tab only when it differs, avoiding a loop with the tab listener above.
		if (mTabLayout!=null&&mTabLayout.getSelectedTabPosition() != position) {
			TabLayout.Tab tab=mTabLayout.getTabAt(position);
			tab.select();
		}
		// The current fragment is set before the refresh below, so refreshChildFragment targets
		// the newly selected page.
		initCurrentFragment(position);
		changePosition(position);
		setPageChangemore();
		String tabTitle = getCurrentTabTitle(position);
		onTabChanged(tabTitle);
	}

	protected void initCurrentFragment(int position) {
		if (reportFragmentAdapter != null && reportFragmentAdapter.getCount() > position&&position>=0) {
			Fragment mFragment = reportFragmentAdapter.getItem(position);
			if (mFragment instanceof BaseFragment) {
				mCurrentFragment = (BaseFragment) mFragment;
			}else {
				// All pages must be BaseFragment instances; anything else fails fast here.
				throw new ClassCastException(ERROR_HINT);
			}
		}
	}




	/**
	 * The adapter keeps a reference to the caller's list, not a copy, so changes to mFragmentList
	 * show up here; update must still be called to redraw.
	 */
	public class ReportFragmentAdapter extends FragmentStatePagerAdapter{

		private  List<BaseFragment> mFragments=Utility.listNewInstance();

		public ReportFragmentAdapter(FragmentManager fm , List<BaseFragment> mFragments) {
			super(fm);
			this.mFragments=mFragments;
		}
		public void update(List<BaseFragment> mFragments ){
			this.mFragments=mFragments;
			notifyDataSetChanged();
		}
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
		@Override
		public int getCount() {
			return mFragments.size();
		}
		@Override
		public CharSequence getPageTitle(int position)
		{
			return null;
		}
	}

	/*---------------------自适应Viewpager High --------------------*/
	private int countCommentHight(List<Comment> commentList) {
		int def_height=100;
		int portrait_height=130;
		int single_height=0;
		Paint pFont=new Paint();
		Rect rect=new Rect();
		if(commentList!=null&& commentList.size()>0){
			for(Comment comment : commentList){
				String content=comment.content;
				if(!TextUtils.isEmpty(content)){
					// Measures only the first character with a default Paint, so this gives one
					// line's height, not the real font height.
					pFont.getTextBounds(content, 0, 1, rect);
					int height=rect.height();
					int hang=1;
					// Integer division rounds down: 30 to 57 characters count as 1 row, the same
					// as a short comment.
					if(content.length()>29){
						hang=content.length()/29;
					}
					Logger.e("一个item的高度：",hang*height+portrait_height+"");
					single_height+=hang*height+portrait_height;
				}
			}
			Logger.e("所有的的高度：",single_height+"");
			return single_height;
		}
		return def_height;
	}

	/**
	 * sp转换为px
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest: 10sp at scale 1.5 gives 15.5, which
		// becomes 15.
		return (int) (spValue * fontScale + 0.5f);
	}
	/**
	 * px转换为dp
	 */
	public static int px2dip(Context context ,float pxValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	protected float sp2px(int sp){
		return TypedValue.  applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}

	protected int dp2px(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}


	private  List<Comment> commentList = new ArrayList<>();
	private  List<ReportLikeBean> likeList=new ArrayList<>();
}
