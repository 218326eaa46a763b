package com.galnovex.cysatec.daily.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder for the scope holder. A missing or mistyped view for any of the four ids fails the bind.
 */
public class ReportDetailVisibleDelegate$DogViewHolder$$ViewBinder<T extends ReportDetailVisibleDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup order does not matter; each field is resolved independently.
    view = finder.findRequiredView(source, R.id.ll_scope, "field 'll_scope'");
    target.ll_scope = finder.castView(view, R.id.ll_scope, "field 'll_scope'");
    view = finder.findRequiredView(source, R.id.tv_scope, "field 'tv_scope'");
    target.tv_scope = finder.castView(view, R.id.tv_scope, "field 'tv_scope'");
    view = finder.findRequiredView(source, R.id.tv_scope_size, "field 'tv_scope_size'");
    target.tv_scope_size = finder.castView(view, R.id.tv_scope_size, "field 'tv_scope_size'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
  }

  /**
   * Clears all four view references, after which the holder's views are null.
   */
  @Override public void unbind(T target) {
    target.ll_scope = null;
    target.tv_scope = null;
    target.tv_scope_size = null;
    target.rl_content = null;
  }
}
