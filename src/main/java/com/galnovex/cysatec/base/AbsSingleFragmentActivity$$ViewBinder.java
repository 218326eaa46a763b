package com.galnovex.cysatec.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.galnovex.cysatec.R;

public class AbsSingleFragmentActivity$$ViewBinder<T extends AbsSingleFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so both views must exist in
    // it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleTextView, "field 'titleText'");
  }

  /**
   * Clears the references so the activity does not keep views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.titleText = null;
  }
}
