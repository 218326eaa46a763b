package com.galnovex.cysatec.customerhighsea.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the WebView and its progress bar. Both are required, and findRequiredView fails if either
 * is missing from the layout.
 */
public class CustomerHighSeaAnalysisFragment$$ViewBinder<T extends CustomerHighSeaAnalysisFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.customer_high_sea_change_webview, "field 'webView'");
		target.webView = (WebView) finder.castView(view, R.id.customer_high_sea_change_webview, "field 'webView'");
		view = finder.findRequiredView(source, R.id.customer_high_sea_change_webview_progressbar, "field 'webview_progressbar'");
		target.webview_progressbar = (ProgressBar) finder.castView(view, R.id.customer_high_sea_change_webview_progressbar, "field 'webview_progressbar'");
	}

	@Override
	public void unbind(T target) {
		target.webView = null;
		target.webview_progressbar = null;
	}
}
