/*
 * A full-screen pager for picking images. The caller passes a media list, a start index and the
 * current selection. The check box flips the shown item's checked flag and keeps selectedList and
 * selectedSize in step, and the OK label shows the running count. Paging updates the check box and
 * the "n/total" title. Back returns the selection and count, OK returns matching arrays of URLs
 * and ids, and a tap on the photo just finishes. A long press opens an ImageDialog for that
 * photo's URI.
 */
package com.galnovex.cysatec.base.esn.attachment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.model.MediaModel;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.UtlsTools;
import com.galnovex.cysatec.base.esn.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageActivity extends MFragmentActivity2 implements View.OnClickListener {

	private static final String TAG = PreviewImageActivity.class.getSimpleName();
	public static final int MODEL_IMG_BROWSER = 0x111;
	public static final String IMAGEINDEX = "image_index";
	public static final String MODELSLIST = "list";
	public static final int OPEN_PREVIEW__REQUEST_CODE = 0x3100;
	public static final String SELECTEDLIST = "selectedlist";
	public static final String SELECTEDSIZE = "selected_size";

	private Context mContext;
	private ViewPager mPager;
	private ArrayList<MediaModel> mediaList;
	/**
	 * init replaces this with the list from the intent, so SELECTEDLIST must be present: its size
	 * is read straight away.
	 */
	private ArrayList<MediaModel> selectedList = new ArrayList<MediaModel>();
	private CheckBox checked;
	private TextView title, ok;
	private ImageView back;
	private MPagerAdapter mAdapter;
	private int selectnum = 0;
	private String text;
	/**
	 * Count of picked images as the caller reported it. It changes on each toggle, is returned on
	 * back, and is checked against the 9-image cap along with selectedList.
	 */
	private int selectedSize = 0;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.preview_image);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		ok = (TextView) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		back.setOnClickListener(this);
		checked = (CheckBox) findViewById(R.id.checked);
		int index = getIntent().getIntExtra(IMAGEINDEX, 0);
		text = getIntent().getStringExtra("text");
		// Falls back to a default label when the caller sends no "text" extra.
		if (text == null || TextUtils.isEmpty(text))
			text = "确定";
		mContext = this;
		mediaList = (ArrayList<MediaModel>) getIntent().getSerializableExtra(MODELSLIST);
		selectedList = (ArrayList<MediaModel>) getIntent().getSerializableExtra(SELECTEDLIST);
		selectedSize = getIntent().getIntExtra("selected_size", 0);
		selectnum = selectedList.size();
		// Integer addition runs before concatenation, so index 0 of 5 items shows "1/5".
		title.setText(index + 1 + "/" + mediaList.size());
		setOkText(selectnum);
		mPager = (HackyViewPager) findViewById(R.id.image_pager_id);
		mAdapter = new MPagerAdapter(mediaList);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(index);
		checked.setChecked(mediaList.get(index).isChecked());
		checked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only selecting a new image is blocked, since the test needs the current item to
				// be unchecked; unchecking always passes. The widget has already toggled itself,
				// so it is reset to unchecked.
				if (selectedSize >= 9
						&& !mediaList.get(mPager.getCurrentItem()).isChecked()) {
					checked.setChecked(false);
					UtlsTools.showShortToast(PreviewImageActivity.this, "最多可选择9张相片");
					return;
				}

				if (selectedList.size() >= 9
						&& !mediaList.get(mPager.getCurrentItem()).isChecked()) {
					checked.setChecked(false);
					UtlsTools.showShortToast(PreviewImageActivity.this, "最多可选择9张相片");
					return;
				}

				// Flips the model's flag, then mirrors it: unchecking removes the first
				// selectedList entry with the same id, and checking appends the model.
				mediaList.get(mPager.getCurrentItem()).setChecked(
						!mediaList.get(mPager.getCurrentItem()).isChecked());

				if (!mediaList.get(mPager.getCurrentItem()).isChecked()) {
					for (int i = 0; i < selectedList.size(); i++) {
						if (mediaList.get(mPager.getCurrentItem()).getId() == selectedList
								.get(i).getId()) {
							selectedList.remove(i);
							selectedSize--;
							break;
						}
					}
				} else {
					selectedList.add(mediaList.get(mPager.getCurrentItem()));
					selectedSize++;
				}

				// The label counts the checked models in mediaList, not the entries in
				// selectedList.
				setOkText(getSelected().size());
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				checked.setChecked(mediaList.get(pos).isChecked());
				title.setText((pos + 1) + "/" + mAdapter.getCount());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Scans the whole media list on each call, so the result follows the models' checked flags in
	 * list order.
	 */
	public ArrayList<MediaModel> getSelected() {
		ArrayList<MediaModel> dataT = new ArrayList<MediaModel>();
		for (MediaModel gallery : mediaList) {
			if (gallery.isChecked()) {
				dataT.add(gallery);
			}
		}
		return dataT;
	}

	/**
	 * Zero or less shows the bare label; a size of 3 shows the label followed by 3 in full-width
	 * parentheses.
	 */
	public void setOkText(int size) {
		if (size <= 0) {
			ok.setText(text);
		} else {
			ok.setText(String.valueOf(text + "（" + size + "）"));
		}
	}

	private void showDialog(final String uri) {
		Dialog imageDialog = new ImageDialog(this, uri);
		imageDialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			// Returns the working selection so the caller can restore it; the OK branch returns
			// paths and ids instead.
			Intent data = new Intent();
			data.putExtra(SELECTEDLIST, selectedList);
			data.putExtra(SELECTEDSIZE, selectedSize);
			setResult(RESULT_OK, data);
			finish();
		} else if (id == R.id.ok) {
			// Index i of all_path and ids describes the same selected model, in selection order.
			String[] allPath = new String[selectedList.size()];
			int[] ids = new int[selectedList.size()];
			for (int i = 0; i < allPath.length; i++) {
				allPath[i] = selectedList.get(i).getUrl();
				// The id passes through a string to become an int, so an id outside int range
				// would throw NumberFormatException.
				ids[i] = Integer.parseInt(selectedList.get(i).getId() + "");
			}
			Intent intent = new Intent();
			intent.putExtra("all_path", allPath);
			intent.putExtra("ids", ids);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	class MPagerAdapter extends PagerAdapter {

		/**
		 * Shares the activity's mediaList, so flags set by the check box are seen here.
		 */
		private List<MediaModel> mediaModels;
		DisplayImageOptions options;

		public MPagerAdapter(List<MediaModel> mediaModels) {

			this.mediaModels = mediaModels;
			options = ImageLoaderUtil.getCommonDisplayImageOptions();
		}
		public MPagerAdapter() {

		}

		@Override
		public int getCount() {
			return mediaModels == null ? 0 : mediaModels.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MediaModel mediaModel = mediaModels.get(position);
			String uri = mediaModel.getUrl();
			PhotoView view = new PhotoView(mContext);
			// The URI rides on the view, so the long-press handler opens the page that was
			// pressed.
			view.setTag(R.id.attachment_image, uri);
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDialog((String) v.getTag(R.id.attachment_image));
					return true;
				}
			});
			view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Finishes without setting a result.
					finish();
				}
			});
			if (uri.startsWith("http") || uri.startsWith("content")) {
				ImageLoader.getInstance().displayImage(uri, view, options);
			} else {
				ImageLoader.getInstance().displayImage("file://" + uri, view, options);
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((PhotoView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
