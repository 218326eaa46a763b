package com.galnovex.cysatec.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * ButterKnife binder for the "me" row holder. Every id is required in me_type_list_item.
 */
public class MeTypeListAdapter$TypeViewHolder$$ViewBinder<T extends MeTypeListAdapter.TypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two divider fields are typed as plain View, so they are assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.my_view_divice, "field 'my_view_divice'");
    target.my_view_divice = view;
    view = finder.findRequiredView(source, R.id.my_view_divice2, "field 'my_view_divice2'");
    target.my_view_divice2 = view;
    view = finder.findRequiredView(source, R.id.my_dynamic_img, "field 'my_dynamic_img'");
    target.my_dynamic_img = finder.<ImageView>castView(view, R.id.my_dynamic_img, "field 'my_dynamic_img'");
    view = finder.findRequiredView(source, R.id.my_dynamic_name, "field 'my_dynamic_name'");
    target.my_dynamic_name = finder.<TextView>castView(view, R.id.my_dynamic_name, "field 'my_dynamic_name'");
    view = finder.findRequiredView(source, R.id.un_read_message, "field 'un_read_message'");
    target.un_read_message = finder.<ImageView>castView(view, R.id.un_read_message, "field 'un_read_message'");
    view = finder.findRequiredView(source, R.id.my_dynamic_rel, "field 'my_dynamic_rel'");
    target.my_dynamic_rel = finder.<RelativeLayout>castView(view, R.id.my_dynamic_rel, "field 'my_dynamic_rel'");
    view = finder.findRequiredView(source, R.id.my_dynamic_rel2, "field 'my_dynamic_rel2'");
    target.my_dynamic_rel2 = finder.<RelativeLayout>castView(view, R.id.my_dynamic_rel2, "field 'my_dynamic_rel2'");
  }

  /**
   * Clears all seven references so the holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.my_view_divice = null;
    target.my_view_divice2 = null;
    target.my_dynamic_img = null;
    target.my_dynamic_name = null;
    target.un_read_message = null;
    target.my_dynamic_rel = null;
    target.my_dynamic_rel2 = null;
  }
}
