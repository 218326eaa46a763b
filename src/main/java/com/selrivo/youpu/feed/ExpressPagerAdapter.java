package com.selrivo.youpu.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.cysatec.R;

import java.util.ArrayList;

public class ExpressPagerAdapter extends PagerAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	/**
	 * Each entry is "description|drawable name". Index 0 is the text and index 1 is the resource
	 * name.
	 */
	String[] mExpressionIcons;

	int mScreeWith;
	OnExpressionSelectListener mListener = null;

	public ExpressPagerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mExpressionIcons = mContext.getResources().getStringArray(
				R.array.expression_path_and_name);
		mScreeWith = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
	}

	private static final int GRID_COL = 7;// 一行7列
	/**
	 * Each page has 21 cells: 20 expressions plus a delete key in the last cell.
	 */
	private static final int GRID_ROW = 3;// 一版三行, 多一个回退键

	public void SetOnExpressionSelectListener(OnExpressionSelectListener listener) {
		this.mListener = listener;
	}
	
	class ExpressionGridviewdapter extends BaseAdapter {

		private ArrayList<String> smileyNames;

		public ExpressionGridviewdapter(ArrayList<String> icons) {
			this.smileyNames = icons;
		}

		@Override
		public final int getCount() {
			return smileyNames.size();
		}

		@Override
		public final Object getItem(int position) {
			// Out-of-range positions return null instead of throwing.
			return position >= smileyNames.size() ? null : smileyNames.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;

			if (convertView == null) {
				imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.chat_smileies, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}
			
			if (position >= smileyNames.size()) {
				return imageView;
			}
			// The last cell on every page is always the delete key added in instantiateItem.
			if (position != smileyNames.size() - 1) {// 此处为非退格时的操作
				String iconName = smileyNames.get(position);
				// The drawable is looked up by its resource name at bind time.
				imageView.setImageResource(mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName()));
				imageView.setTag(iconName);
			} else {// 此处为退格按钮
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(R.drawable.chat_detail_icon_delete);
			}
			
			return imageView;
		}
	}

	@Override
	public int getCount() {

		int pageSize = GRID_COL * GRID_ROW;
		// Each page holds pageSize - 1 = 20 icons. For example, 60 icons give (59 / 20) + 1 = 3
		// pages, and 41 icons give (40 / 20) + 1 = 3 pages.
		return ((mExpressionIcons.length - 1) / (pageSize - 1)) + 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = mInflater.inflate(R.layout.expression_viewpager_item, null);

		GridView gridView = (GridView) view.findViewById(R.id.express_gridview_img_id);

		int pageSize = GRID_COL * GRID_ROW;

		ArrayList<String> expressionIcons = new ArrayList<String>();

		// Each page shows pageSize - 1 = 20 icons because one cell is reserved for delete. Page 2
		// therefore starts at 2*21-2 = 40.
		int startPos = position * pageSize - position;
		int pageCount = pageSize - 1;
		for (int i = startPos; i < mExpressionIcons.length && i < startPos + pageCount; i++) {
			expressionIcons.add(mExpressionIcons[i].split("\\|")[1]);
		}
		
		// Appended after the icons so delete is always the last cell, even on a short final page.
		expressionIcons.add("delete");// 添加退格按键
		gridView.setAdapter(new ExpressionGridviewdapter(expressionIcons));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mExpressionIcons.length) {
					// The delete cell has no tag, so for it iconTag is null and iconName stays "".
					String iconTag = (String) ((ImageView) view).getTag();
					String iconName = "";
					if(iconTag != null) {
						for (int i = 0; i < mExpressionIcons.length; i++) {
							// A substring match is used, so the first entry containing the tag
							// wins.
							if (!mExpressionIcons[i].contains(iconTag)) {
								continue;
							}
							iconName = mExpressionIcons[i].split("\\|")[0];
							break;
						}						
					}
					if (mListener != null) {
						// A position equal to expressionCount - 1 means the delete key was
						// pressed.
						mListener.onExpressionSelected(position, parent.getCount(), iconName, iconTag);
					}
				}
			}
		});

		// The pager requires the page to be added to the container here. destroyItem removes the
		// same view.
		container.addView(view);
		return view;

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 表情被点击后的监听器接口
	 */
	public interface OnExpressionSelectListener {
		/**
		 * called when an expression is selected
		 * @param position 表情所在位置
		 * @param expressionCount 当前页的表情数
		 * @param expressionDesc 表情的文字描述
		 * @param expressionPath 表情的图片资源名
		 */
		void onExpressionSelected(int position, int expressionCount, String expressionDesc, String expressionPath);
	}
	
}
