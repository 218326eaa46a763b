package com.galnovex.cysatec.base.esn.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Logging and toast helpers; only i() reaches the system log, the other log and debug-toast
 * methods are empty and drop their arguments.
 */
public final class MLog {

	public static void v(String tag, String msg) {
	}

	public static void d(String tag, String msg) {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

	public static void showDebugToast(Context context, String msg) {
	}

	public static void showDebugLongToast(Context context, String msg) {
	}

	/**
	 * A null context is skipped silently here, unlike the other two showToast overloads, which
	 * pass it straight to Toast.makeText.
	 */
	public static void showToast(Context context, String msg) {
		if (context != null) {
			Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showToast(Context context, int resId) {
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, String msg, int gravity,
			int xoffset, int yoffset) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, xoffset, yoffset);
		toast.show();
	}

	/**
	 * Returns the asset text with every line ending as "\n", including a trailing one after the
	 * last line; returns null if opening or reading fails.
	 */
	public static String getAssetContent(Context context, String fileName) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getAssets().open(fileName)));
			StringBuilder strBuilder = new StringBuilder();
			String line = "";
			while ((line = reader.readLine()) != null) {
				strBuilder.append(line).append("\n");
			}
			return strBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException excep) {
					excep.printStackTrace();
				}
			}
		}
		return null;
	}

	// 0不提示，1弹出对话框，2为Toast形式，-1提示失败
	public static void showErrorByTipLevel(Context mcontext, Jmodel model) {
		if ("-1".equals(model.getError_code())) {
			MLog.showToast(mcontext, model.getError_description());
		} else {
			switch (model.getTip_level()) {
			case 0:
				break;
			case 1:
				MLog.showDialog(mcontext, null, model.getError_description(),
						null, true);
				break;
			case 2:
				MLog.showToast(mcontext, model.getError_description());
				break;
			case -1:
				MLog.showToast(mcontext,
						mcontext.getString(R.string.tip_level_fail));
				break;
			default:
				break;
			}
		}
	}

	public static Dialog showDialog(Context context, String title,
			String content, DialogInterface.OnClickListener l, boolean mCancelable) {
		Dialog dg = null;
		if (context == null) {
			return null;
		}
		// The listener built here is not stored, so l stays null when passed to setPositiveButton.
		if (l == null) {
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};

		}
		dg = new CustomDialog.Builder(context)
				.setMessage(content).setGrivty(3)
				.setPositiveButton(R.string.ok, l).create();

		// Leaving mCancelable true keeps the dialog's default back-key and outside-touch
		// behaviour.
		if (!mCancelable) {
			dg.setCanceledOnTouchOutside(false);
			dg.setCancelable(false);
		}

		if (!TextUtils.isEmpty(title)) {
			dg.setTitle(title);
		}
		dg.show();

		return dg;
	}

}
