package com.selrivo.youpu.app.toutiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selrivo.youpu.app.ToutiaoActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * List adapter for news items whose row menu lets the user share an item or mark it as unwanted;
 * collect and unlike results are sent to the server and mirrored into the list and local database.
 */
public class NewsListAdapter extends BaseListAdapter implements OnClickListener,
	OnTaskListener {
    /**
     * Collect state toggled locally on each successful collect response; it is not read from the
     * clicked item, so it can disagree with the item's own is_collect value.
     */
    private int is_collect;

    private static final int OPER_COLLECT = 1;
    private static final int OPER_UNLIKE = 2;
    private static final int ITEM_TYPE_COUNT = 2;

    private static final String TAG = NewsListAdapter.class.getSimpleName();

    private PopupWindow mMorePop;

    private int mCurrentOper = -1;

    /**
     * Shared request parameter map; each request clears and refills it, so building a new request
     * overwrites the previous one's values.
     */
    private Map<String, String> maps = new HashMap<String, String>();

    private int mClickPosition;

    private Items mClickItem;

    private Items mUnlikeItem;

    private boolean mCollect;

    private int collectNum;

    private TextView tvShareNum;

    private int mClassId;

    public static final int SHARE_TITLE = 0;

    public static final int SHARE_IMAGE_URL = 1;

    public static final int SHARE_URL = 2;

    public static final int SHARE_RECOMID = 3;

    public static final int SHARE_CLASS_ID = 4;

    private PullToRefreshListView mRefreshLv;

    private boolean clickCollectOrUnlike;

    public NewsListAdapter(Context context) {
	super(context);
	// Two row layouts: 0 for items without an image, 1 for items with one.
	mItemTypeCount = ITEM_TYPE_COUNT;
    }

    public void removeItem(int id) {
	for (Iterator<Items> iterator = mItemList.iterator(); iterator.hasNext();) {
	    Items items = iterator.next();
	    if (items.getId() == id) {
		iterator.remove();
		notifyDataSetChanged();
		break;
	    }
	}
    }

    @Override
    public int getItemViewType(int position) {
	// An empty or null image selects the text-only layout; this must agree with the layout choice
	// in getView or recycled rows get the wrong holder fields.
	if (TextUtils.isEmpty(mItemList.get(position).getImage())) {
	    return 0;
	} else {
	    return 1;
	}
    }

    @Override
    public int getViewTypeCount() {
	return mItemTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	NewsViewHolder viewHolder = null;

	int type = getItemViewType(position);
	if (convertView == null) {
	    viewHolder = new NewsViewHolder();
	    if (type == 1) {
		convertView = View.inflate(mContext, R.layout.toutiao_news_item1, null);
		viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_tab_detail_news_item_image);
	    } else {
		convertView = View.inflate(mContext, R.layout.toutiao_news_item2, null);
	    }
	    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_title);
	    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_time);
	    viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_from);
	    viewHolder.ivMoreOperate = (ImageView) convertView.findViewById(R.id.iv_more_operate);
	    viewHolder.ivMoreOperate.setOnClickListener(this);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (NewsViewHolder) convertView.getTag();
	}
	// The position is re-tagged on every bind because recycled rows carry the tag of their
	// previous position.
	viewHolder.ivMoreOperate.setTag(position);
	Items items = mItemList.get(position);
	if (type == 1) {
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
			    .displayer(new SimpleBitmapDisplayer()).build();

	    ImageLoader.getInstance().displayImage(items.getImage(), viewHolder.ivImage, options);
	    viewHolder.tvTitle.setMaxLines(2);
	} else {
	    viewHolder.tvTitle.setSingleLine();
	}

	viewHolder.tvTitle.setText(Util.htmlToText(items.getTitle()));
	// The update time must be a numeric string; a non-numeric or null value throws here.
	viewHolder.tvTime.setText(Util.getCreatedTime(Long.parseLong(items.getUpdatetime())));
	viewHolder.tvFrom.setText(items.getSite());
	viewHolder.tvTitle.setTextColor(Color.BLACK);

	return convertView;
    }

    /**
     * Clearing the popup reference forces the next showMoreOperatePop to inflate a fresh popup
     * bound to the new anchor's tag.
     */
    public void dismissPopWindow() {
	if (null != mMorePop && mMorePop.isShowing()) {
	    mMorePop.dismiss();
	    mMorePop = null;
	    clickCollectOrUnlike = false;
	}
    }

    private void setCurrentPosition(int position) {
	mClickPosition = position;
    }

    public PopupWindow getMoreOperatePop() {
	return mMorePop;
    }

    /**
     * Does nothing while a popup already exists; callers dismiss first so the tags and share count
     * match the clicked row.
     */
    public void showMoreOperatePop(View anchor) {
	int[] parentLocation = new int[2];
	anchor.getLocationInWindow(parentLocation);

	if (null == mMorePop) {
	    View view = View.inflate(mContext, R.layout.news_more_operate_pop, null);
	    View shareLt = view.findViewById(R.id.lt_share);
	    shareLt.setTag(anchor.getTag());
	    shareLt.setOnClickListener(NewsListAdapter.this);

	    View unlikeLt = view.findViewById(R.id.lt_unlike);
	    unlikeLt.setOnClickListener(NewsListAdapter.this);
	    unlikeLt.setTag(anchor.getTag());

	    tvShareNum = (TextView) view.findViewById(R.id.tv_share);
	    Items items = mItemList.get(mClickPosition);
	    // The share count is parsed as a float and truncated, so "12.0" shows as 12; a null or
	    // non-numeric value throws.
	    tvShareNum.setText(((int) (Float.parseFloat(items.getSharenum()))) + "");

	    mMorePop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    mMorePop.update();
	    mMorePop.showAtLocation((View) anchor.getParent(), Gravity.RIGHT | Gravity.TOP,
			    Util.dip2px(mContext, 40), parentLocation[1] - Util.dip2px(mContext, 26));
	}
    }

    @Override
    public void onClick(View v) {
	NBSEventTrace.onClickEvent(v);
	if (v.getId() == R.id.iv_more_operate) {
	    // The position must be recorded before requestSingleNum and showMoreOperatePop, which both
	    // read mClickPosition.
	    setCurrentPosition((Integer) v.getTag());
	    mClickItem = mItemList.get(mClickPosition);
	    clickCollectOrUnlike = false;
	    requestSingleNum(v);
	    if (null != mMorePop && mMorePop.isShowing()) {
		dismissPopWindow();
		showMoreOperatePop(v);
	    } else {
		showMoreOperatePop(v);
	    }

	} else {

	    // Popup buttons use the position stored when the row's more button was clicked, not the
	    // tag set on the button.
	    mClickItem = mItemList.get(mClickPosition);
	    switch (v.getId()) {
	    case R.id.lt_share:
		dismissPopWindow();
		Intent intent = new Intent(mContext, FeedOperateActivity.class);

		// Array order follows the SHARE_* index constants: title, image, url, recommend id, class
		// id.
		intent.putExtra("KEY_SHARE_INFO", new String[] {
				mClickItem.getTitle() + "", mClickItem.getImage(),
				mClickItem.getUrl(), mClickItem.getId() + "", mClassId + "" });
		intent.putExtra("KEY_VIEW_MODE", 8);

		((ToutiaoActivity) mContext).startActivity(intent);
		break;
	    case R.id.lt_unlike:
		dismissPopWindow();
		// Set before the request so a count response arriving after the popup closes is ignored.
		clickCollectOrUnlike = true;
		mUnlikeItem = mClickItem;
		mCurrentOper = OPER_UNLIKE;
		upLoadToService();
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * 上传收藏或不感兴趣操作
     */
    private void upLoadToService() {
	maps.clear();
	maps.put("access_token", UserInfoManager.getInstance().getAccessToken());
	maps.put("muid", UserInfoManager.getInstance().getMuserId() + "");
	maps.put("qzid", UserInfoManager.getInstance().getQzId() + "");
	Items items = mItemList.get(mClickPosition);
	maps.put("itemid", items.getContent_id());
	RequestInterface requestInterface = null;
	switch (mCurrentOper) {
	case OPER_COLLECT:
	    // The cancel flag is "1" when mCollect is false and "0" when it is true.
	    String cancel = mCollect ? "0" : "1";
	    maps.put("cancel", cancel);
	    requestInterface = RequestInterface.INVOKE_TOUTIAO_SAVEORCANCLECOLLECT;
	    break;
	case OPER_UNLIKE:
	    maps.put("columnid", 1 + "");
	    requestInterface = RequestInterface.INVOKE_TOUTIAO_SAVEUNLIKE;
	    break;
	default:
	    break;
	}
	// If mCurrentOper matches neither operation, requestInterface stays null and is passed on as
	// is.
	MAsyncTask.invokeApi(InvokeRequestCategory.TOUTIAO, requestInterface, maps, this);
    }

    /**
     * 获取一条头条分享或者收藏的数量
     */
    private void requestSingleNum(View v) {
	maps.clear();
	maps.put("access_token", UserInfoManager.getInstance().getAccessToken());
	maps.put("muid", UserInfoManager.getInstance().getMuserId() + "");
	maps.put("qzid", UserInfoManager.getInstance().getQzId() + "");
	Items items = mItemList.get(mClickPosition);
	maps.put("itemid", items.getContent_id());
	maps.put("recomid", items.getId() + "");
	MAsyncTask.invokeApi(InvokeRequestCategory.TOUTIAO, RequestInterface.INVOKE_TOUTIAO_GETSINGLEITEMNUM,
			maps, this);
    }

    @Override
    public void onPreExecute(TaskMessage taskMessage, RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(TaskMessage taskMessage, RequestInterface requestInterface, String data) {
	MLog.i(TAG, data);

	switch (requestInterface) {
	case INVOKE_TOUTIAO_GETSINGLEITEMNUM:
	    // Skips updating the counts once an unlike has been chosen, since the popup they belong to
	    // is gone.
	    if (clickCollectOrUnlike)
		return;
	    // The literal "API METHOD ERROR" marks a failed call and is never parsed.
	    if (!data.equals("API METHOD ERROR")) {
		Type type_jmodel = new TypeToken<Items>() {

		}.getType();
		Jmodel<Items> jmodel = GsonUtils.getJmodel(data, type_jmodel);
		String error_code = jmodel.getError_code();
		if ("0".equals(error_code)) {
		    Items items = jmodel.getData();
		    if (items != null) {
			mClickItem.setCollectnum(items.getCollectnum());
			mClickItem.setSharenum(items.getSharenum());
			mClickItem.setIs_collect(items.getIs_collect());
			// The updated counts are written back to the list and to the local database so they
			// persist.
			mItemList.set(mClickPosition, mClickItem);
			DbHelper<Items> dbHelper = new DbHelper<Items>();
			dbHelper.update(mClickItem);
			// tvShareNum belongs to the popup inflated most recently, so the count lands in
			// whichever popup is current.
			tvShareNum.setText(((int) (Float.parseFloat(mClickItem.getSharenum()))) + "");
		    }
		} else {
		    MLog.showToast(mContext, jmodel.getError_description());
		}
	    }
	    break;
	case INVOKE_TOUTIAO_SAVEORCANCLECOLLECT:
	    if (!data.equals("API METHOD ERROR")) {
		Type type_jmodel1 = new TypeToken<Items>() {
		}.getType();
		Jmodel<Items> jmodel = GsonUtils.getJmodel(data, type_jmodel1);
		String error_code = jmodel.getError_code();
		if ("0".equals(error_code)) {
		    Items items = jmodel.getData();
		    if (items != null) {

			// Each successful response flips the local flag: 0 becomes 1 (added) and 1 becomes 0
			// (removed).
			if (0 == is_collect) {
			    is_collect = 1;
			    MLog.showToast(mContext, R.string.add_to_collect);
			} else {
			    is_collect = 0;
			    MLog.showToast(mContext, R.string.remove);
			}
			mClickItem.setIs_collect(is_collect + "");
			mClickItem.setCollectnum(items.getCollectnum());
			mItemList.set(mClickPosition, mClickItem);
			DbHelper<Items> dbHelper = new DbHelper<Items>();
			dbHelper.update(mClickItem);
		    }
		} else {
		    MLog.showToast(mContext, jmodel.getError_description());
		}
	    }
	    break;
	case INVOKE_TOUTIAO_SAVEUNLIKE:
	    if (!data.equals("API METHOD ERROR")) {
		Type type_jmodel1 = new TypeToken<Object>() {
		}.getType();
		Jmodel<Object> jmodel = GsonUtils.getJmodel(data, type_jmodel1);
		String error_code = jmodel.getError_code();
		if ("0".equals(error_code)) {
		    // 成功！
		    mItemList.remove(mUnlikeItem);

		    DbHelper<Items> dbHelper = new DbHelper<Items>();
		    // Removes the same item from local storage by its recommend id so it does not return
		    // from the cache.
		    dbHelper.delete("delete from items where id = '" + mUnlikeItem.getId() + "'");

		    notifyDataSetChanged();

		    MLog.showToast(mContext, "忽略成功");
		} else {
		    MLog.showToast(mContext, jmodel.getError_description());
		}
	    }
	    break;
	default:
	    break;
	}
    }

    public void setClassId(int classId) {
	mClassId = classId;
    }
}
