package com.galnovex.cysatec.daily.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the two holder views by id; findRequiredView fails if either view is missing from the
 * layout.
 */
public class ReportDetailAccessoryDelegate$DogViewHolder$$ViewBinder<T extends ReportDetailAccessoryDelegate.DogViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'horizontal'");
    target.horizontal = finder.castView(view, R.id.id_recyclerview_horizontal, "field 'horizontal'");
    view = finder.findRequiredView(source, R.id.lable_name, "field 'lable_name'");
    target.lable_name = finder.castView(view, R.id.lable_name, "field 'lable_name'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the holder no longer keeps the views after unbinding.
    target.horizontal = null;
    target.lable_name = null;
  }
}
