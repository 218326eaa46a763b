package com.selrivo.youpu.library.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.utilties.UtlsTools;

/**
 * Dialog pinned to the bottom of the screen, spanning the full width, with buttons added at run
 * time into the groups container.
 */
public class CustomDialogBottom extends Dialog {
	private static int default_width = 250; // 默认宽度
	private static int default_height = 170;// 默认高度

	private Context context;
	private LinearLayout groups;

	public CustomDialogBottom(Context context, int layout, int style) {
		this(context, default_width, default_height, layout, style);
	}

	@SuppressLint("InflateParams")
	public void addButton(String title, View.OnClickListener listener, boolean isShowCut) {
		View item = LayoutInflater.from(context).inflate(
				R.layout.custom_dialog_item, null);
		TextView text = (TextView) item.findViewById(R.id.title);
		text.setText(title);
		text.setOnClickListener(listener);

		TextView cutLine = (TextView) item.findViewById(R.id.line);
		if(isShowCut){
			cutLine.setVisibility(View.VISIBLE);
		}else{
			cutLine.setVisibility(View.GONE);
		}
		groups.addView(item);
	}

	/**
	 * The layout passed to the constructor must contain a view with id cancel.
	 */
	public void setCancelButton(String title, View.OnClickListener listener) {
		TextView cancle = (TextView) findViewById(R.id.cancel);
		cancle.setText(title);
		cancle.setOnClickListener(listener);
	}

	/**
	 * The width and height arguments are not used; the window width is always the full screen
	 * width.
	 */
	public CustomDialogBottom(Context context, int width, int height, int layout, int style) {
		super(context, style);
		this.context = context;
		setContentView(layout);
		groups = (LinearLayout) findViewById(R.id.groups);

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		getDensity(context);
		// the dialog spans the full screen width
		lp.width = UtlsTools.getwidth(context);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		window.setAttributes(lp);

		// Vertical placement comes from this call, so the dialog sits at the bottom while the
		// gravity set on the layout params keeps it centred across.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogBottomStyle);
	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}
}
