package com.galnovex.cysatec.upload.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.upload.config.Config;
import com.galnovex.cysatec.upload.config.Constant;
import com.galnovex.cysatec.upload.entity.JsonResult;
import com.galnovex.cysatec.upload.utils.JsonUtils;
import com.galnovex.cysatec.upload.utils.SharedPreferencesDB;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务异步关联图片提交方法
 */
public class NightImageUploadTask extends AsyncTask<Void, Void, JsonResult<String>> {

	private Activity context;
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Files are keyed by name, so two files with the same name leave only the last one in the
	 * upload.
	 */
	private Map<String, File> filMap = new HashMap<String, File>();
	private Handler handler;
	private SharedPreferencesDB sharedDB;

	public NightImageUploadTask(Activity context, List<File> files, Handler handler) throws Exception {
		this.context = context;
		this.handler = handler;
		this.sharedDB = SharedPreferencesDB.getInstance(context);
		// Sent as the fileType form field with every upload from this task.
		map.put("fileType", "2");
		for(File file : files) {
			filMap.put(file.getName(), file);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		JsonResult<String> jsonResult = new JsonResult<String>();
		try {
			String json = ImageUtil.uploadFile(Config.URL_TASK_UPLOAD, filMap, map);
			
			if (TextUtils.isEmpty(json)) {
				// An empty response returns a fresh result, which onPostExecute treats as a
				// failure with whatever message that default holds.
				return jsonResult;
			}
			
			// If parsing yields null, onPostExecute fails on result.isSuccess().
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
		// On success the handler receives the response data as the message object under
		// STATU_IMG_UPLOAD_SUCCED.
		if (result.isSuccess()) {
			// 处理提交发成功后的操作
			handler.sendMessage(handler.obtainMessage(
					Constant.STATU_IMG_UPLOAD_SUCCED, result.getData()));
		} else {
			handler.sendEmptyMessage(Constant.UPLOADIMG_FAILED);
			Toast.showToast(context, result.getMessage(), false);
		}
	}
}
