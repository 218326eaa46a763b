package com.galnovex.cysatec.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.Topbar;

/**
 * Generated binder for the top bar. Binding fails if the layout has no topbar id.
 */
public class ContactsGroupActivity$$ViewBinder<T extends ContactsGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.topbar = (Topbar) finder.castView(view, R.id.topbar, "field 'topbar'");
  }

  /**
   * Drops the top bar reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.topbar = null;
  }
}
