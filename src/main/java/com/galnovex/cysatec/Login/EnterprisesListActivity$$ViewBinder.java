package com.galnovex.cysatec.Login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.MyEditText;

/**
 * Binds the annotated views and click handlers of EnterprisesListActivity; each lookup is
 * required, so a layout without one of these ids fails at bind time.
 */
public class EnterprisesListActivity$$ViewBinder<T extends EnterprisesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftimg, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.leftimg, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.middle, "field 'midTtile'");
    target.midTtile = finder.castView(view, R.id.middle, "field 'midTtile'");
    view = finder.findRequiredView(source, R.id.et_serch_enterprises, "field 'etSerchEnterprises'");
    target.etSerchEnterprises = finder.castView(view, R.id.et_serch_enterprises, "field 'etSerchEnterprises'");
    // tv_cancel is both a bound field and the click target for cancelEdit, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelEdit'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener drops a second click that comes too fast after the first, so one tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_enterprise, "field 'enterpriseBg'");
    target.enterpriseBg = finder.castView(view, R.id.img_enterprise, "field 'enterpriseBg'");
    view = finder.findRequiredView(source, R.id.lv_enterprises, "field 'enterprisesListView'");
    target.enterprisesListView = finder.castView(view, R.id.lv_enterprises, "field 'enterprisesListView'");
    // tv_bottom is looked up only to attach the click handler and is not kept in a field.
    view = finder.findRequiredView(source, R.id.tv_bottom, "method 'createEnterprise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createEnterprise(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.left = null;
    target.midTtile = null;
    target.etSerchEnterprises = null;
    target.tvCancel = null;
    target.enterpriseBg = null;
    target.enterprisesListView = null;
  }
}
