/*
 * Base for the transfer list fragments. The view is built in initView and the data is loaded in
 * initData, and the host activity is kept as mContext once attached. initData runs only after the
 * activity's onCreate has finished, by which point initView has already returned the view.
 */
package com.selrivo.youpu.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 传输列表碎片的基类：onCreateView 交给 initView 建视图，onActivityCreated 时 initData 载入数据。
 */
public abstract class BaseFragment extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set before onCreateView runs, so initView and initData can both use it.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData();
}
