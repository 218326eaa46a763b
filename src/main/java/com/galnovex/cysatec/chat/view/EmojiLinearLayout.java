/*
 * Builds the emoji panel on demand: initEmoji copies the face-map keys, in the map's key order,
 * into faces and shows them in a 7-column GridView followed by one delete cell. Taps go to the
 * EventListener, as a selected face or as a backspace for the last cell. isInit tells callers
 * whether initEmoji has already run.
 */
package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情格子，最后一格是删除
 */
public class EmojiLinearLayout extends LinearLayout {

	private static final int COLUMNS = 7;
	private static final int ROWS = 4;

	private EventListener eventListener;
	private boolean isInit;
	private final List<String> faces = new ArrayList<>();

	public EmojiLinearLayout(Context context) {
		super(context);
	}

	public EmojiLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	public boolean isInit() {
		return isInit;
	}

	public void initEmoji() {
		faces.clear();
		// Cleared first so repeated calls do not duplicate faces.
		faces.addAll(EmojiUtil.getInstance().getFaceMap().keySet());
		GridView gridView = new GridView(getContext());
		gridView.setNumColumns(COLUMNS);
		gridView.setAdapter(new FaceAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (eventListener == null) {
					return;
				}
				// The position just past the faces is the delete cell that getCount adds.
				if (position == faces.size()) {
					eventListener.onBackspace();
				} else {
					eventListener.onEmojiSelected(faces.get(position));
				}
			}
		});
		// Replaces any earlier grid, so calling initEmoji again still leaves only one.
		removeAllViews();
		// The panel shows four rows: with 60 px cells and no vertical spacing it is 240 px tall,
		// and further rows scroll within the grid.
		int rowHeight = getResources().getDimensionPixelSize(R.dimen.chat_emoji_size) + gridView.getVerticalSpacing();
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * ROWS));
		isInit = true;
	}

	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return faces.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < faces.size() ? faces.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is created for every cell; convertView is not reused.
			int size = getResources().getDimensionPixelSize(R.dimen.chat_emoji_size);
			if (position == faces.size()) {
				ImageView delete = new ImageView(getContext());
				delete.setLayoutParams(new AbsListView.LayoutParams(size, size));
				delete.setImageResource(R.drawable.chat_emoji_delete);
				return delete;
			}
			String face = faces.get(position);
			// The image is looked up by resource name; when none exists the id is 0 and the face
			// text is shown instead.
			int id = getResources().getIdentifier(EmojiUtil.STATIC_FACE_PREFIX + EmojiUtil.getInstance().getFaceId(face),
					"drawable", getContext().getPackageName());
			if (id > 0) {
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
				imageView.setImageResource(id);
				imageView.setContentDescription(face);
				return imageView;
			}
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, size));
			textView.setText(face);
			return textView;
		}
	}
}
