package com.galnovex.cysatec.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder for RenewAlterActivity; each bound id must exist in renew_alter_layout and match the
 * declared field type.
 */
public class RenewAlterActivity$$ViewBinder<T extends com.galnovex.cysatec.message.RenewAlterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout and the @Bind fields have to
    // change together.
    view = finder.findRequiredView(source, R.id.renew_alter_title, "field 'renew_alter_title'");
    target.renew_alter_title = finder.castView(view, R.id.renew_alter_title, "field 'renew_alter_title'");
    view = finder.findRequiredView(source, R.id.renew_alter_back, "field 'renew_alter_back'");
    target.renew_alter_back = finder.castView(view, R.id.renew_alter_back, "field 'renew_alter_back'");
    view = finder.findRequiredView(source, R.id.renew_time, "field 'renew_time'");
    target.renew_time = finder.castView(view, R.id.renew_time, "field 'renew_time'");
    view = finder.findRequiredView(source, R.id.renew_content, "field 'renew_content'");
    target.renew_content = finder.castView(view, R.id.renew_content, "field 'renew_content'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'message_layout'");
    target.message_layout = finder.castView(view, R.id.message_layout, "field 'message_layout'");
    view = finder.findRequiredView(source, R.id.message_web_view, "field 'message_web_view'");
    // The WebView is bound like the other views; it is cleared again on unbind.
    target.message_web_view = finder.castView(view, R.id.message_web_view, "field 'message_web_view'");
  }

  /**
   * Nulls the views so a finished activity does not keep its view tree reachable through these
   * fields.
   */
  @Override public void unbind(T target) {
    target.renew_alter_title = null;
    target.renew_alter_back = null;
    target.renew_time = null;
    target.renew_content = null;
    target.message_layout = null;
    target.message_web_view = null;
  }
}
