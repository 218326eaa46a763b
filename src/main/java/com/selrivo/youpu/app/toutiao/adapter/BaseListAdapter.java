package com.selrivo.youpu.app.toutiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivo.youpu.vo.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条列表基类
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected Context mContext;
	protected List<Items> mItemList;
	/**
	 * Row view type for items whose image string is null or empty.
	 */
	protected final int REQUEST_CODE_SHARE = 8194;	//分享
	protected static final int ITEM_NO_IMAGE = 0;//文章没有配图
	protected static final int ITEM_HAS_IMAGE = 1;//文章有配图
	/**
	 * Subclasses with two layouts raise this to 2; it must cover every value getItemViewType
	 * returns.
	 */
	protected int mCurrentItemType = ITEM_HAS_IMAGE;
	protected int mItemTypeCount = 1;
	protected List<Integer> mItemTypeList = new ArrayList<Integer>();

	
	public BaseListAdapter(Context context){
		mContext = context;
		
	}
	
	/**
	 * 设置列表数据
	 * @param itemList List<Items>
	 */
	public void setItemList(List<Items> itemList) {
		// A null list empties the adapter instead of being kept, so getCount stays safe after
		// that.
		if (itemList!=null) {
			
			if (mItemList==null) {
				mItemList = new ArrayList<Items>();
			}
			else {
				// The incoming list is copied into the adapter's own list, so later changes to the
				// caller's list do not show until the next set or add.
				mItemList.clear();
			}
			
			mItemList.addAll(itemList);
			
		}else {
			
			if (mItemList!=null) {
				mItemList.clear();
			}

		}
		
		notifyDataSetChanged();
	}
	
	
	/**
	 * 添加列表数据
	 * @param itemList List<Items>
	 */
	public void addItemList(List<Items> itemList){
		
		// A null list adds nothing but still refreshes the view.
		if (itemList!=null) {
			
			if (mItemList==null) {
				mItemList = new ArrayList<Items>();
			}
			mItemList.addAll(itemList);
		}

		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(mItemList == null){
			return 0;
		}
		return mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if called before any list is set, since mItemList is still null.
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across data changes.
		return position;
	}

	
	/**
	 * Must be set before the adapter is attached to a list, and must cover every type returned.
	 */
	public void setItemTypeCount(int count) {
		mItemTypeCount = count;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 头条列表项视图缓存类
	 *
	 */
	class NewsViewHolder {
		TextView tvTitle; 			// 标题
		TextView tvDetail; 			// 详细
		TextView tvTime; 			// 时间
		TextView tvFrom;			// 来源
		TextView tvNum; 			// 评论次数
		ImageView ivImage; 			// 图片
		ImageView ivMoreOperate; 	// 更多操作
	}
	
	public List<Items> getItemList(){
		return mItemList;
	}
	
}
