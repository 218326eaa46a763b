package com.galnovex.cysatec.upload.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.upload.config.Config;
import com.galnovex.cysatec.upload.config.Constant;
import com.galnovex.cysatec.upload.entity.JsonResult;
import com.galnovex.cysatec.upload.utils.JsonUtils;
import com.galnovex.cysatec.upload.utils.SharedPreferencesDB;
import com.galnovex.cysatec.upload.view.DialogView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务异步关联图片提交方法
 */
public class TaskDetailImageUploadTask extends AsyncTask<Void, Void, JsonResult<String>> {

	private Activity context;
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Same-named files overwrite each other, so only one file per name is uploaded.
	 */
	private Map<String, File> filMap = new HashMap<String, File>();
	private Handler handler;
	private DialogView dialog;

	private SharedPreferencesDB sharedDB;

	public TaskDetailImageUploadTask(Activity context,
			List<File> files, Handler handler)
			throws Exception {
		this.context = context;
		this.handler = handler;
		this.sharedDB = SharedPreferencesDB.getInstance(context);
		map.put("fileType", "2");
		for(File file : files) {
			filMap.put(file.getName(), file);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		dialog = new DialogView(context);
		dialog.show();
		dialog.setMessage(R.string.text_uploading);
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		JsonResult<String> jsonResult = new JsonResult<String>();
		try {
			String json = ImageUtil.uploadFile(Config.URL_TASK_UPLOAD, filMap, map);
			
			if (TextUtils.isEmpty(json)) {
				// An empty response gives a default result that onPostExecute handles as a
				// failure.
				return jsonResult;
			}
			
			jsonResult = (JsonResult<String>) JsonUtils.getObject(json,
					new TypeToken<JsonResult<String>>() {
					}.getType());
		} catch (Exception e) {
			jsonResult.setMessage("网络请求失败!");
			e.printStackTrace();
		}
		return jsonResult;
	}

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		// Success is reported with STATU_IMG_UPLOAD_SUCCED_DANG, which sets this task apart from
		// NightImageUploadTask for a shared handler.
		if (result.isSuccess()) {
			// 处理提交发成功后的操作
			handler.sendMessage(handler.obtainMessage(
					Constant.STATU_IMG_UPLOAD_SUCCED_DANG, result.getData()));
		} else {
			handler.sendEmptyMessage(Constant.UPLOADIMG_FAILED);
			Toast.showToast(context, result.getMessage(), false);
		}
		// The dialog is closed last, after the handler message and the failure toast.
		if(dialog != null)
			dialog.close();
	}
}
