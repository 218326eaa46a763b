package com.selrivo.youpu.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.data.ReplyData;
import com.galnovex.cysatec.R;

import java.util.ArrayList;

/**
 * Adapter for reply rows of one feed, with avatar images loaded through ImageLoader.
 */
public class FeedCommentAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<ReplyData> mItems;
	private LayoutInflater mInflater = null; // 转型器

	public FeedCommentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty until setData is called.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHodler holder;
		if (convertView == null) {
			// Inflated with no parent, so root layout params from the XML are not applied.
			convertView = mInflater.inflate(
					R.layout.feed_reply_list_item, null);
			holder = new ViewHodler();
			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.org_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		ReplyData item = mItems.get(position);
		holder.name.setText(item.getUname());
		holder.content.setText(item.getContent());
		holder.time.setText(item.getCreateSg());
		// Only the first avatar is used, so every reply needs at least one entry in getAvatars().
		ImageLoader.getInstance().displayImage(item.getAvatars()[0], holder.avatar);
		return convertView;
	}

	public void setData(ArrayList<ReplyData> items) {
		// Unlike FeedAdapter, setData and addData do not refresh the view; callers must call
		// notifyDataSetChanged.
		mItems = items;
	}

	public void addData(ArrayList<ReplyData> items) {
		// Nothing is added before setData has given a list.
		if (mItems != null) {
			mItems.addAll(items);
		}
	}

	/**
	 * Keeps only the first 10 replies, removing from the end.
	 */
	private void cutDate() {
		int size = (mItems == null) ? 0 : mItems.size();
		if (size > 10) {
			for (int i = size; i > 10; i--) {
				mItems.remove(i - 1);
			}
		}
	}

	public ArrayList<ReplyData> getData() {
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

	public void notifyDataSetChanged(ListView lv) {
		if (getCount() > 10) {
			cutDate();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}

	static class ViewHodler {
		TextView name;
		TextView content;
		TextView time;
		ImageView avatar;
	}

}
