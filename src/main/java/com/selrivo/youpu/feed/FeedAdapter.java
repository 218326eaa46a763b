package com.selrivo.youpu.feed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.view.FeedContentView;
import com.galnovex.cysatec.R;

import java.util.Iterator;
import java.util.List;

/**
 * List adapter for feed rows; each row's FeedContentView forwards its clicks to the listener given
 * at construction.
 */
public class FeedAdapter extends BaseAdapter {
	private List<FeedData> mItems;
	private LayoutInflater mInflater = null; // 转型器

	public FragmentManager mFragmentManager;

	public FeedAdapter(Context context, OnFeedClickedListener listener) {
		mInflater = LayoutInflater.from(context);
		feedClickedListener = listener;
	}
	
	private OnFeedClickedListener feedClickedListener;
	
	public FeedAdapter(Fragment fixedFragment, OnFeedClickedListener listener) {
		this(fixedFragment.getActivity(), listener);
	}

	@Override
	public int getCount() {
		// Until setData is called the list is null and counts as empty; addData, remove and
		// destory need setData first.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids change when items are removed.
		return position;
	}
	
	public void setEnableGoToDetailView(boolean enable) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    FeedContentView holder = null;
		if (convertView == null) {
			// Each recycled row keeps its FeedContentView in its tag, so the listener is set once
			// per inflated row.
			convertView = mInflater.inflate(
					R.layout.feed_list_item, parent, false);
			holder = (FeedContentView) convertView.findViewById(R.id.feed_content);
			holder.setOnFeedClickedListener(feedClickedListener);
			convertView.setTag(holder);
		} else {
			holder = (FeedContentView)convertView.getTag();
		}
		FeedData item = mItems.get(position);
		// System feeds are passed to isShowOption so the row can show its options differently.
		holder.isShowOption(item.isSystem());
		holder.setFeed(item);
		return convertView;
	}

	public void setData(List<FeedData> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	public void addData(List<FeedData> items) {
		if (items != null) {
			// The page is appended to the list given in setData, so that list must be mutable.
			mItems.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void remove(FeedData feed) {
		mItems.remove(feed);
		notifyDataSetChanged();
	}

	public void remove(int feedId) {
		// -1 means no id; otherwise only the first feed with that id is removed.
		if (feedId == -1) {
			return;
		}
		Iterator<FeedData> iterator = mItems.iterator();
		while (iterator.hasNext()) {
			FeedData data = iterator.next();
			if (data.getId() == feedId) {
				iterator.remove();
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Trims the list to its first 10 items, dropping from the end.
	 */
	private void cutDate() {
		int size = (mItems == null) ? 0 : mItems.size();
		if (size > 10) {
			for (int i = size; i > 10; i--) {
				mItems.remove(i - 1);
			}
		}
	}

	public List<FeedData> getData() {
		return mItems;
	}

	public void destory() {
		mItems.clear();
		mItems = null;
	}

	public void notifyDataSetChanged(ListView lv, boolean cut) {
		if (cut) {
			cutDate();
		}
		notifyDataSetChanged();
	}

	/**
	 * Trims to 10 items when there are more, then refreshes.
	 */
	public void notifyDataSetChanged(ListView lv) {
		if (getCount() > 10) {
			cutDate();
		}
		notifyDataSetChanged();
	}
	
	public interface OnFeedClickedListener {
	    
	    public void onContentClicked(FeedData data);
	    
	    public void onFeedFavatar(FeedData data);
	    
	    public void onFeedReply(FeedData data, int position);
	    
	    public void onFeedDelete(FeedData data);
	    
	    public void onFeedLike(FeedData data);
	    
	    public void onFeedShare(FeedData data);
	    
	}

}
