package com.selrivo.youpu.app.toutiao.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.app.ToutiaoActivity;
import com.selrivo.youpu.app.toutiao.adapter.AnswerListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.ArticleListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.BaseListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.BbsListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.BlogListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.MediaListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.NewsListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.PublicNumListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.VideoListAdapter;
import com.selrivo.youpu.app.toutiao.adapter.WeiboListAdapter;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.db.PageHolder;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInfoPager extends BasePager implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, MAsyncTask.OnTaskListener {
	private static final String TAG = BaseInfoPager.class.getSimpleName();
	/**已阅读头条**/
	public static final String  READ_ID_ARRAY_KEY="read_id_array";
	int mPageNum = 1;
	BaseListAdapter mAdapter;
	PullToRefreshListView refreshLv;
	private PageHolder page = new PageHolder();
	List<Items> dataList = new ArrayList<Items>();
	private int mClassId;
	private boolean showHasMoreDataToast;
	private boolean firstIn = true;
	private boolean isRefresh = true;
	// 头条条目点击事件
	private OnHeadLineItemClickListener mOnHeadLineItemClickListener;

	public interface OnHeadLineItemClickListener {
		void onHeadLineItemClick(int moduleId, Items item, int classId);
	}

	public interface DestoryPop {
		void onDestoryPop(PopupWindow pop);
	}

	public BaseInfoPager(Context context, int menuType) {
		super(context, menuType);
		this.mContext = context;
		if (context instanceof OnHeadLineItemClickListener) {
			mOnHeadLineItemClickListener = (OnHeadLineItemClickListener) context;
		}
	}

	/**
	 * 加载本地布局资源
	 */
	@Override
	public View initView() {
		// The superclass constructor calls this before the subclass field initializers run, so
		// assignments here to refreshLv survive but fields with initializers (page, dataList,
		// flags) are set afterwards.
		View view = View.inflate(mContext, R.layout.tab_detail, null);
		refreshLv = (PullToRefreshListView) view.findViewById(R.id.app_news_lv);
		ListView refreshableView = refreshLv.getRefreshableView();
		refreshableView.setDivider(mContext.getResources().getDrawable(R.drawable.news_bottom_line));
		refreshableView.setDividerHeight(2);
		refreshLv.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLv.setOnItemClickListener(this);
		refreshLv.setOnRefreshListener(this);
		refreshLv.setOnScrollListener(this);
		return view;
	}

	@Override
	public void initData(int classId) {
		// The menu type stored in preferences overrides the one given to the constructor; a
		// missing value falls back to 0.
		mMenuType=Integer.parseInt(SharedPreferencesUtil.getString(mContext, "mMenuType", "0"));
		// Unless the menu changed, a classId of -1 keeps the current class; after a menu change
		// the stored class id wins.
		if (!((ToutiaoActivity)mContext).getMenuPager().getMenuChanged()) {
			if (classId != -1) {
				mClassId = classId;
			}
		}else{
			String classIdStr=SharedPreferencesUtil.getString(mContext, "classId", "");
			if (!TextUtils.isEmpty(classIdStr)) {
				mClassId=Integer.parseInt(classIdStr);
			}
		}
		resetUI();
		page.setMorid(0);
		// Class 0 is the recommend list, fetched only from the server; other classes show cached
		// rows first and then refresh.
		if (mClassId == 0) {
			requestData(1);
		} else {
			if (new DbHelper<Items>().isExsits("channelitem")) {
				page.setPageNumber(1);
				new DbHelper<Items>().queryHeadline(page, mClassId, mMenuType +1);
				// The first page of cached rows is shown only when the query returned some.
				if (page != null && page.getDataList() != null && page.getDataList().size() != 0) {
					requestDb(1);
				}
				requestData(1);
			}
		}
	}

	public void resetUI() {
		// 清空当前列表
		if (mAdapter != null) {
			mAdapter.setItemList(null);
		}
	}

	/**
	 * 从服务器获取列表条目
	 */
	private void requestData(int pageNum) {
		mPageNum = pageNum;
		String last_id = null;
		Map<String, String> condition = new HashMap<String, String>();
		condition.put("access_token", UserInfoManager.getInstance().getAccessToken());
		condition.put("muid", ""+UserInfoManager.getInstance().getMuserId());
		condition.put("qzid", ""+UserInfoManager.getInstance().getQzId());
		// Column ids on the server are the menu type plus one.
		condition.put("columnid", ""+(mMenuType+1));
		condition.put("count", ""+this.page.getPageSize());
		if (mClassId == 0) {
			condition.put("page", ""+mPageNum);
			MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TOUTIAO, ESNConstants.RequestInterface.INVOKE_TOUTIAO_GETRECOMMENDLIST, condition, this);
            // The recommend list has no database step, so the refresh indicator is closed on the
            // next loop pass rather than waiting for the response.
            new Handler().post(new Runnable() {
                   @Override
                   public void run() {
                       refreshLv.onRefreshComplete();
                   }
               });
		}else{
			// The first page, or an empty list, starts paging from a fresh PageHolder's max id;
			// later pages continue from the id of the last loaded item.
			if (mPageNum == 1 || null == dataList || dataList.size() == 0) {
				page = new PageHolder();
				last_id = "" + page.getMax_id();
			}else {
				last_id = dataList.get(dataList.size()-1).getId()+"";
			}
			condition.put("minitemid", ""+0);
			condition.put("maxitemid", last_id);
			condition.put("classid", ""+mClassId);
			MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TOUTIAO, ESNConstants.RequestInterface.INVOKE_TOUTIAO_GETDATALIST, condition, this);
		}
	}

	/**
	 * 获取当前的adapter
	 */
	public BaseListAdapter getCurrentAdapter() {
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is offset by one because the pull-to-refresh list adds a header row at index 0;
		// position 1 maps to the first adapter item.
		Items items = (Items) mAdapter.getItemList().get(position - 1);
        items.setIs_read("1");
        new DbHelper<Items>().update(items);
		mAdapter.notifyDataSetChanged();
		if (mOnHeadLineItemClickListener != null) {
			mOnHeadLineItemClickListener.onHeadLineItemClick(mMenuType, items, mClassId);
		}
	}

	/**
	 * Only the news adapter has a more-operations popup; other menu types return null.
	 */
	public PopupWindow getMoreOperatePop() {
		if (mAdapter instanceof NewsListAdapter) {
			return ((NewsListAdapter) mAdapter).getMoreOperatePop();
		}
		return null;
	}

	private void requestDb(int pageNum) {
		if (pageNum == 1) {
			page = new PageHolder();
			resetUI();
		}
		mPageNum = pageNum;
		page.setPageNumber(mPageNum);
		// While morid is above -1 the page is fetched from the server; only a negative morid reads
		// further pages from the local table.
		if (page.getMorid() > -1) {
			requestData(mPageNum);
		} else {
			page = new DbHelper<Items>().queryHeadline(page, mClassId, mMenuType +1);
			if (page != null && page.getDataList().size() != 0) {
				dataList.clear();
				dataList.addAll(page.getDataList());
				updateUI();
			} else {
				if (showHasMoreDataToast) {
					MLog.showToast(mContext, R.string.no_more_data);
				}
				// Post-decrement stores the current page number and then lowers mPageNum, so the
				// next pull-up asks for the same page again.
				page.setPageNumber(mPageNum--);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLv.onRefreshComplete();
                    }
                });
			}
		}
	}

	private void updateUI() {
		// One adapter per menu type; it is only recreated when the type changes, so scroll
		// position and items survive reloads of the same type.
		switch (mMenuType) {
		case 0:
			if (!(mAdapter instanceof NewsListAdapter)) {
				mAdapter = new NewsListAdapter(mContext);
				((NewsListAdapter) mAdapter).setClassId(mClassId);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 1:
			if (!(mAdapter instanceof WeiboListAdapter)) {
				mAdapter = new WeiboListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 2:
			if (!(mAdapter instanceof ArticleListAdapter)) {
				mAdapter = new ArticleListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 3:
			if (!(mAdapter instanceof BbsListAdapter)) {
				mAdapter = new BbsListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 4:
			if (!(mAdapter instanceof BlogListAdapter)) {
				mAdapter = new BlogListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 5:
			if (!(mAdapter instanceof VideoListAdapter)) {
				mAdapter = new VideoListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 6:
			if (!(mAdapter instanceof AnswerListAdapter)) {
				mAdapter = new AnswerListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 7:
			if (!(mAdapter instanceof MediaListAdapter)) {
				mAdapter = new MediaListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;
		case 8:
			if (!(mAdapter instanceof PublicNumListAdapter)) {
				mAdapter = new PublicNumListAdapter(mContext);
				refreshLv.setAdapter(mAdapter);
			}
			break;

		default:
			break;
		}
        // Posted so the adapter swap and list update happen after the current layout pass; page 1
        // replaces the list, later pages append.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshLv.onRefreshComplete();
                if (mPageNum == 1) {
                    mAdapter.setItemList(dataList);
                } else {
                    mAdapter.addItemList(dataList);
                }
            }
        });
	}

	private void startDetailActivity(Items items) {
		Intent intent = new Intent(mContext, WebBrowserActivity.class);
		intent.putExtra("url", items.getUrl());
		intent.putExtra("nav_bg", mContext.getResources().getColor(R.color.app_tou_tiao_bg));
		if (mMenuType == 0) { // 头条跳转参数
			intent.putExtra("model", 1);
			intent.putExtra("headline_info", items);
			intent.putExtra("headline_class_id", mClassId);
		}
		mContext.startActivity(intent);
		if (mAdapter instanceof NewsListAdapter) {
			((NewsListAdapter) mAdapter).dismissPopWindow();
		}
	}

	/**
	 * Negative positions are ignored.
	 */
	public void removeItem(int position) {
		if (position >= 0) {
			if (mMenuType == 0) {
				((NewsListAdapter) mAdapter).removeItem(position);
			}
			new DbHelper<Items>().delete("delete from items where id = '" + position + "'");
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface ri) {
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface ri, String data) {
		if (null != refreshLv) {
			refreshLv.onRefreshComplete();
		}
		
		switch (ri) {
		
		case INVOKE_TOUTIAO_GETDATALIST:
			// A literal "API METHOD ERROR" body means no JSON to parse, so nothing is updated.
			if(!data.equals("API METHOD ERROR")){
				Jmodel<List<Items>> jmodel = GsonUtils.getJmodel(data, new TypeToken<List<Items>>() {}.getType());
				if (!"0".equals(jmodel.getError_code())) {
					// Error code 26001 is forwarded to the menu pager as message 0; other error
					// codes are dropped without a toast.
					if("26001".equals(jmodel.getError_code())){// 错误码26001时通知菜单页
						Message message1 = Message.obtain();
						message1.what = 0;
						((ToutiaoActivity) mContext).getMenuPager().getHandler().sendMessage(message1);
					}
					
				} else {
					List<Items> lstNews = jmodel.getData();
					if (lstNews == null || lstNews.size() == 0) {
						if (showHasMoreDataToast) {
							MLog.showToast(mContext, R.string.no_more_data);
						}
						if (firstIn) {
							MLog.showToast(mContext, R.string.no_data);
						}
						break;
					}
					page.setDataList(lstNews);
					// isRefresh tells the batch insert whether this result came from a pull-down
					// (true) or a pull-up (false).
					new DbHelper<Items>().createBathHeadline(page, mMenuType + 1, mClassId,isRefresh);
				}
				// The list is always shown from the database after a response, so an error reply
				// still shows previously stored items.
				page = new DbHelper<Items>().queryHeadline(page, mClassId, mMenuType + 1);
				if (page != null && page.getDataList().size() != 0) {
					dataList.clear();
					dataList.addAll(page.getDataList());
					updateUI();
				}
			}
			break;
			// 获取头条的推荐列表
		case INVOKE_TOUTIAO_GETRECOMMENDLIST:
			if(!data.equals("API METHOD ERROR")){
				Jmodel<List<Items>> jmodel = GsonUtils.getJmodel(data, new TypeToken<List<Items>>() {}.getType());
				if (!"0".equals(jmodel.getError_code())) {
					MLog.showToast(mContext, jmodel.getError_description());
					
				} else {
					List<Items> lstNews = jmodel.getData();
					if (lstNews == null || lstNews.size() == 0) {
						if (showHasMoreDataToast) {
							MLog.showToast(mContext, R.string.no_more_data);
						}
						if (firstIn) {
							MLog.showToast(mContext, R.string.no_data);
						}
						break;
					}
					dataList.clear();
					dataList.addAll(lstNews);
					updateUI();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Scrolling closes any open news popup so it does not float over moved rows.
		if (mAdapter == null || !(mAdapter instanceof NewsListAdapter)) {
			return;
		}
		((NewsListAdapter) mAdapter).dismissPopWindow();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		 // Both pull directions reread the class id from preferences, since the menu may have
		 // changed it.
		 String classIdStr=SharedPreferencesUtil.getString(mContext, "classId", "");
			if (!TextUtils.isEmpty(classIdStr)) {
				mClassId=Integer.parseInt(classIdStr);
			}
		isRefresh=true;
		firstIn = false;
		requestData(1);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 String classIdStr=SharedPreferencesUtil.getString(mContext, "classId", "");
			if (!TextUtils.isEmpty(classIdStr)) {
				mClassId=Integer.parseInt(classIdStr);
			}
		firstIn = false;
		isRefresh=false;
		// Pull-up loads the next page through the database path, which falls back to the server
		// while morid is above -1.
		requestDb(mPageNum + 1);
		
		// Set after the first pull-up, so the "no more data" toast only appears for later loads.
		showHasMoreDataToast = true;
	}

	public void setMenuType(int menuType) {
		mMenuType = menuType;
	}

	public int getMenuType() {
		return mMenuType;
	}


}
