package com.galnovex.cysatec.record.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class RecordAdapter$ViewHolder$$ViewBinder<TARGET extends RecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<TARGET> {
  /**
   * The field name strings are only used in error messages when a view is missing or has the wrong
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final TARGET target, Object source) {
    target.recordTitleLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_title_layout, "field 'recordTitleLayout'"), R.id.record_title_layout, "field 'recordTitleLayout'");
    target.avatarCircleImageView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_avatar, "field 'avatarCircleImageView'"), R.id.record_item_avatar, "field 'avatarCircleImageView'");
    target.nameTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_name, "field 'nameTextView'"), R.id.record_item_name, "field 'nameTextView'");
    target.dateTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_date, "field 'dateTextView'"), R.id.record_item_date, "field 'dateTextView'");
    target.deleteTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_delete, "field 'deleteTextView'"), R.id.record_item_delete, "field 'deleteTextView'");
    target.titleLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_item_title_layout, "field 'titleLayout'"), R.id.record_item_title_layout, "field 'titleLayout'");
    target.detailLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_item_layout, "field 'detailLayout'"), R.id.record_item_layout, "field 'detailLayout'");
    target.titleTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_title, "field 'titleTextView'"), R.id.record_item_title, "field 'titleTextView'");
    target.address_img = finder.castView((View) finder.findRequiredView(source, R.id.address_img, "field 'address_img'"), R.id.address_img, "field 'address_img'");
    target.addressLayout = finder.castView((View) finder.findRequiredView(source, R.id.address_detail_layout, "field 'addressLayout'"), R.id.address_detail_layout, "field 'addressLayout'");
    target.addressTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_address, "field 'addressTextView'"), R.id.record_item_address, "field 'addressTextView'");
    target.replyButton = finder.castView((View) finder.findRequiredView(source, R.id.record_item_reply_button, "field 'replyButton'"), R.id.record_item_reply_button, "field 'replyButton'");
    target.applauseLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_item_applause_layout, "field 'applauseLayout'"), R.id.record_item_applause_layout, "field 'applauseLayout'");
    target.applauseTextView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_applause, "field 'applauseTextView'"), R.id.record_item_applause, "field 'applauseTextView'");
    target.replyLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_item_reply_layout, "field 'replyLayout'"), R.id.record_item_reply_layout, "field 'replyLayout'");
    target.replyListView = finder.castView((View) finder.findRequiredView(source, R.id.record_item_reply_list, "field 'replyListView'"), R.id.record_item_reply_list, "field 'replyListView'");
    target.fromLayout = finder.castView((View) finder.findRequiredView(source, R.id.from_layout, "field 'fromLayout'"), R.id.from_layout, "field 'fromLayout'");
    target.recordFrom = finder.castView((View) finder.findRequiredView(source, R.id.record_from, "field 'recordFrom'"), R.id.record_from, "field 'recordFrom'");
    target.contentText = finder.castView((View) finder.findRequiredView(source, R.id.record_content, "field 'contentText'"), R.id.record_content, "field 'contentText'");
    target.picLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_pic_layout, "field 'picLayout'"), R.id.record_pic_layout, "field 'picLayout'");
    target.voiceLayout = finder.castView((View) finder.findRequiredView(source, R.id.record_voice_layout, "field 'voiceLayout'"), R.id.record_voice_layout, "field 'voiceLayout'");
    target.replyShowLayout = finder.castView((View) finder.findRequiredView(source, R.id.reply_show_layout, "field 'replyShowLayout'"), R.id.reply_show_layout, "field 'replyShowLayout'");
  }

  /**
   * Clears every bound field so the holder no longer references the views. Fields added to the
   * holder must be listed both here and in bind.
   */
  @Override
  public void unbind(TARGET target) {
    target.recordTitleLayout = null;
    target.avatarCircleImageView = null;
    target.nameTextView = null;
    target.dateTextView = null;
    target.deleteTextView = null;
    target.titleLayout = null;
    target.detailLayout = null;
    target.titleTextView = null;
    target.address_img = null;
    target.addressLayout = null;
    target.addressTextView = null;
    target.replyButton = null;
    target.applauseLayout = null;
    target.applauseTextView = null;
    target.replyLayout = null;
    target.replyListView = null;
    target.fromLayout = null;
    target.recordFrom = null;
    target.contentText = null;
    target.picLayout = null;
    target.voiceLayout = null;
    target.replyShowLayout = null;
  }
}
