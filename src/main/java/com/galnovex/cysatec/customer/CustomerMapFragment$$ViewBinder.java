package com.galnovex.cysatec.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

public class CustomerMapFragment$$ViewBinder<T extends CustomerMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error message when a view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_location, "field 'locationButton'");
    target.locationButton = finder.castView(view, R.id.map_location, "field 'locationButton'");
    view = finder.findRequiredView(source, R.id.map_sign, "field 'signButton'");
    target.signButton = finder.castView(view, R.id.map_sign, "field 'signButton'");
    view = finder.findRequiredView(source, R.id.iv_custome_bg, "field 'titleBg'");
    target.titleBg = finder.castView(view, R.id.iv_custome_bg, "field 'titleBg'");
    view = finder.findRequiredView(source, R.id.customer_map_detail, "field 'detailLayout'");
    target.detailLayout = finder.castView(view, R.id.customer_map_detail, "field 'detailLayout'");
    view = finder.findRequiredView(source, R.id.customer_map_avatar, "field 'avatarCircleImageView'");
    target.avatarCircleImageView = finder.castView(view, R.id.customer_map_avatar, "field 'avatarCircleImageView'");
    view = finder.findRequiredView(source, R.id.customer_map_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.customer_map_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.customer_map_address, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.customer_map_address, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.customer_map_person, "field 'personBtn'");
    target.personBtn = finder.castView(view, R.id.customer_map_person, "field 'personBtn'");
    view = finder.findRequiredView(source, R.id.customer_map_business, "field 'businessBtn'");
    target.businessBtn = finder.castView(view, R.id.customer_map_business, "field 'businessBtn'");
    view = finder.findRequiredView(source, R.id.customer_map_sign, "field 'signBtn'");
    target.signBtn = finder.castView(view, R.id.customer_map_sign, "field 'signBtn'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tv_customer_name'");
    target.tv_customer_name = finder.castView(view, R.id.tv_customer_name, "field 'tv_customer_name'");
    view = finder.findRequiredView(source, R.id.customer_map_look, "field 'lookBtn'");
    target.lookBtn = finder.castView(view, R.id.customer_map_look, "field 'lookBtn'");
    view = finder.findRequiredView(source, R.id.rl_title_bg, "field 'rl_titleBg'");
    target.rl_titleBg = finder.castView(view, R.id.rl_title_bg, "field 'rl_titleBg'");
  }

  /**
   * Clears every bound view reference. Fragment code that runs after unbinding sees these fields
   * as null.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.locationButton = null;
    target.signButton = null;
    target.titleBg = null;
    target.detailLayout = null;
    target.avatarCircleImageView = null;
    target.nameTextView = null;
    target.addressTextView = null;
    target.personBtn = null;
    target.businessBtn = null;
    target.signBtn = null;
    target.tv_customer_name = null;
    target.lookBtn = null;
    target.rl_titleBg = null;
  }
}
