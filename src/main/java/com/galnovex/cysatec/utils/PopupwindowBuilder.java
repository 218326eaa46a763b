package com.galnovex.cysatec.utils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class PopupwindowBuilder {

  private PopupWindow mPopupWindow;

  public static class Builder {
    private Context mContext;
    private int mWidth = ActionBar.LayoutParams.WRAP_CONTENT;
    private int mHeight = ActionBar.LayoutParams.WRAP_CONTENT;
    private View mContentView;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private Drawable mBackground;
    private boolean mClippingEnabled = true;

    public Builder() {
    }

    public PopupwindowBuilder.Builder setWidth(int width) {
      this.mWidth = width;
      return this;
    }

    public PopupwindowBuilder.Builder setHeight(int height) {
      this.mHeight = height;
      return this;
    }

    public PopupwindowBuilder.Builder setContentView(View contentView) {
      this.mContentView = contentView;
      // Takes the context from the content view when none is set. The transparent default
      // background needs it, so a null content view and a null background would fail in build.
      if (mContext == null && mContentView != null){
        this.mContext = mContentView.getContext();
      }
      return this;
    }

    public PopupwindowBuilder.Builder setFocusable(boolean focusable) {
      this.mFocusable = focusable;
      return this;
    }

    public PopupwindowBuilder.Builder setOutsideTouchable(boolean touchable) {
      this.mOutsideTouchable = touchable;
      return this;
    }

    public PopupwindowBuilder.Builder setBackgroundDrawable(Drawable background) {
      this.mBackground = background;
      return this;
    }

    public PopupwindowBuilder.Builder setClippingEnabled(boolean enabled) {
      this.mClippingEnabled = enabled;
      return this;
    }

    public PopupwindowBuilder build() {
      return new PopupwindowBuilder(this);
    }
  }

  private PopupwindowBuilder(Builder builder) {
    mPopupWindow = new PopupWindow(builder.mContentView, builder.mWidth, builder.mHeight, builder.mFocusable);

    mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
    mPopupWindow.setClippingEnabled(builder.mClippingEnabled);
    if (builder.mBackground == null) {
      // A background is always set, transparent by default, so outside touches and dismissal
      // behave the same whether or not one was supplied.
      mPopupWindow.setBackgroundDrawable(builder.mContext.getResources().getDrawable(android.R.color.transparent));
    } else {
      mPopupWindow.setBackgroundDrawable(builder.mBackground);
    }
  }

  public void update() {
    checkNotNull().update();
  }

  public void showAsDropDown(View anchor) {
    checkNotNull().showAsDropDown(anchor);
  }

  public void showAsDropDown(View anchor, int xoff, int yoff) {
    checkNotNull().showAsDropDown(anchor, xoff, yoff);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
    checkNotNull().showAsDropDown(anchor, xoff, yoff, gravity);
  }

  public void showAtLocation(View parent, int gravity, int x, int y) {
    checkNotNull().showAtLocation(parent, gravity, x, y);
  }

  /**
   * Dismisses only while showing, so repeated calls are harmless.
   */
  public void dismiss() {
    checkNotNull();
    if (isShowing()) {
      mPopupWindow.dismiss();
    }
  }

  public boolean isShowing() {
    return checkNotNull().isShowing();
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
    checkNotNull().setOnDismissListener(onDismissListener);
  }

  /**
   * Every public call goes through this check on the wrapped window.
   */
  private PopupWindow checkNotNull() {
    return Utility.checkNotNull(mPopupWindow, "mPopupWindow is null");
  }
}
