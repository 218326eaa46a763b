package com.galnovex.cysatec.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 自定义的topbar
 * 会在左右边显示button或者是text;图标
 */
public class Topbar extends RelativeLayout {

	/**
	 * Area ids; RIGHT_AREA2 is the inner right slot and RIGHT_AREA the outer one.
	 */
	public static final int LEFT_AREA = 1;
	public static final int RIGHT_AREA2 = 3;
	public static final int RIGHT_AREA = 4;
	public static final int MIDDLE_AREA = 2;

	protected int layoutResId = R.layout.topbar_layout;
	private Context context;
	protected TextView titleView;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout rightLayout2;

	private RelativeLayout middleLayout;

	private ViewStub leftStub;
	private ViewStub rightStub;
	private ViewStub rightStub2;

	private TopBarListener mListener;
	private TopBarTitleListener mTListener;

	private ImageView titleSide;
	private RelativeLayout titleSideLay;

	/** 在左右view上点击事件的接口 */
	public static interface TopBarListener {
		public void onButton1Click(View view);

		public void onButton2Click(View view);

		public void onButton3Click(View view);
	}

	/** 中间title区域父级view的点击. */
	public static interface TopBarTitleListener {
		public void onTitleClick(View view);
	}

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public Topbar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	protected void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this view, so all findViewById lookups below depend on the
		// ids in topbar_layout.
		inflater.inflate(layoutResId, this);
		middleLayout = (RelativeLayout) this.findViewById(R.id.middle_layout);
		titleView = (TextView) this.findViewById(R.id.topbar_title);

