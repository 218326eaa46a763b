package com.galnovex.cysatec.saleAbility;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the four TextViews of a ViewHolder by id; findRequiredView fails if the layout lacks any
 * of them.
 */
public class SaleUserAdapter$ViewHolder$$ViewBinder<T extends SaleUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_acount_plan, "field 'tvAcountPlan'");
    target.tvAcountPlan = finder.castView(view, R.id.tv_acount_plan, "field 'tvAcountPlan'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row views alive.
   */
  @Override public void unbind(T target) {
    target.tvRank = null;
    target.tvName = null;
    target.tvAcountPlan = null;
    target.tvComplete = null;
  }
}
