package com.galnovex.cysatec.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galnovex.cysatec.R;

/**
 * Full-screen popup of share targets; each tap reports a type code to the ShareListener and closes
 * the popup.
 */
public class SharePopWindow implements View.OnClickListener{

	PopupWindow window;

	/*************************** 各种控件 ****************************/
	private LinearLayout weixin_linear;
	
	private LinearLayout fri_circlr_linear;
	
	private LinearLayout qq_circlr_linear;
	
	private LinearLayout weibo_linear;
	
	private LinearLayout qq_linear;

	/**************************其他*******************************/
	private View parent;
	private Activity mContext;
  
	public interface ShareListener{
		void share(int type);
	}
	
	private ShareListener listener;
	
	public SharePopWindow(final Activity mContext,  final View parent) {
		this.mContext = mContext;
		this.parent = parent;
	}
	
	/**
	 * Builds a new PopupWindow on each call; canceView only dismisses the most recent one.
	 */
	public void createView() {
		window = new PopupWindow(mContext);
		DisplayMetrics outMetrics = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		window.setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.transparent_half)));
		// 设置点击窗口外边窗口消失
		window.setOutsideTouchable(true);
		
		final View view = LayoutInflater.from(mContext).inflate(R.layout.share_pop, null);
		
		 weixin_linear=(LinearLayout) view.findViewById(R.id.weixin_linear);
		 fri_circlr_linear=(LinearLayout) view.findViewById(R.id.fri_circlr_linear);
		 qq_circlr_linear=(LinearLayout) view.findViewById(R.id.qq_circlr_linear);
		 weibo_linear=(LinearLayout) view.findViewById(R.id.weibo_linear);
		 qq_linear=(LinearLayout) view.findViewById(R.id.qq_linear);


		// 如果触摸位置在窗口外面则销毁
				view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						// Touches are in the content view's coordinates, so any y below the share
						// panel's height means the half-transparent area outside the panel; for a
						// 300px panel, a touch at y=450 dismisses.
						int temp = view.findViewById(R.id.layout_share).getHeight();
						int y = (int) event.getY();
						
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							
							if (y > temp) {
								canceView();
							}
						}
						// Consumes every touch, including ones on the panel, so they never fall
						// through to the window behind.
						return true;
					}
				});
				
				
				view.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
					
						// Only the menu key's release closes the popup; other keys fall through.
						if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_UP)) {
							canceView();
							return true;
						}
						
						return false;
					}
				});
		
		window.setContentView(view);
		// Focusable lets the content view receive key events for the listener above.
		window.setFocusable(true);
		window.showAsDropDown(parent, 0, 0);

		weixin_linear.setOnClickListener(this);
		fri_circlr_linear.setOnClickListener(this);
		qq_circlr_linear.setOnClickListener(this);
		weibo_linear.setOnClickListener(this);
		qq_linear.setOnClickListener(this);

	}

	public void canceView() {
		if (window != null) {
			window.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// A share set up with no listener registered would throw here.
		switch (view.getId()) {
		case R.id.weixin_linear:
            // Type codes are not in layout order: weixin 0, friend circle 1, qq 2, qq circle 3,
            // weibo 4. Keep callers in sync with this mapping.
            listener.share(0);
			canceView();
			break;
		case R.id.fri_circlr_linear:
			listener.share(1);
			canceView();
			break;
		case R.id.qq_circlr_linear:
			listener.share(3);
			canceView();
			break;
		case R.id.weibo_linear:
			listener.share(4);
			canceView();
			break;
		case R.id.qq_linear:
			listener.share(2);
			canceView();
			break;
		default:
			break;
		}

	}
	
	public void setShareListener(ShareListener listener){
		this.listener=listener;
	}

}
