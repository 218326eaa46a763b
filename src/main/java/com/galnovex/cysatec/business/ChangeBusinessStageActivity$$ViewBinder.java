package com.galnovex.cysatec.business;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Each field is looked up as a required view, so a layout missing any of these ids fails during
 * binding instead of later.
 */
public class ChangeBusinessStageActivity$$ViewBinder<T extends com.galnovex.cysatec.business.ChangeBusinessStageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
    target.leftimg = (ImageView) finder.castView(view, R.id.leftimg, "field 'leftimg'");
    view = (View) finder.findRequiredView(source, R.id.middle, "field 'middle'");
    target.middle = (TextView) finder.castView(view, R.id.middle, "field 'middle'");
    view = (View) finder.findRequiredView(source, R.id.rightimg, "field 'rightimg'");
    target.rightimg = (ImageView) finder.castView(view, R.id.rightimg, "field 'rightimg'");
    view = (View) finder.findRequiredView(source, R.id.curr_gridview, "field 'currGridview'");
    target.currGridview = (GridView) finder.castView(view, R.id.curr_gridview, "field 'currGridview'");
    view = (View) finder.findRequiredView(source, R.id.new_gridview, "field 'newGridview'");
    target.newGridview = (GridView) finder.castView(view, R.id.new_gridview, "field 'newGridview'");
  }

  /**
   * Clears every bound view so the activity does not hold views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftimg = null;
    target.middle = null;
    target.rightimg = null;
    target.currGridview = null;
    target.newGridview = null;
  }
}
