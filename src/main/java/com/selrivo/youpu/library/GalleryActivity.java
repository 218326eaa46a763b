package com.selrivo.youpu.library;

import com.galnovex.cysatec.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.upload.FileUploadManager;
import com.hjy.http.upload.listener.OnUploadProgressListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.selrivo.youpu.library.events.PublishUpLoadProgressEvent;
import com.selrivo.youpu.library.events.UpdateLibraryListEvent;
import com.selrivo.youpu.library.fragment.AudioFragment;
import com.selrivo.youpu.library.fragment.BucketImageFragment;
import com.selrivo.youpu.library.fragment.FileFragment;
import com.selrivo.youpu.library.fragment.FolderListFragment;
import com.selrivo.youpu.library.fragment.ImageFragment;
import com.selrivo.youpu.library.fragment.VideoFragment;
import com.selrivo.youpu.library.model.MediaModel;
import com.selrivo.youpu.library.utilties.MediaChooserConstants;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.EncryptUtil;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.FileInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryActivity extends MFragmentActivity implements
		View.OnClickListener, MAsyncTask.OnTaskListener {
	/**
	 * 是否是显示bucket
	 */
	public static final String ISBUCKET = "is_bucket";
	private static final int MSG_JUST_RECEIVE = 2;
	/**
	 * 当前显示的界面
	 */
	public static final String TYPE = "type";
	private static Uri fileUri;
	/**
	 * 当前列表的类型默认是：1 图片 ；2 文件 ；3 视频 ；4 音乐
	 */
	private int listType;
	/**
	 * 是否是Bucket
	 */
	public boolean isBucket;
	/**
	 * 当前界面
	 */
	private int type;
	private NavBar mNavBar;
	private TextView mTitle;
	private Context mContext;
	public LinearLayout bottom;
	private TextView upload;
	private HashMap<String, String> params = new HashMap<String, String>();
	public List<String> nameList = new ArrayList<String>();
	public int firstType = 0;// 全局条件筛选(是否是消息)
	public int secondType = 0;// 类型筛选(个人文档、企业文档、文件夹)
	public int thirdType = 0;// 上传所需类型（上传接口需要的type值）
	private RelativeLayout myFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		mContext = this;
		bottom = (LinearLayout) findViewById(R.id.bottom);
		mNavBar = (NavBar) findViewById(R.id.nav_bar);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			isBucket = args.getBoolean(ISBUCKET);
			type = args.getInt(TYPE);
			firstType = args.getInt("first_type");
			secondType = args.getInt("second_type");
			thirdType = args.getInt("third_type");
			// If the namelist extra is absent, nameList becomes null and the initialised empty
			// list is lost.
			nameList = (List<String>) args.getSerializable("namelist");
		}
		upload = (TextView) findViewById(R.id.upload);
		myFile = (RelativeLayout) findViewById(R.id.my_file);
		myFile.setOnClickListener(this);
		mNavBar.setOnClickListener(this);
		upload.setOnClickListener(this);
		frameLayout = (FrameLayout) findViewById(R.id.fragment);
		Bundle bundle = getIntent().getExtras();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// TYPE values are 0 images, 1 video, 2 audio, 3 file and 4 folder list. Without extras,
		// type stays 0 and the image list is shown.
		switch (type) {
		case 0:
			// 如果是显示bucket Fragment

			if (isBucket) {
				fragment = new BucketImageFragment();
				mNavBar.setRightText("");
				bottom.setVisibility(View.GONE);
			} else {
				fragment = new ImageFragment();
				fragment.setArguments(bundle);
				String tag = "";
				// The ImageFragment is not put on the back stack, so the first back press
				// closes the activity.
				mNavBar.setRightText("全选");
				bottom.setVisibility(View.VISIBLE);
			}

			mNavBar.setTitle(R.string.choose_gallery);

			break;
		case 1:
			fragment = new VideoFragment();
			fragment.setArguments(bundle);
			mNavBar.setTitle(R.string.choose_video);
			mNavBar.setRightText("全选");
			bottom.setVisibility(View.VISIBLE);
			break;
		case 2:
			fragment = new AudioFragment();
			fragment.setArguments(bundle);
			mNavBar.setTitle(R.string.choose_music);
			mNavBar.setRightText("全选");
			bottom.setVisibility(View.VISIBLE);
			break;
		case 3:
			fragment = new FileFragment();
			fragment.setArguments(bundle);
			mNavBar.setTitle(R.string.choose_file);
			mNavBar.setRightText("全选");
			bottom.setVisibility(View.VISIBLE);
			break;
		case 4:
			mNavBar.setTitle(R.string.choose_all);
			mNavBar.setRightText("全选");
			bottom.setVisibility(View.VISIBLE);
			fragment = new FolderListFragment();
			break;
		}
		fragmentTransaction.add(R.id.fragment, fragment);
		fragmentTransaction.commit();

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() runs first, so the back stack is popped before the bar is reset.
		// The check uses the fragment created in onCreate, not the one now on screen.
		super.onBackPressed();
		if (fragment instanceof BucketImageFragment) {
			mNavBar.setRightText("");
			bottom.setVisibility(View.GONE);
		} else {
			mNavBar.setRightText("全选");
			bottom.setVisibility(View.VISIBLE);
		}

	}

	public void setRightText(String right) {
		mNavBar.setRightText(right);
	}

	public void setUploadText(int count) {
		// A count of 3 shows 上传(3). A count of 0 or less shows 上传 alone.
		upload.setText(count > 0 ? "上传(" + count + ")" : "上传");
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The fragment now shown is looked up here, so select and upload act on what is visible
		// rather than on the field set in onCreate.
		Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
		int id = v.getId();
		if (id == R.id.nav_left_bt) {
			onBackPressed();
		} else if (id == R.id.nav_right_tv) {
			boolean isAllSelect = false;
			int selectCount = 0;
			// The button text itself holds the toggle state. 全选 means select everything next, and
			// 全不选 means clear everything.
			if ("全选".equals(mNavBar.getRightText())) {
				isAllSelect = true;
				mNavBar.setRightText("全不选");
			} else {
				isAllSelect = false;
				mNavBar.setRightText("全选");
			}

			if (fragment instanceof ImageFragment) {
				ImageFragment imageFragment = (ImageFragment) fragment;
				selectCount = imageFragment.selectAllOrNo(isAllSelect);
				// listType follows its own numbering, 1 image, 2 file, 3 video and 4 music. This
				// differs from the TYPE values used to pick the fragment.
				listType = 1;
			} else if (fragment instanceof VideoFragment) {
				VideoFragment videoFragment = (VideoFragment) fragment;
				selectCount = videoFragment.selectAllOrNo(isAllSelect);
				listType = 3;
			} else if (fragment instanceof AudioFragment) {
				AudioFragment audioFragment = (AudioFragment) fragment;
				selectCount = audioFragment.selectAllOrNo(isAllSelect);
				listType = 4;
			} else if (fragment instanceof FileFragment) {
				FileFragment fileFragment = (FileFragment) fragment;
				selectCount = fileFragment.selectAllOrNo(isAllSelect);
				listType = 2;
			} else if (fragment instanceof FolderListFragment) {
				FolderListFragment folderListFragment = (FolderListFragment) fragment;
				selectCount = folderListFragment.selectAllOrNo(isAllSelect);
				listType = 2;
			}
			// 当前选择个数
			if (selectCount > 0) {
				upload.setText("上传(" + selectCount + ")");
			} else {
				upload.setText("上传");
			}

		} else if (id == R.id.upload) {
			// This upload path runs only when ISYINGXIAO is set. The my_file path below runs only
			// when it is not.
			if (ESNUrlConstants.ISYINGXIAO) {

				if (fragment instanceof ImageFragment) {
					ImageFragment imageFragment = (ImageFragment) fragment;
					models = imageFragment.getSelectList();
					listType = 1;
				} else if (fragment instanceof VideoFragment) {
					VideoFragment videoFragment = (VideoFragment) fragment;
					models = videoFragment.getSelectList();
					listType = 3;
				} else if (fragment instanceof AudioFragment) {
					AudioFragment audioFragment = (AudioFragment) fragment;
					models = audioFragment.getSelectList();
					listType = 4;
				} else if (fragment instanceof FileFragment) {
					FileFragment fileFragment = (FileFragment) fragment;
					models = fileFragment.getSelectList();
					listType = 2;
				} else if (fragment instanceof FolderListFragment) {
					FolderListFragment folderListFragment = (FolderListFragment) fragment;
					models = folderListFragment.getSelectList();
					listType = 2;
				}
				// 上传之前加入本地库
				if (models != null && models.size() > 0) {
					UtlsTools.showShortToast(mContext, "正在为你加密传输……");
					// The server-side doc record always gets first_type 3 and second_type 0 and
					// third_type 0 here, whatever first_type, second_type and third_type the
					// intent supplied. Those intent values are only passed on in the my_file
					// branch.
					params.put("first_type",String.valueOf(3));
					params.put("second_type", String.valueOf(0));
					params.put("third_type",String.valueOf(0));
					ExecutorService exec = Executors
							.newSingleThreadExecutor();
					exec.execute(new Runnable() {

						@Override
						public void run() {
							for (int k = 0; k < models.size(); k++) {
								MediaModel fileModel = models.get(k);
								// One 32-character hex id is used for both the local download
								// record and the upload call, which ties progress callbacks to the
								// saved row.
								String fid = UUID.randomUUID().toString()
										.replaceAll("-", "");
								DownLoadData data = new DownLoadData(
										fileModel.getName(),
										fileModel.getSize(),
										0,
										fileModel.getUrl(),
										DateUtil.getTimeStamp(new Date()), 0,
										2, 0, fid);
								// The local record is saved before the upload starts, so the
								// progress listener always has a row to update.
								DbInfo.DownLoadInfo.saveInfos(data);
								String urlupload = MAsyncTask.createInvokeUrl(
										ESNConstants.InvokeRequestCategory.FILESYS,
										ESNConstants.RequestInterface.ACTION_UPLOAD_FILE,
										null);
								Map<String, String> paramsString = EncryptUtil
										.getParams(urlupload);
								paramsString.put("listType",
										String.valueOf(listType));
								// The map is sorted only after listType is added, so listType
								// takes part in the sorted parameter order like every other
								// parameter.
								EncryptUtil.sortTreeMapWithKT(paramsString);
								String result = FileUploadManager
										.getInstance().uploadFileSync(
												progressAware, paramsString,
												fid, fileModel.getUrl(),
												fileModel.getMimeType(),
												urlupload, onUploadListener,
												null, data);

								Log.i("UrlManager", "result" + result);
								if (result != null) {
									Jmodel jmodel = GsonUtils.getJmodel(result,
											FileInfo.class);
									final int size = nameList == null ? 0 : nameList.size();
									final String error_code = jmodel
											.getError_code();
									if ("0".equals(error_code)) {
										FileInfo f = (FileInfo) jmodel.getData();
										if (f.getFid() > 0) {
											// params is shared across all files in the loop, so
											// fname and fid are overwritten for each file before
											// its INVOKE_DOC_UPLOAD request is made.
											params.put("fname", f.getFname());
											params.put("fid",
													String.valueOf(f
															.getFid()));
											MAsyncTask
													.invokeApi(
															ESNConstants.InvokeRequestCategory.DOC,
															ESNConstants.RequestInterface.INVOKE_DOC_UPLOAD,
															params,
															GalleryActivity.this);

										} else {
											// what 2 sends a plain string to the toast. what 1
											// would require a Jmodel in obj.
											Message msg1 = new Message();
											msg1.what = 2;
											msg1.obj = "上传失败";
											mHandler.sendMessage(msg1);
										}
									} else {
										Message msg1 = new Message();
										msg1.what = 2;
										msg1.obj = jmodel.getError_description();
										mHandler.sendMessage(msg1);

									}
								}
							}
						}
					});
					// shutdown() accepts no further tasks but lets the queued upload loop run to
					// the end.
					exec.shutdown();

					// The activity finishes right after queuing the upload, so the uploads keep
					// running on the executor thread after the screen closes. Results reach the
					// user only through toasts posted from mHandler and onPostExecute.
					setResult(RESULT_OK);
					finish();
				}
			}
		} else if (id == R.id.my_file) {
			if (!ESNUrlConstants.ISYINGXIAO) {// 如果是其他产品，需要走上传流程
				Intent intent = new Intent(this, ChooseFileActivity.class);
				Bundle bundle = new Bundle();
				List<MediaModel> list1 = null;
				if (fragment instanceof ImageFragment) {
					ImageFragment imageFragment = (ImageFragment) fragment;
					bundle.putInt("list_type", 1);
					bundle.putInt("first_type", firstType);
					bundle.putInt("second_type", secondType);
					bundle.putInt("third_type", thirdType);
					bundle.putSerializable("namelist", (Serializable) nameList);
					list1 = imageFragment.getSelectList();
					bundle.putSerializable("models", (Serializable) list1);
				} else if (fragment instanceof VideoFragment) {
					VideoFragment videoFragment = (VideoFragment) fragment;
					bundle.putInt("list_type", 3);
					bundle.putInt("first_type", firstType);
					bundle.putInt("second_type", secondType);
					bundle.putInt("third_type", thirdType);
					bundle.putSerializable("namelist", (Serializable) nameList);
					list1 = videoFragment.getSelectList();
					bundle.putSerializable("models", (Serializable) list1);
				} else if (fragment instanceof AudioFragment) {
					AudioFragment audioFragment = (AudioFragment) fragment;
					bundle.putInt("list_type", 4);
					bundle.putInt("first_type", firstType);
					bundle.putInt("second_type", secondType);
					bundle.putInt("third_type", thirdType);
					bundle.putSerializable("namelist", (Serializable) nameList);
					list1 = audioFragment.getSelectList();
					bundle.putSerializable("models", (Serializable) list1);
				} else if (fragment instanceof FileFragment) {
					FileFragment fileFragment = (FileFragment) fragment;
					bundle.putInt("list_type", 2);
					bundle.putInt("first_type", firstType);
					bundle.putInt("second_type", secondType);
					bundle.putInt("third_type", thirdType);
					bundle.putSerializable("namelist", (Serializable) nameList);
					list1 = fileFragment.getSelectList();
					bundle.putSerializable("models", (Serializable) list1);
				} else if (fragment instanceof FolderListFragment) {
					FolderListFragment folderListFragment = (FolderListFragment) fragment;
					bundle.putInt("list_type", 2);
					bundle.putInt("first_type", firstType);
					bundle.putInt("second_type", secondType);
					bundle.putInt("third_type", thirdType);
					bundle.putSerializable("namelist", (Serializable) nameList);
					list1 = folderListFragment.getSelectList();
					bundle.putSerializable("models", (Serializable) list1);
				}
				intent.putExtras(bundle);
				// The chooser screen opens only with at least one selected item. Otherwise a toast
				// asks the user to pick files.
				if (list1 != null && list1.size() > 0) {
					startActivityForResult(intent, 1);
				} else {
					UtlsTools.showShortToast(mContext, "请选择要上传的文件");
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK from the child screen closes this one too, whatever the requestCode.
		if (resultCode == RESULT_OK)
			finish();
	}

	/** Method to get Uri from File */
	private Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));

	}

	/** Method to get an output file */
	private File getOutputMediaFile(int type) {
		File mediaFile = null;
		/** Create a storage directory for the media */
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				MediaChooserConstants.folderName);
		// Create a media folder if it does not exist
		if (!mediaStorageDir.exists()) {
			// null is returned when the folder cannot be created, so callers receive no file.
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		/** Need to set Date format */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = sdf.format(new Date());
		// Media output to image
		if (type == 1) {

			// Names follow IMG_yyyyMMdd_HHmmss.jpg, with second resolution, so two captures in the
			// same second get the same name.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		}
		// Media output to video
		else if (type == 2) {

			// A type other than 1 or 2 leaves mediaFile null.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		}
		// return media file instance
		return mediaFile;
	}

	// Method to add the selected media files to the final list
	// Add an ArrayList to another ArrayList
	private void addMedia(ArrayList<String> systemMediaPaths,
			ArrayList<String> newMediaPaths) {

		for (String selection : newMediaPaths) {

			systemMediaPaths.add(selection);
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg,
			ESNConstants.RequestInterface action) {
	}

	List<MediaModel> models = null;
	private FrameLayout frameLayout;
	private Fragment fragment = null;

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg,
			ESNConstants.RequestInterface action, String result) {
		switch (action) {
		case INVOKE_DOC_UPLOAD:
			Jmodel jmodel = GsonUtils.getJmodel(result, null);
			if ("0".equals(jmodel.getError_code())) {
				UtlsTools.showShortToast(mContext, "上传成功：" + i);
				// i starts at 1 and advances once per successful doc upload. With 3 files the
				// toasts show 1, 2 and 3, and the refresh event is posted on the third success. A
				// failure does not advance i, so the event is then never posted.
				if (i == models.size()) {
					EventBus.getDefault().post(
							new UpdateLibraryListEvent());
				}
				i++;
			} else {
				UtlsTools.showShortToast(mContext, jmodel.getError_description());
			}
			break;
		}
	}

	private final Handler handler = new Handler();

	// 在后台线程中将上传结果提示切回主线程显示
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				Jmodel jmodel = (Jmodel) msg.obj;
				UtlsTools.showShortToast(mContext, jmodel.getError_description());
				break;
			case 2:
				UtlsTools.showShortToast(mContext, (CharSequence) msg.obj);
				break;
			}
		};
	};
	private OnUploadProgressListener onUploadListener = new OnUploadProgressListener() {

		@Override
		public void onProgress(long total, long current, int position,
				DownLoadData data) {
			if (data != null) {
				data.setCompeleteSize(current);
				data.setProgress(position);
				// position is a percentage. Once it reaches 100, the completed size is set to the
				// full size so the stored row ends exactly complete, whatever the last byte count
				// was.
				if (position >= 100) {
					data.setCompeleteSize(data.getSize());
					DbInfo.DownLoadInfo.updataInfos(data.getCompeleteSize(), 100,
							data.getFilename());
				}
				// A progress event is posted on every callback, including the final 100% one.
				EventBus.getDefault().post(new PublishUpLoadProgressEvent(position, data));
			}
		}
	};

	private ProgressAware progressAware = new ProgressAware() {

		@Override
		public boolean setProgress(int percent) {
			return false;
		}

		@Override
		public void setVisibility(int visibility) {

		}

		@Override
		public View getWrappedView() {
			return null;
		}

		@Override
		public boolean isCollected() {
			return false;
		}

		@Override
		public int getId() {
			return 0;
		}
	};
	int i = 1;
}
