package com.galnovex.cysatec.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;

import java.util.ArrayList;

public class FolderICActivity extends ImageFolderActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getIntent().getStringExtra("folderName");
		// Titles longer than 8 characters are cut to 8 and given "...", so the title bar stays on
		// one line.
		if (title.length() > 8) {
			title = title.substring(0, 8);
			title = title + "...";
		}
		titleTextView.setText(title);
		
	}

	@Override
	public void largerView(ArrayList<String> imagePathList, int position) {
		Intent mIntent = new Intent(this,ZoomICActivity.class);
		// The intent is built first but nothing is started for an empty or null list, so
		// get(position) cannot fail on an empty list.
		if(imagePathList == null || imagePathList.size() == 0){
			return;
		}
		String imageName = imagePathList.get(position);
		// Only the file name after the last "/" is passed; a path without "/" is sent whole.
		int index = imageName.lastIndexOf("/");
		if(index != -1){
			imageName = imageName.substring(index+1,imageName.length());
		}
		
		mIntent.putExtra("IMAGENAME", imageName);
		mIntent.putExtra("IMAGEPOSITION", position);
		mIntent.putStringArrayListExtra("PICTUREPATHLIST", imagePathList);
		// Frees cached thumbnails before the large preview loads its own bitmaps.
		NativeImageLoader.getInstance().trimMemCache();
		startActivityForResult(mIntent, 0);
		
		super.largerView(imagePathList, position);
	}

	@Override
	public void clickConfirm(ArrayList<String> selectedImgList) {
		super.clickConfirm(selectedImgList);
		
		// The superclass runs first and the shared intent then carries the selection back to the
		// caller.
		intent.putStringArrayListExtra("CONFIRMIMAGE", selectedImgList);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from the preview means the user confirmed there, so the result is passed
		// straight up and this screen closes too. On cancel, the checkboxes are rebuilt because
		// the preview may have changed the shared selection.
		switch (resultCode) {
		case RESULT_OK:
			ArrayList<String> imgList = data.getStringArrayListExtra("CONFIRMIMAGE");
			intent.putStringArrayListExtra("CONFIRMIMAGE", imgList);
			setResult(RESULT_OK, intent);
			FolderICActivity.this.finish();
			break;
		case RESULT_CANCELED:
			adapter.refreshSelected();
			refreshSelect();
			break;
		default:
			break;
		}
	}
}
