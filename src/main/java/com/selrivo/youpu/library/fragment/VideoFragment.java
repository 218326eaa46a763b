package com.selrivo.youpu.library.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selrivo.youpu.library.GalleryActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.FileListAdapter;
import com.selrivo.youpu.library.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists videos from the device's external media store and keeps a per-item selection count that
 * the hosting GalleryActivity shows as its upload count and select-all label.
 */
public class VideoFragment extends Fragment {

	private GalleryActivity mActivity;

	public static final String STACK = VideoFragment.class.getSimpleName();

	private Cursor mCursor;
	private ListView mListView;
	private View mView;
	private FileListAdapter mVideoAdapter;
	private int mDataColumnIndex;
	private int mDateColumnIndex;
	private int mSizeColumnIndex;
	private int mNameColumnIndex;
	private int mTitleColumnIndex;
	private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private final String _ID = MediaStore.Video.Media._ID;
	private final String MEDIA_DATA = MediaStore.Video.Media.DATA;
	private final String MEDIA_DATA_TAKEN = MediaStore.Video.Media.DATE_TAKEN;
	private final String MEDIA_SIZE = MediaStore.Video.Media.SIZE;
	private final String MEDIA_DISPLAYNAME = MediaStore.Video.Media.DISPLAY_NAME;
	private final String MEDIA_TITLE = MediaStore.Video.Media.TITLE;
	private final String MEDIA_DATEADD = MediaStore.Video.Media.DATE_ADDED;
	private ArrayList<MediaModel> mVideoModels = new ArrayList<MediaModel>();
	/**
	 * Number of selected items; must stay equal to the count of models whose status is true, since
	 * the label compares it to the list size.
	 */
	private int size = 0;

	public VideoFragment() {
		super();
		// Retained across configuration changes, so the inflated view, adapter and selection state
		// survive rotation and onCreateView can reuse mView.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if hosted by anything other than GalleryActivity.
		mActivity = (GalleryActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once; later calls detach the cached view from its old parent,
		// since a view cannot be added to two parents.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_view_file, container,
					false);
			getActivity().getWindow().setBackgroundDrawable(null);
			mListView = (ListView) mView.findViewById(R.id.list);
			initVideos(MEDIA_EXTERNAL_CONTENT_URI);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mVideoModels.get(position).setStatus(
							!mVideoModels.get(position).isStatus());
					mVideoAdapter.notifyDataSetChanged();
					if (mVideoModels.get(position).isStatus()) {
						// The counter follows the toggled status, so each click moves it by
						// exactly one in the matching direction.
						size++;
					} else {
						size--;
					}
					// When every item is selected the label offers to clear all; otherwise it
					// offers to select all.
					if (size == mVideoModels.size()) {
						mActivity.setRightText("全不选");
					} else {
						mActivity.setRightText("全选");
					}
					mActivity.setUploadText(size);
				}
			});
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}

			// Repeats the empty-list notice on reuse, because setAdapter only shows it on the
			// first build.
			if (mVideoAdapter == null || mVideoAdapter.getCount() == 0) {
				Toast.makeText(
						getActivity(),
						getActivity().getString(
								R.string.no_media_file_available),
						Toast.LENGTH_SHORT).show();
			}
		}
		return mView;
	}

	/**
	 * Sorted newest first by date taken; any query or read failure is only logged, leaving the
	 * list empty.
	 */
	public void initVideos(Uri MEDIA_EXTERNAL_CONTENT_URI) {
		try {
			String[] proj = { _ID, MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME,
					MEDIA_DATEADD, MEDIA_SIZE };
			mCursor = getActivity().getContentResolver().query(
					MEDIA_EXTERNAL_CONTENT_URI, proj, null, null,
					MEDIA_DATA_TAKEN + " DESC");
			setAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

	public List<MediaModel> getSelectList() {
		List<MediaModel> infos = new ArrayList<MediaModel>();
		for (int i = 0; i < mVideoModels.size(); i++) {
			if (mVideoModels.get(i).isStatus()) {
				infos.add(mVideoModels.get(i));
			}
		}
		return infos;
	}

	private void setAdapter() {
		int mCount = mCursor.getCount();
		// On an empty cursor no adapter is set, so getAdapter returns null and callers must allow
		// for that.
		if (mCount > 0) {
			mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
			mSizeColumnIndex = mCursor.getColumnIndex(MEDIA_SIZE);
			mNameColumnIndex = mCursor.getColumnIndex(MEDIA_DISPLAYNAME);
			mTitleColumnIndex = mCursor.getColumnIndex(MEDIA_TITLE);
			mDateColumnIndex = mCursor.getColumnIndex(MEDIA_DATEADD);

			mCursor.moveToFirst();
			// Replaces the list rather than appending, so a repeated load does not duplicate
			// entries.
			mVideoModels = new ArrayList<MediaModel>();
			for (int i = 0; i < mCount; i++) {
				mCursor.moveToPosition(i);
				String filePath = mCursor.getString(mDataColumnIndex);
				long fileSize = mCursor.getLong(mSizeColumnIndex);
				String title = mCursor.getString(mTitleColumnIndex);
				long date = mCursor.getLong(mDateColumnIndex);
				// Takes the part after the last slash, e.g. "/sdcard/a/b.mp4" gives "b.mp4"; a
				// path without a slash is kept whole.
				String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
				// Zero-size entries are skipped, so list positions do not match cursor positions.
				if (fileSize > 0) {
					mVideoModels.add(new MediaModel(filePath, false, false,
							title, filename, date, fileSize,
							"video/*"));
				}
			}
			mVideoAdapter = new FileListAdapter(this, mVideoModels, 1);
			mListView.setAdapter(mVideoAdapter);
		} else {
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.no_media_file_available),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets every item to the same state and returns the new selection count: the full list size
	 * when selecting, 0 when clearing.
	 */
	public int selectAllOrNo(boolean isSelectAll) {
		size = mVideoModels.size();
		for (int i = 0; i < mVideoModels.size(); i++) {
			mVideoModels.get(i).setStatus(isSelectAll);
		}
		if (mVideoAdapter != null) {
			mVideoAdapter.notifyDataSetChanged();
		}

		if (isSelectAll) {
			return size;
		} else {
			size = 0;
			return size;
		}
	}

	public FileListAdapter getAdapter() {
		return mVideoAdapter != null ? mVideoAdapter : null;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
