package com.galnovex.cysatec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ActionProvider;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏菜单中带角标的图标按钮（menu 中以 app:actionProviderClass 指定）。角标为 "0" 时不显示。
 */
public class BadgeActionProvider extends ActionProvider {

    public interface OnBadgeClickListener {
        void seaOnClick(int what);
    }

    private ImageView iconView;
    private TextView badgeView;
    private int what;
    private OnBadgeClickListener listener;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    /** The button is named by its menu item's title (as a screen reader, or a test, finds it). */
    @Override
    public View onCreateActionView(MenuItem forItem) {
        View root = onCreateActionView();
        root.setContentDescription(forItem.getTitle());
        return root;
    }

    @Override
    public View onCreateActionView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        int size = (int) (48 * density);
        root.setLayoutParams(new FrameLayout.LayoutParams(size, size));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setVisibility(View.INVISIBLE);
        root.addView(iconView, new FrameLayout.LayoutParams(size, size));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badgeView.setBackgroundDrawable(background);
        badgeView.setMinWidth((int) (16 * density));
        badgeView.setVisibility(View.GONE);
        root.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.END));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.seaOnClick(what);
                }
            }
        });
        return root;
    }

    public void setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setVisibleImage() {
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /** 角标文字，"0" 时隐藏角标 */
    public void setBadge(String badge) {
        if (badgeView != null) {
            badgeView.setText(badge);
            badgeView.setVisibility("0".equals(badge) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnClickListener(int what, OnBadgeClickListener listener) {
        this.what = what;
        this.listener = listener;
    }
}
