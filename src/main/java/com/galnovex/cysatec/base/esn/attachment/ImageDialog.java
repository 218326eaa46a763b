package com.galnovex.cysatec.base.esn.attachment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.esn.scan.ScanResult;
import com.zbar.lib.decode.CaptureActivityHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Dialog for a single image: saves a copy to the gallery and, once a QR code is decoded, offers a
 * scan action.
 */
public class ImageDialog extends ProgressDialog implements View.OnClickListener {
	private String uri;
	private View view;

	public ImageDialog(Context context, String uri) {
		super(context);
		this.uri = uri;
		view = LayoutInflater.from(context).inflate(
				R.layout.ckp_attchment_dialog, null);
		view.findViewById(R.id.save).setOnClickListener(this);
	}
	
	public void setScanResult(final String qrCodeString, final CaptureActivityHandler handler, final Activity activity) {
		// An empty decode result leaves the scan button hidden.
		if (!TextUtils.isEmpty(qrCodeString)) {
			ImageDialog.this.view.findViewById(R.id.scan).setVisibility(View.VISIBLE);
			ImageDialog.this.view.findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageDialog.this.dismiss();
					ScanResult.INSTANCE.jumpScan(qrCodeString, handler, activity);
				}
			});
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		File outFile = null;
		// Remote images are copied from the loader's disk cache, which is absent if the image
		// never finished loading. Other values are treated as file paths.
		if (uri.startsWith("http")) {

			outFile = ImageLoader.getInstance().getDiskCache()
					.get(uri);
		} else {
			outFile = new File(uri);
		}
		if (outFile != null && outFile.exists()) {

			// The copy takes the source's extension, e.g. cache file "abc" and uri "x.png" give
			// "abc.png". Without an extension the file itself is added to the gallery.
			int dot = uri.lastIndexOf(".");
			File dest = new File(outFile.getPath()
					+ (dot > uri.lastIndexOf("/") ? uri.substring(dot) : ""));
			FileInputStream in = null;
			OutputStream out = null;
			try {
				if (!dest.equals(outFile)) {
					if (!dest.exists()) {
						dest.createNewFile();
					}
					in = new FileInputStream(outFile);
					out = new FileOutputStream(dest);
					IoUtils.copyStream(in, out, null);
					out.close();
				}
				// The media store entry is made so the copy shows up in the gallery.
				String imageMimeType = BitmapUtils.getImageMimeType(uri);
				BitmapUtils.insertImageFileToMedia(getContext(),
						dest.getAbsolutePath(), imageMimeType);
				MLog.showToast(ImageDialog.this.getContext(), "文件已保存到"
						+ dest.getAbsolutePath());
				ImageDialog.this.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				if (!dest.equals(outFile)) {
					dest.delete();
				}
				MLog.showToast(ImageDialog.this.getContext(), "文件保存失败");
			} finally {
				IoUtils.closeSilently(in);
				IoUtils.closeSilently(out);
			}
		}

	}

}
