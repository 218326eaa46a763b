package com.selrivo.youpu.attachment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageDialog extends ProgressDialog implements View.OnClickListener {
	private View view;

	private String uri;

	public ImageDialog(Context context, String uri) {
		super(context);
		this.uri = uri;
		view = LayoutInflater.from(context).inflate(R.layout.attchment_dialog, null);
		view.findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// copy the cached image next to the cache file, with the original extension, and add it to the media store
		File file = ImageLoader.getInstance().getDiskCache().get(uri);
		if (file != null && file.exists()) {
			// The suffix from the last dot of the uri is appended, for example a cache file "abc"
			// and uri ending in ".png" give "abc.png"; a uri with no suffix saves the file itself.
			int dot = uri.lastIndexOf(".");
			File saveFile = new File(file.getPath() + (dot > uri.lastIndexOf("/") ? uri.substring(dot) : ""));
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				if (!saveFile.equals(file)) {
					if (!saveFile.exists()) {
						saveFile.createNewFile();
					}
					in = new FileInputStream(file);
					out = new FileOutputStream(saveFile);
					IoUtils.copyStream(in, out, null);
					out.close();
				}
				String mimeType = BitmapUtils.getImageMimeType(uri);
				BitmapUtils.insertImageFileToMedia(getContext(), saveFile.getAbsolutePath(), mimeType);
				MLog.showToast(getContext(), "文件已保存到" + saveFile.getAbsolutePath());
				// The dialog only closes after copying and media insertion succeed; a failure
				// removes the partial copy and tells the user.
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				if (!saveFile.equals(file)) {
					saveFile.delete();
				}
				MLog.showToast(getContext(), "文件保存失败");
			} finally {
				try {
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
