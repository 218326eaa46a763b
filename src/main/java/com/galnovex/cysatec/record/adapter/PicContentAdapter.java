package com.galnovex.cysatec.record.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.record.BigImageActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Shows record picture thumbnails; tapping one opens it in {@link BigImageActivity}.
 */
@SuppressLint("InflateParams")
public class PicContentAdapter extends BaseAdapter {

	private Context context;
	private List<File> list;
	protected LayoutInflater mInflater;
	private int maxHeight;
	private int maxWidth;

	public PicContentAdapter(Context context, List<File> attachments, int maxWidth, int maxHeight) {
		super();
		this.context = context;
		this.list = attachments;
		mInflater = LayoutInflater.from(context);
		this.maxHeight = maxHeight;
		this.maxWidth = maxWidth;
	}

	public static class ViewHolder {
		public ImageView mImageView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int positon) {
		return list.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.record_content_pic_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.recordImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		File attachment = list.get(position);

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.mImageView
				.getLayoutParams();
		// Every thumbnail gets the same fixed size, whatever the image's own ratio. The cast only
		// holds while recordImage sits directly inside a LinearLayout in
		// record_content_pic_layout.
		linearParams.height = maxHeight;
		linearParams.width = maxWidth;
		viewHolder.mImageView.setLayoutParams(linearParams);
		// A recycled view with an empty thumbPath is cleared, so it does not keep showing the
		// picture of an earlier row.
		if (!TextUtils.isEmpty(attachment.thumbPath)) {
			ImageLoader.getInstance().displayImage(attachment.thumbPath, viewHolder.mImageView,
					BaseApplication.getInstance().options_pic);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.mImageView);
			viewHolder.mImageView.setImageDrawable(null);
		}

		// The listener is set again on every bind so that a recycled view opens its current
		// position, not the one it was first inflated for.
		viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				largerView(list, position);
			}
		});
		return convertView;
	}

	public void largerView(List<File> list, int position) {
		Intent mIntent = new Intent(context, BigImageActivity.class);
		// The tapped File is put in as an extra, so File must be Serializable or Parcelable.
		mIntent.putExtra("IMAGENAME", list.get(position));
		mIntent.putExtra("IMAGEPOSITION", position);
		// The cast needs the list passed in to be a Serializable implementation such as ArrayList,
		// or this line throws ClassCastException.
		mIntent.putExtra("PICTUREPATHLIST", (Serializable) list);
		context.startActivity(mIntent);
	}
}
