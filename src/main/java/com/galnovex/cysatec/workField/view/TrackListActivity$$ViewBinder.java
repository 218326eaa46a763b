package com.galnovex.cysatec.workField.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class TrackListActivity$$ViewBinder<T extends TrackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'right_img'");
    target.right_img = finder.castView(view, R.id.right_img, "field 'right_img'");
    view = finder.findRequiredView(source, R.id.im_search_ss, "field 'im_search_ss'");
    target.im_search_ss = finder.castView(view, R.id.im_search_ss, "field 'im_search_ss'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_linear, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.no_content_img, "field 'no_content_img'");
    target.no_content_img = finder.castView(view, R.id.no_content_img, "field 'no_content_img'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.title_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.right_img = null;
    target.im_search_ss = null;
    target.backBtn = null;
    target.no_content_img = null;
    target.relativeLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
