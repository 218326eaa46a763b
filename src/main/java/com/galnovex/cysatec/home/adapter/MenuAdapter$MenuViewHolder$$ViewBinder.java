/*
 * Binds the six views of a MenuViewHolder from its row layout and clears them again. bind looks up
 * each view by resource id through the ButterKnife Finder, which rejects a missing view and
 * reports the quoted field description, then casts it to the field's declared type. unbind nulls
 * the same six fields, so the holder no longer refers to the row's views.
 */
package com.galnovex.cysatec.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class MenuAdapter$MenuViewHolder$$ViewBinder<T extends MenuAdapter.MenuViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout id company_name is stored in the field called name, while the other five ids match
   * their field names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'name'");
    target.name = finder.castView(view, R.id.company_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.company_name_tag_moren, "field 'company_name_tag_moren'");
    target.company_name_tag_moren = finder.castView(view, R.id.company_name_tag_moren, "field 'company_name_tag_moren'");
    view = finder.findRequiredView(source, R.id.company_name_tag_daoqi, "field 'company_name_tag_daoqi'");
    target.company_name_tag_daoqi = finder.castView(view, R.id.company_name_tag_daoqi, "field 'company_name_tag_daoqi'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.ll_unread_msg, "field 'll_unread_msg'");
    target.ll_unread_msg = finder.castView(view, R.id.ll_unread_msg, "field 'll_unread_msg'");
    view = finder.findRequiredView(source, R.id.tv_unread_msg_count, "field 'tv_unread_msg_count'");
    target.tv_unread_msg_count = finder.castView(view, R.id.tv_unread_msg_count, "field 'tv_unread_msg_count'");
  }

  /**
   * Clears exactly the fields that bind filled, so bind can run again on a fresh row and leave
   * nothing stale behind.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.company_name_tag_moren = null;
    target.company_name_tag_daoqi = null;
    target.selected = null;
    target.ll_unread_msg = null;
    target.tv_unread_msg_count = null;
  }
}
