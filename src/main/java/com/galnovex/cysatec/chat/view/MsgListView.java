/*
 * ListView whose first, non-selectable row is a MsgHeader that the user drags open at the top of
 * the list to ask for older messages or a refresh. onTouchEvent tracks the finger's raw Y. While
 * the list shows its first row, each move grows the header by the distance divided by 1.8 and
 * marks it ready once it passes 60dp. A release past that height calls onloadMore, which keeps the
 * header open and sets loading, or else calls onFlash. After a load the caller must call
 * stopRefresh to clear loading and collapse the header, because pulls are ignored until then.
 */
package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 聊天记录列表：在顶部下拉（MsgHeader 露出足够高度后松手）加载更早的消息
 */
public class MsgListView extends ListView {

	public interface IXListViewListener {
		/** 加载更早的消息 */
		void onloadMore();

		/** 刷新 */
		void onFlash();
	}

	private IXListViewListener listener;
	private boolean pullLoadEnable;
	private boolean refreshEnable;
	private boolean scrollToBottom;
	private boolean loading;
	private MsgHeader headerView;
	/**
	 * -1 means no touch position is recorded; any action other than DOWN or MOVE resets it.
	 */
	private float lastY = -1;
	/**
	 * Header height in pixels that a release must exceed to trigger a load: 60dp, e.g. 180px at
	 * density 3.
	 */
	private int readyHeight;

	public MsgListView(Context context) {
		super(context);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerView = new MsgHeader(context);
		readyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Added with isSelectable false, so the header takes list position 0 but cannot be
		// clicked.
		addHeaderView(headerView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
	}

	public void setRefreshEnable(boolean enable) {
		this.refreshEnable = enable;
	}

	public void setScrollToBottom(boolean scrollToBottom) {
		this.scrollToBottom = scrollToBottom;
	}

	/**
	 * 加载结束
	 */
	public void stopRefresh() {
		loading = false;
		headerView.setState(MsgHeader.STATE_NORMAL);
		headerView.setVisiableHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE can arrive without a DOWN having been recorded; the first such move only
				// sets the baseline and yields a delta of 0.
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header only moves while the list is at its first row and the header is
				// already open or the finger moves down. An upward move with a closed header is
				// left to normal scrolling.
				if (!loading && (pullLoadEnable || refreshEnable) && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					// Dividing by 1.8 damps the drag, so 90px of finger travel opens 50px of
					// header; an upward move shrinks the header again.
					int height = (int) (headerView.getVisiableHeight() + deltaY / 1.8f);
					headerView.setVisiableHeight(height);
					headerView.setState(height > readyHeight ? MsgHeader.STATE_READY : MsgHeader.STATE_NORMAL);
					// Keeps the list pinned to its first row while the header is dragged.
					setSelection(0);
				}
				break;
			default:
				// Covers UP, CANCEL and any other action, each of which ends the gesture.
				lastY = -1;
				if (!loading && getFirstVisiblePosition() == 0 && headerView.getVisiableHeight() > readyHeight
						&& listener != null) {
					// When both modes are enabled, load-more takes precedence. The header then
					// stays at readyHeight in the refreshing state until stopRefresh is called.
					if (pullLoadEnable) {
						loading = true;
						headerView.setState(MsgHeader.STATE_REFRESHING);
						headerView.setVisiableHeight(readyHeight);
						listener.onloadMore();
					} else if (refreshEnable) {
						// Refresh mode collapses the header at once and does not set loading.
						headerView.setVisiableHeight(0);
						listener.onFlash();
					}
				} else if (!loading) {
					// A release short of readyHeight, away from the top, or without a listener
					// snaps the header shut. While loading, the header is left as it is.
					headerView.setVisiableHeight(0);
				}
				break;
		}
		// The superclass still receives every event, so ordinary list scrolling continues
		// alongside the pull.
		return super.onTouchEvent(ev);
	}




	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// When enabled, any size change of a non-empty list jumps to the last item so the newest
		// entry stays in view.
		if (scrollToBottom && getCount() > 0) {
			setSelection(getCount() - 1);
		}
	}
}
