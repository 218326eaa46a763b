/*
 * Wires InputUserInfoActivity's views to its layout. bind looks up each id in source through the
 * Finder, casts the view and stores it in the matching field, then hooks the next button to
 * goNext; unbind clears those fields again.
 */
package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

public class InputUserInfoActivity$$ViewBinder<T extends InputUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so all five ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.et_realName, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_realName, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_loginPassword, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_loginPassword, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.et_ensurePassword, "field 'etEnsurePassword'");
    target.etEnsurePassword = finder.castView(view, R.id.et_ensurePassword, "field 'etEnsurePassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'goNext'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // goNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNext(p0);
      }
    });
  }

  /**
   * Only the five view references are released here; the click listener on btn_next stays attached
   * to its view.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.midTitle = null;
    target.etRealName = null;
    target.etLoginPassword = null;
    target.etEnsurePassword = null;
  }
}
