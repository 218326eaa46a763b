package com.galnovex.cysatec.task.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Generated binder; field names and ids must match the activity's annotated fields or binding
 * fails at runtime.
 */
public class TaskGuideActivity$$ViewBinder<T extends TaskGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so a layout lacking either id throws instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.task_guide_layout, "field 'task_guide_layout'");
    target.task_guide_layout = finder.castView(view, R.id.task_guide_layout, "field 'task_guide_layout'");
    view = finder.findRequiredView(source, R.id.start_button, "field 'startButton'");
    target.startButton = finder.castView(view, R.id.start_button, "field 'startButton'");
  }

  /**
   * Clears the references so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.task_guide_layout = null;
    target.startButton = null;
  }
}
