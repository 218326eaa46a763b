package com.galnovex.cysatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;

public class CustomerSeaLayout extends LinearLayout {
	TopBarOnClickListener topBarOnClickListener;

	private ImageView seaView;
	private CustomerBadgeView badgeView;

	public CustomerSeaLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CustomerSeaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public CustomerSeaLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Paddings and margins are raw pixels, not dp.
		setPadding(20, 13, 5, 0);
		param.gravity = Gravity.CENTER;
		setLayoutParams(param);

		seaView = new ImageView(context);
		seaView.setImageResource(R.drawable.icon_gonghai);
		seaView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		badgeView = new CustomerBadgeView(context);
		// The badge is tied to the sea icon but added as the next sibling, so it sits to the right
		// of the icon.
		badgeView.setTargetView(seaView);

		LinearLayout.LayoutParams seaparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		seaparam.gravity = Gravity.CENTER;
		seaView.setPadding(0, 0, 0, 7);

		addView(seaView, seaparam);

		LinearLayout.LayoutParams badgeparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		badgeparam.setMargins(0, 18, 10, 0);
		addView(badgeView, badgeparam);

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// topBarOnClickListener must be set before the first click, since it is called
				// with no null check.
				topBarOnClickListener.seaOnClick();
			}
		});

	}

	public void setViewVisible(boolean visible) {
		if (visible) {
			seaView.setVisibility(VISIBLE);
			badgeView.setVisibility(VISIBLE);
		} else {
			seaView.setVisibility(GONE);
			badgeView.setVisibility(GONE);
		}
	}

	/**
	 * The count string is passed straight through to the badge view.
	 */
	public void setBadgeCount(String count) {
		badgeView.setBadgeCount(count);
	}

	public void setOnTopBarOnClickListener(
			TopBarOnClickListener topBarOnClickListener) {
		this.topBarOnClickListener = topBarOnClickListener;
	}

	public interface TopBarOnClickListener {
		public void seaOnClick();
	}
}
