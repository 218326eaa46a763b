package com.galnovex.cysatec.business;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the four views by id. findRequiredView fails if any id is absent from the layout.
 */
public class BusinessReportActivity$$ViewBinder<T extends BusinessReportActivity> implements ButterKnife.ViewBinder<T>{

    public void bind(final ButterKnife.Finder finder, final T target, Object source){
        View view;
        view = (View) finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
        target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
        view = (View) finder.findRequiredView(source, R.id.middle, "field 'middle'");
        target.middle = finder.castView(view, R.id.middle, "field 'middle'");
        view = (View) finder.findRequiredView(source, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
        target.lifeCycleWebview = finder.castView(view, R.id.life_cycle_webview, "field 'lifeCycleWebview'");
        view = (View) finder.findRequiredView(source, R.id.title_bg, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.title_bg, "field 'relativeLayout'");
    }
    
    /**
     * Clears the view references so the activity no longer holds them after unbind.
     */
    public void unbind(T target){
        target.leftimg = null;
        target.middle = null;
        target.lifeCycleWebview = null;
        target.relativeLayout = null;
    }
}
