package com.selrivo.youpu.user;



import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.feed.CustomGalleryActivity;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SystemUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.view.SquareImageView;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Feedback form: free text plus up to the image grid's photos, sent as one request with device,
 * OS, app version and network details.
 */
public class FeedbackActivity extends MFragmentActivity2 implements
		View.OnClickListener, MAsyncTask.OnTaskListener, ActionSheet.ActionSheetListener {

	private static final int SELECT_REQUSET_CODE = 4369;
	private static final int CAPTURE_REQUEST_CODE = 4370;
	/**
	 * Request codes must stay distinct from each other, since onActivityResult tells the three
	 * results apart by this value alone.
	 */
	static final int REQUEST_CODE_IMAGEVIEWER_EDIT = 4096 + 278;
	Context mContext;
	private EditText et_feedback_content;
	private GridView mGridView;
	MGridViewAdapter mAdapter;
	MAsyncTask task;
	private String mCurrentPhotoPath;

	public static void startNewInstance(Activity context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		mContext = this;
		et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);

		NavBar mNavBar = (NavBar) findViewById(R.id.nav_bar);
		mNavBar.setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.gridview_img_id);
		mAdapter = new MGridViewAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// the last cell is the "add picture" button
				if (position == mAdapter.getCount() - 1) {
					showActionSheet();
				} else {
					Intent intent2 = new Intent();
					intent2.putStringArrayListExtra(
							"key_all_model_files_info",
							(ArrayList<String>) mAdapter.getImgUrls());
					intent2.putExtra(
							"key_current_display_index",
							position);
					intent2.setClass(mContext, ImageBrowserActivity.class);
					startActivityForResult(intent2, REQUEST_CODE_IMAGEVIEWER_EDIT);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the grid keeps its current images.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

				case SELECT_REQUSET_CODE:
					// Each selected path is appended, so picking the same photo twice adds it
					// twice.
					String[] arr = data.getStringArrayExtra("all_path");
					List<String> l = new ArrayList<String>();
					for (String s : arr) {
						l.add(s);
					}
					mAdapter.addImgUrls(l);
					break;
				case CAPTURE_REQUEST_CODE:
					// The path is set just before the camera starts and cleared on every action
					// sheet choice, so a stale path from an earlier capture is never appended.
					if (mCurrentPhotoPath != null) {
						mAdapter.appedImgUrl(new String(mCurrentPhotoPath));
						// Scanning makes the captured file visible to the media store.
						MediaScannerConnection.scanFile(this,
								new String[]{mCurrentPhotoPath}, null, null);
					}
					break;
				case REQUEST_CODE_IMAGEVIEWER_EDIT:
					// The viewer returns the full edited list, which replaces the grid's list
					// outright; a null list empties the grid.
					ArrayList<String> list = data.getStringArrayListExtra("data");
					mAdapter.setImgUrls(list);
					mAdapter.notifyDataSetChanged();
					break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.nav_left_bt:
				onBackPressed();
				break;
			case R.id.nav_right_tv:
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair(
						"access_token", String
						.valueOf(UserInfoManager.getInstance()
								.getAccessToken())));
				// The token param is already added, but nothing is sent when the text is empty.
				if (TextUtils.isEmpty(et_feedback_content.getText())) {
					MLog.showToast(mContext, "反馈内容不能为空");
					return;
				}
				params.add(new BasicNameValuePair(
						"content", String
						.valueOf(et_feedback_content.getText())));

				params.add(new BasicNameValuePair(
						"brand", SystemUtil
						.getBrand()));
				params.add(new BasicNameValuePair(
						"model", SystemUtil
						.getModel()));

				params.add(new BasicNameValuePair(
						"system", SystemUtil
						.getOsVersion()));

				params.add(new BasicNameValuePair(
						"appVersion", SystemUtil
						.getAppVersionName(mContext)));

				// Only a value of 0 maps to the mobile label; any other status is reported as
				// wifi.
				int mTag = SystemUtil.getNetStat(mContext);
				String stat = "";
				if (mTag == 0) {
					stat = "移动网络";
				} else {
					stat = "wifi";
				}
				params.add(new BasicNameValuePair(
						"networkEnv", stat));

				List<String> imgUrls = mAdapter.getImgUrls();
				// Each image goes in its own param under the same "image" name, in grid order.
				for (int i = 0; i < imgUrls.size(); i++) {
					params.add(new BasicNameValuePair(
							"image", imgUrls.get(i)));
				}

				task = MAsyncTask.mutilsInvokeApi(
						ESNConstants.InvokeRequestCategory.SUGGESTION,
						ESNConstants.RequestInterface.INVOKE_SUGGESTION_SUGGEST,
						FeedbackActivity.this, params.toArray(new NameValuePair[]{}));
				break;
		}
	}

	final void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("照片", "拍照").setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// getCount includes the add cell, so this blocks only once 10 or more images are present;
		// 9 images plus the add cell still pass.
		if (mAdapter.getCount() > 9) {
			MLog.showToast(mContext, "最多可选择9张相片");
			return;
		}
		// Cleared first so a picker result can never reuse an earlier camera path.
		mCurrentPhotoPath = null;
		switch (index) {
			case 0:
				selectPicture();
				break;

			case 1:
				try {
					takePicture();
				} catch (IOException e) {
					MLog.showToast(mContext, "无法创建图片文件");
				}
				break;
		}
	}

	void selectPicture() {
		Intent intent2 = new Intent(this, CustomGalleryActivity.class);
		intent2.setAction("action_multiple_pick");
		// Passes the current image count, leaving out the add cell: with 3 images getCount is 4,
		// so 3 is sent.
		int count = mAdapter.getCount() - 1;
		intent2.putExtra("selectnum", count);
		startActivityForResult(intent2, SELECT_REQUSET_CODE);
	}

	void takePicture() throws IOException {
		// The file lives in the app's external pictures directory, and the camera app writes its
		// output to it through EXTRA_OUTPUT.
		File image = File.createTempFile(Util.createRandomStr(16), ".jpg",
				getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		mCurrentPhotoPath = image.getAbsolutePath();
		if (mCurrentPhotoPath != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
			startActivityForResult(
					Intent.createChooser(intent, "Select Picture"),
					CAPTURE_REQUEST_CODE);
		}
	}

	/**
	 * Grid of local image paths followed by one trailing add-picture cell.
	 */
	class MGridViewAdapter extends BaseAdapter {

		private List<String> imgUrls;
		private Context mContext;
		DisplayImageOptions options;

		public MGridViewAdapter(Context c) {
			mContext = c;
			imgUrls = new ArrayList<String>();
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ad_bg).showImageForEmptyUri(R.drawable.ad_bg)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer()).build();
		}

		public void setImgUrls(List<String> imgs) {
			if (imgs == null) {
				imgUrls = new ArrayList<String>();
			} else {
				// Keeps the caller's list itself, so later edits to it show up here.
				imgUrls = imgs;
			}
			notifyDataSetChanged();
		}

		public List<String> getImgUrls() {
			return imgUrls;
		}

		public void addImgUrls(List<String> imgNames) {
			imgUrls.addAll(imgNames);
			notifyDataSetChanged();
		}

		public void appedImgUrl(String s) {
			imgUrls.add(s);
			notifyDataSetChanged();
		}

		// one extra cell for the "add picture" button
		public int getCount() {
			return imgUrls == null ? 0 : imgUrls.size() + 1;
		}

		public String getItem(int position) {
			return imgUrls.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			SquareImageView imageView;
			if (convertView == null) {
				// if it's not recycled, initialize some attributes
				imageView = new SquareImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new GridView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT));
			} else {
				imageView = (SquareImageView) convertView;
			}

			// Position size() is the extra add cell; its pending load is cancelled first so a
			// recycled view does not show an old photo.
			if (position == imgUrls.size()) {
				ImageLoader.getInstance().cancelDisplayTask(imageView);
				imageView.setImageResource(R.drawable.user_add);
			} else {
				// Stored entries are bare file paths; the loader needs the file scheme in front.
				ImageLoader.getInstance().displayImage(
						"file://" + getItem(position),
						imageView, options);
			}

			return imageView;
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg,
							 ESNConstants.RequestInterface requestInterface) {
		showProgressDialog(R.string.feed_sending);
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg,
							  ESNConstants.RequestInterface requestInterface, String result) {
		dismissProgressDialog();

		Jmodel jmodel;
		try {
			jmodel = GsonUtils.getJmodel(result, null);
			switch (requestInterface) {
				case INVOKE_SUGGESTION_SUGGEST:
					// An error code of "0" means success; any other code shows the server's
					// description.
					if ("0".equals(jmodel.getError_code())) {
						showCustomDialog("反馈成功", 1000l);
						onBackPressed();
					} else {
						MLog.showToast(context, jmodel.getError_description());
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MLog.showToast(mContext, "反馈发送失败");
		}

	}

}
