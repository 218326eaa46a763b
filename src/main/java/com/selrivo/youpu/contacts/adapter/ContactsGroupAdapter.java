package com.selrivo.youpu.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.task.MultiAvatarTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ContactsGroupAdapter
 * @Description: 显示群组和群聊组
 * 
 */
public class ContactsGroupAdapter<E extends SubjectData> extends BaseAdapter
{
	/** context */
	private Context mContext;
	/** 数据集合 */
	private List<E> mItems;

	/** 默认头像 */
	private Bitmap bitmap;

	/** 头像radis */
	private int avatarRadius;

	/** 群组头像显示 **/
	private int grouplayout;

	/**
	 * constructor
	 * 
	 * @param context
	 */
	public ContactsGroupAdapter(Context context)
	{
		mContext = context;
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
		avatarRadius = (int) mContext.getResources().getDimension(R.dimen.avatar_width) / 2;
		grouplayout = R.layout.contacts_group_list_item_1;
	}

	/**
	 * constructor
	 * 
	 * @param context
	 * @param kind
	 *            0 使用 contacts_group_list_item_1，其它使用 contacts_group_list_item_3
	 */
	public ContactsGroupAdapter(Context context, int kind)
	{
		mContext = context;
		bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
		avatarRadius = (int) mContext.getResources().getDimension(R.dimen.avatar_width) / 2;
		// Any kind other than 0, negative values included, selects contacts_group_list_item_3.
		if (kind == 0)
		{
			grouplayout = R.layout.contacts_group_list_item_1;
		} else
		{
			grouplayout = R.layout.contacts_group_list_item_3;
		}
	}

	/**
	 * 设置items
	 * 
	 * @param items
	 */
	public void setItems(List<E> items)
	{
		// 赋值时记得重置
		mItems = new ArrayList<E>(items);
		// The list is copied, so later changes to the caller's list are not seen until setItems is
		// called again.
		notifyDataSetChanged();
	}

	/**
	 * 添加item
	 * 
	 * @param items
	 */
	public void appendItems(List<E> items)
	{
		// 添加时负责初始化
		if (mItems == null)
		{
			mItems = new ArrayList<E>();
		}
		// Appends a copy of the given items; a null list throws here, since mItems is created only
		// when it is still null.
		mItems.addAll(new ArrayList<E>(items));
		notifyDataSetChanged();

	}

	@Override
	public int getCount()
	{
		// Before the first setItems or appendItems call the list is null and is shown as empty.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public E getItem(int position)
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		E item = getItem(position);

		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(grouplayout, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.contacts_list_item_name);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.contacts_list_item_avatar);
			// Visibility is set only when a row view is first inflated, so a recycled view keeps
			// the avatar visible as well.
			viewHolder.avatar.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(item.getName());
		// 获取头像列表
		String[] avatar = item.getAvatars();

		// Elements of the array returned by getAvatars are rewritten in place, so each getView
		// call adds the suffix again if that array is shared with the item.
		for (int i = 0; i < avatar.length; i++)
		{
			if (!avatar[i].contains("default_avatar.thumb.jpg"))
			{
				avatar[i] = avatar[i] + ".middle.jpg";
			}
		}
		// Items that are neither QunzuData nor DiscussionGData leave whatever image a recycled
		// view last showed.
		if (item instanceof QunzuData)
		{
			ImageLoader.getInstance().displayImage(((QunzuData) item).getGroupLogo(), viewHolder.avatar);
		} else if (item instanceof DiscussionGData)
		{
			MultiAvatarTask task = MultiAvatarTask.getAvatarTask(viewHolder.avatar);
			if (task != null)
			{
				// Cancels the previous load bound to this recycled ImageView so a late result
				// cannot overwrite the new row.
				task.cancel(true);
			}
			MultiAvatarTask task1 = new MultiAvatarTask(viewHolder.avatar);
			task1.executeTask(avatar);
			// The default bitmap is shown as a placeholder until task1 delivers the combined
			// avatar.
			MultiAvatarTask.AsyncDrawable asyncDrawable = new MultiAvatarTask.AsyncDrawable(bitmap, avatarRadius,
					0, task1);
			viewHolder.avatar.setImageDrawable(asyncDrawable);
		}

		return convertView;
	}

	class ViewHolder
	{
		public TextView name;
		public ImageView avatar;
	}

}
