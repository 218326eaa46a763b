package com.galnovex.cysatec.gallery;

import android.os.Bundle;

import com.galnovex.cysatec.gallery.base.ImageZoomActivity;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;

import java.util.ArrayList;

/**
 * 大图预览
 *
 */
public class ZoomICActivity extends ImageZoomActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void clickConfirm(ArrayList<String> selectedImgList) {
		// Puts the selection into the shared intent, sets RESULT_OK and finishes; FolderICActivity
		// then passes it on to its own caller.
		intent.putStringArrayListExtra("CONFIRMIMAGE", selectedImgList);
		setResult(RESULT_OK, intent);
		this.finish();
		NativeImageLoader.getInstance().trimMemCache();
		super.clickConfirm(selectedImgList);
	}
}
