package com.selrivo.youpu.app.schedule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.feed.CustomGalleryActivity;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ChangeBgActivity extends MFragmentActivity2 implements
		AdapterView.OnItemClickListener {

	public static final String FLAG_CHANGE_BG = "flag_change_bg";

	public static final String EXTRA_BG_CHANGED = "bg_changed";

	public static final String SP_KEY_SCHEDULE_BG_POS = "schedule_bg_pos";

	private int lastPos = -1;

	private GridView mGrideView;

	/**
	 * Grid entries are drawable ids; an entry's index is the position saved under
	 * SP_KEY_SCHEDULE_BG_POS.
	 */
	public static final Integer[] mResourceIds = { R.drawable.userinfo_bg,
			R.drawable.userinfo_bg, R.drawable.userinfo_bg,
			R.drawable.userinfo_bg, R.drawable.userinfo_bg,
			R.drawable.userinfo_bg };

	private ListAdapter mAdapter;

	private RelativeLayout rlSelectCamera, rlSelectPhoto;

	private String mCurrentPhotoPath;

	private int mSelectedPosition;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_bg);

		initView();
		if (savedInstanceState != null)
			mCurrentPhotoPath = savedInstanceState.getString("current_photo_path");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("current_photo_path", mCurrentPhotoPath);
	}

	private void initView() {
		mGrideView = (GridView) findViewById(R.id.gv_bg_pic);
		rlSelectCamera = (RelativeLayout) findViewById(R.id.rl_select_camera);
		rlSelectPhoto = (RelativeLayout) findViewById(R.id.rl_select_photo);

		rlSelectCamera.setOnClickListener(this);
		rlSelectPhoto.setOnClickListener(this);

		mAdapter = new MPicAdapter(this, Arrays.asList(mResourceIds),
				R.layout.grid_item_pic_bg);
		mGrideView.setAdapter(mAdapter);
		mGrideView.setOnItemClickListener(this);

		// The stored position is kept as a string; "-1" when nothing is saved or a custom photo
		// was chosen, so no grid cell matches and none shows the selected mark.
		mSelectedPosition = Integer.parseInt(SharedPreferencesUtil.getString(
				this, SP_KEY_SCHEDULE_BG_POS, "-1"));

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.rl_select_photo:
			addPicture();
			break;
		case R.id.rl_select_camera:
			takePhoto();
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		}
	}

	private void takePhoto() {
		// Cleared first so a failed file creation leaves no stale path for onActivityResult to
		// use.
		mCurrentPhotoPath = null;
		try {
			// The file lives in app-specific external storage under a 16-character random name, so
			// each capture gets its own file.
			File photoFile = File.createTempFile(
					Util.createRandomStr(16),
					".jpg",
					getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			mCurrentPhotoPath = photoFile.getAbsolutePath();
			if (null == mCurrentPhotoPath)
				return;

			Intent fromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			fromCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			startActivityForResult(
					Intent.createChooser(fromCamera, "Select Picture"),
					37121);
		} catch (IOException e) {
			Toast.makeText(this, "无法创建照片文件",
					Toast.LENGTH_SHORT).show();
		}
	}

	private static final int MEDIA_TYPE_IMAGE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Must match the request code passed in takePhoto.
			case 37121:
				// The path comes from the field set before the camera started; the returned Intent
				// is not read because the camera writes to EXTRA_OUTPUT.
				if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
					Intent intent = new Intent();
					intent.setClass(this, ScheduleActivity.class);
					// A camera photo replaces the preset choice: the file path is saved and the
					// grid position is reset to "-1", so the two settings never both point at a
					// background.
					SharedPreferencesUtil.saveString(this,
							"sd_card_path",
							mCurrentPhotoPath);
					SharedPreferencesUtil.saveString(this,
							SP_KEY_SCHEDULE_BG_POS, "-1");
					// CLEAR_TOP brings the existing ScheduleActivity forward and drops the screens
					// above it, this one included.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				break;
			}

		}
	}

	public void addPicture() {
		Intent intent = new Intent(this, CustomGalleryActivity.class);
		intent.setAction("action_pick");
		// The flag tells the gallery that the pick is for the schedule background.
		intent.putExtra(FLAG_CHANGE_BG, FLAG_CHANGE_BG);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hides the mark on the previously picked cell before showing it on the new one.
		if (lastPos != -1) {
			parent.getChildAt(lastPos).findViewById(R.id.iv_selected)
					.setVisibility(View.INVISIBLE);
		}
		view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
		lastPos = position;

		backToScheduleActivity(position);
	}

	private void backToScheduleActivity(int position) {
		Intent intent = new Intent(this, ScheduleActivity.class);
		intent.putExtra(EXTRA_BG_CHANGED, EXTRA_BG_CHANGED);
		// Choosing a preset clears the saved photo path, the mirror of the camera branch, so only
		// one background source is active at a time.
		SharedPreferencesUtil.saveString(this, SP_KEY_SCHEDULE_BG_POS, ""
				+ position);
		SharedPreferencesUtil.saveString(this, "sd_card_path", "");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private class MPicAdapter extends CommonAdapter<Integer> {

		public MPicAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		public MPicAdapter(Context context, List<Integer> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, Integer item, int position) {
			holder.setImageResource(R.id.iv_schedule_bg, item);
			// Sets the mark for every cell, since recycled views keep their previous state.
			holder.getConvertView().findViewById(R.id.iv_selected)
					.setVisibility(position == mSelectedPosition
							? View.VISIBLE : View.INVISIBLE);
		}
	}
}
