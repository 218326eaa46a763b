package com.selrivo.youpu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 类描述: 处理fragment切换和空间切换时，信息的刷新
 * 
 */
public class QzModule<T extends Fragment> {

	public static final String FRAGMENT_TAG_SCRM = "scrm";
	public static final String FRAGMENT_TAG_HOME = "home";
	public static final String FRAGMENT_TAG_APP = "app";
	public static final String FRAGMENT_TAG_CHAT = "chat";
	public static final String FRAGMENT_TAG_USER = "me";
	public static final String FRAGMENT_TAG_CONTACTS = "contacts";
	public final Class<?> mClass;
	public final String mTag;
	private int mCurrentQzId;

	private QzChangeListener mQzChangeListener;

	/**
	 * The Interface QzChange.
	 */
	public interface QzChange {

		/**
		 * Update qz.
		 */
		void updateQz();
	}

	public interface QzChangeListener {

		void updateQz(String tag);
	}

	private FragmentManager mFragmentManager;

	/**
	 * Creates a new instance: QzModule.
	 * 
	 * @param fragmentManager
	 * @param fTag
	 * @param clazz
	 */
	public QzModule(FragmentManager fragmentManager, String fTag,
			Class<T> clazz) {
		mFragmentManager = fragmentManager;
		mTag = fTag;
		mClass = clazz;
	}

	/**
	 * 处理空间切换事件.
	 * 
	 * @param qzId
	 *            the qz id
	 */
	public void dispatchChange(int qzId) {
		// A repeated id is ignored; the first call refreshes unless the id is 0, the starting
		// value.
		if (mCurrentQzId != qzId) {
			mCurrentQzId = qzId;
			update();
			if (mQzChangeListener != null) {
				mQzChangeListener.updateQz(mTag);
			}
		}
	}

	/**
	 * 更新当前fragment.
	 */
	public void update() {
		// A fragment not yet added, or one that does not implement QzChange, is skipped.
		Fragment fragment = mFragmentManager
				.findFragmentByTag(mTag);
		if (null != fragment && fragment instanceof QzChange) {
			((QzChange) fragment).updateQz();
		}
	}

	/**
	 * 分发点击事件.
	 * 
	 * @param v
	 *            the v
	 */
	public void dispatchClickEvent(View v) {
		Fragment fragment = mFragmentManager
				.findFragmentByTag(mTag);
		// A null fragment fails instanceof, so clicks are dropped while it is absent.
		if (fragment instanceof View.OnClickListener) {
			((View.OnClickListener) fragment).onClick(v);
		}
	}

	@SuppressWarnings("unchecked")
	public T getFragment() {
		// Unchecked cast; returns null when no fragment has this tag.
		return (T) mFragmentManager
				.findFragmentByTag(mTag);
	}

	public void setOnQzChangeListener(QzChangeListener listener) {
		mQzChangeListener = listener;
	}

}