		// The title text and the side icon share one listener; with no title listener set, clicks
		// do nothing.
		OnClickListener lis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTListener == null) {
					return;
				}
				mTListener.onTitleClick(v);
			}
		};

		titleView.setOnClickListener(lis);

		titleSide = (ImageView) findViewById(R.id.topbar_side_icon);
		titleSideLay = (RelativeLayout) findViewById(R.id.topbar_side_icon_lay);
		titleSideLay.setOnClickListener(lis);

		leftStub = (ViewStub) this.findViewById(R.id.left_layout);
		rightStub = (ViewStub) this.findViewById(R.id.right_layout);
		rightStub2 = (ViewStub) this.findViewById(R.id.right_layout2);

		// The left area is always inflated at construction with the back image, so every topbar
		// starts with a back button.
		showButtonImage(R.drawable.btn_back, LEFT_AREA);
	}

	/**
	 * 显示文字。
	 *
	 * @param titleText
	 *            模块名称。
	 */
	public void showConfig(String titleText) {
		showConfig(titleText, 0);
	}

	/**
	 * A resource id of 0 hides that slot; the left slot defaults to the back image.
	 */
	public void showConfig(String titleText, int menuResourceId) {
		showConfig(titleText, menuResourceId, null);
	}

	public void showConfig(String titleText, int menuResourceId,
			TopBarListener listener) {
		showConfig(titleText, R.drawable.btn_back, 0, menuResourceId, listener);
	}

	/**
	 * 用来配置topHeader,设置title和在右上角显示按键。
	 * 
	 * @param titleText
	 *            模块名称。
	 * @param menuResourceId1
	 *            右上角显示菜单图片资源。
	 * @param menuResourceId2
	 *            右上角显示菜单图片资源。
	 */
	public void showConfig(String titleText, int menuResourceId1,
			int menuResourceId2, TopBarListener listener) {
		showConfig(titleText,R.drawable.btn_back, menuResourceId1, menuResourceId2, listener);
	}
	/**包含左按钮的配置
	 * @param titleText 标题
	 * @param leftResourceId 左侧按钮
	 * @param menuResourceId1 右1
	 * @param menuResourceId2 右2
	 * @param listener        监听
     */
	public void showConfig(String titleText, int leftResourceId,
						   int menuResourceId1,
						   int menuResourceId2, TopBarListener listener) {
		setTitle(titleText);
		// A resource id counts as shown only when it is greater than 0.
		setButtonVisible(leftResourceId>0,menuResourceId1 > 0, menuResourceId2 > 0);
		showButtonImage(leftResourceId, LEFT_AREA);
		showButtonImage(menuResourceId1, RIGHT_AREA2);
		showButtonImage(menuResourceId2, RIGHT_AREA);

		if (listener != null) {
			setmListener(listener);
		}
	}

	public void showSubTitle(String subTitleText) {
		TextView subTitle = (TextView) this.findViewById(R.id.topbar_subtitle);
		subTitle.setVisibility(View.VISIBLE);
		subTitle.setText(subTitleText);
	}

	public void setButtonVisible(boolean isLeftShow, boolean isRight2Show, boolean isRightShow) {
		// RIGHT_AREA2 can only be shown together with RIGHT_AREA; if the outer right slot is
		// hidden, the inner one is forced off.
		if (!isRightShow) {
			isRight2Show = false;
		}
		if (isLeftShow) {
			initArea(LEFT_AREA);
		} else {
			if (this.leftLayout != null) {
				this.leftLayout.setVisibility(View.GONE);
			}
		}

		if (isRightShow) {
			initArea(RIGHT_AREA);
		} else {
			if (this.rightLayout != null) {
				this.rightLayout.setVisibility(View.GONE);
			}
		}
		if (isRight2Show) {
			initArea(RIGHT_AREA2);
		} else {
			if (this.rightLayout2 != null) {
				this.rightLayout2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each area is inflated from its ViewStub on first use and reused afterwards; later calls only
	 * make it visible again.
	 */
	private void initArea(final int layoutId) {
		RelativeLayout layout = null;
		ViewStub stub = null;
		switch (layoutId) {
		case LEFT_AREA:
			layout = this.leftLayout;
			stub = this.leftStub;
			break;
		case RIGHT_AREA:
			// Showing RIGHT_AREA hides the RIGHT_AREA2 stub; this affects only the stub and leaves
			// an already inflated rightLayout2 as it is.
			this.rightStub2.setVisibility(GONE);
			layout = this.rightLayout;
			stub = this.rightStub;
			break;
		case RIGHT_AREA2:
			layout = this.rightLayout2;
			stub = this.rightStub2;
		}

		if (null != stub) {
			if (layout == null) {
				layout = (RelativeLayout) stub.inflate();
				switch (layoutId) {
				case LEFT_AREA:
					this.leftLayout = layout;
					break;
				case RIGHT_AREA:
					this.rightLayout = layout;
					break;
				case RIGHT_AREA2:
					this.rightLayout2 = layout;
					break;
				}
				// The holder is stored as the layout tag; showButtonImage reads it back, so it
				// must be set before that method runs.
				final TopBarHolder holder = new TopBarHolder();
				layout.setTag(holder);
				holder.button = (ImageView) layout
						.findViewById(R.id.topbar_button);
				holder.text = (TextView) layout.findViewById(R.id.topbar_text);
				holder.button.setVisibility(View.VISIBLE);
				holder.textView = (TextView) layout
						.findViewById(R.id.topbar_message_count);
				holder.textView.setVisibility(View.GONE);
				// The inner views are made unclickable so taps reach the area layout and go to
				// onLayoutClicked.
				holder.button.setClickable(false);
                holder.textView.setClickable(false);
				holder.ivPoint = (TextView) layout.findViewById(R.id.iv_msg_point);
				layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Topbar.this.onLayoutClicked(layoutId);
					}
				});
				
			} else {
				layout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Asking for MIDDLE_AREA hides the title and side icon and returns the empty middle container
	 * for custom content; an unknown id returns null.
	 */
	public RelativeLayout getArea(int areaId) {
		RelativeLayout tempLayout = null;
		switch (areaId) {
		case LEFT_AREA:
			if (leftLayout == null) {
				initArea(LEFT_AREA);
			}
			tempLayout = leftLayout;
			break;
		case MIDDLE_AREA:
			titleView.setVisibility(View.GONE);
			titleSide.setVisibility(View.GONE);
			tempLayout = middleLayout;
			break;
		case RIGHT_AREA2:
			if (rightLayout2 == null) {
				initArea(RIGHT_AREA2);
			}
			tempLayout = rightLayout2;
			break;
		case RIGHT_AREA:
			if (rightLayout == null) {
				initArea(RIGHT_AREA);
			}
			tempLayout = rightLayout;
			break;
		default:
			break;
		}
		return tempLayout;
	}

	public void showArea(int areaId, boolean isShow) {

		RelativeLayout tempLayout = getArea(areaId);

		if (isShow) {
			tempLayout.setVisibility(View.VISIBLE);
		} else {
			tempLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示按钮的图片
	 * @param res1	LEFT_AREA的图片
	 * @param res2	RIGHT_AREA2的图片
	 * @param res3	RIGHT_AREA的图片
	 */
	public void showButtonImage(int res1,  int res2,int res3) {
		// A non-positive left resource first sets the back image, and the following call then
		// leaves it unchanged.
		if(res1<=0) {
			showButtonImage(R.drawable.btn_back, LEFT_AREA);
		}
		showButtonImage(res1, LEFT_AREA);
		showButtonImage(res2, RIGHT_AREA2);
		showButtonImage(res3, RIGHT_AREA);
	}

	public void showButtonImage(int res, int areaId) {
		if (res <= 0 && ((areaId == LEFT_AREA && leftLayout == null)
				|| (areaId == RIGHT_AREA && rightLayout == null)
				|| (areaId == RIGHT_AREA2 && rightLayout2 == null))) {
			return;
		}
		RelativeLayout tempLayout = getArea(areaId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		if (res > 0) {
			// A string resource id shows text in the slot; any other resource type is used as an
			// image.
			if(getResources().getResourceTypeName(res).equals("string")) {
				holder.text.setVisibility(VISIBLE);
				holder.text.setText(getResources().getString(res));
				holder.button.setVisibility(GONE);
			} else {
				holder.button.setVisibility(View.VISIBLE);
				holder.button.setImageResource(res);
				holder.text.setVisibility(GONE);
			}
			tempLayout.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
		}
	}

	public void showTitleSide(boolean isShowSide) {
		if (isShowSide) {
			titleSide.setVisibility(View.VISIBLE);
		} else {
			titleSide.setVisibility(View.GONE);
		}
	}

	public void setTitleSideImg() {
		setTitleSideImg(R.drawable.nav_img_2_n);
	}
	public void setTitleSideImg(int resid) {
		if (resid > 0) {
			titleSide.setVisibility(View.VISIBLE);
			titleSide.setImageResource(resid);
		}
	}

	public String getTitle() {
		return this.titleView.getText().toString();
	}

	public void setTitle(@StringRes int resId) {
		// The context is always set by both constructors.
		if (context!=null) {
			setTitle(context.getString(resId));
		}
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTileClickListner(TopBarTitleListener listener) {
		this.mTListener = listener;
	}

	public void setmListener(TopBarListener mListener) {
		this.mListener = mListener;
	}

	public TopBarListener getmListener() {
		return mListener;
	}

	public class TopBarHolder {
		public ImageView button;
		public TextView textView;
		public TextView text;
		public TextView ivPoint;
	}

	/**
	 * Without a listener, the left button finishes the hosting Activity; the right buttons then do
	 * nothing.
	 */
	private void onLayoutClicked(int layoutId) {
		switch (layoutId) {
		case LEFT_AREA:
			if (mListener != null) {
				mListener.onButton1Click(leftLayout);
			} else if (context instanceof Activity) {
				((Activity) context).finish();
			}
			break;
		case RIGHT_AREA:
			if (mListener != null) {
				mListener.onButton3Click(rightLayout);
			}
			break;
		case RIGHT_AREA2:
			if (mListener != null) {
				mListener.onButton2Click(rightLayout2);
			}
			break;
		}
	}

	public void performTitleClick(View view) {
		if (mTListener != null) {
			mTListener.onTitleClick(view);
		}
	}
}
