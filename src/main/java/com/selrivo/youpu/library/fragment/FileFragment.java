package com.selrivo.youpu.library.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.selrivo.youpu.library.download.ThreadPool;
import com.selrivo.youpu.library.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示手机文件系统中的文件
 */
public class FileFragment extends Fragment {

    private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Files.getContentUri("external");
    private final Uri MEDIA_INTERNAL_CONTENT_URI = getContentUri("internal");

    private final String _ID = MediaStore.Files.FileColumns._ID;
    private final String MEDIA_DATA = MediaStore.Files.FileColumns.DATA;
    private final String MEDIA_SIZE = MediaStore.Files.FileColumns.SIZE;
    private final String MEDIA_DISPLAYNAME = MediaStore.MediaColumns.DISPLAY_NAME;
    private final String MEDIA_TITLE = MediaStore.MediaColumns.TITLE;
    private final String MEDIA_DATEADD = MediaStore.MediaColumns.DATE_ADDED;
    private final String MEDIA_MIMETYPE = MediaStore.Files.FileColumns.MIME_TYPE;
    public final static String STACK = FileFragment.class.getSimpleName();

    /**
     * 支持的文件格式
     */
    private final String mimetype[] = {"text/plain", "application/pdf", "application/x-ppt", "application/msword", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-powerpoint"};

    private int mDataColumnIndex;
    private int mSizeColumnIndex;
    private int mNameColumnIndex;
    private int mDateColumnIndex;
    private int mTitleColumnIndex;
    private int mMimeTypeColumnIndex;

    private Cursor mCursor;
    private ListView mListView;
    private View mView;
    private FileListAdapter mFileAdapter;
    private ArrayList<MediaModel> mFileModels = new ArrayList<MediaModel>();
    private GalleryActivity mActivity;
    private int size = 0;

    public FileFragment() {
        super();
        // Retaining the instance keeps mView, mFileModels and the adapter across activity
        // recreation, which lets onCreateView reuse the existing view instead of querying again.
        this.setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (GalleryActivity) getActivity();
    }

    public static Uri getContentUri(String volumeName) {
        return Uri.parse("content://media/" + volumeName + "/file");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_view_file, container, false);
            getActivity().getWindow().setBackgroundDrawable(null);
            mListView = (ListView) mView.findViewById(R.id.list);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap flips one row and moves size by one, so size tracks the number of
                    // selected rows. The label switches to "全不选" only when every row is selected.
                    mFileModels.get(position).setStatus(!mFileModels.get(position).isStatus());
                    if (mFileModels.get(position).isStatus()) {
                        size++;
                    } else {
                        size--;
                    }
                    if (size == mFileModels.size()) {
                        mActivity.setRightText("全不选");
                    } else {
                        mActivity.setRightText("全选");
                    }
                    mActivity.setUploadText(size);
                    mFileAdapter.notifyDataSetChanged();
                }
            });
            // The MediaStore query runs on a pool thread. Message 1 then hands the finished list
            // to the main thread, where the adapter is built.
            ThreadPool.getInstance().runTask(new Runnable() {
                @Override
                public void run() {
                    initFiles(MEDIA_EXTERNAL_CONTENT_URI);
                    mHandler.sendEmptyMessage(1);
                }
            });
        } else {
            // A retained view can still be attached to the previous container. It must be detached
            // before it is returned, or the framework throws IllegalStateException when it adds a
            // child that already has a parent.
            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeView(mView);
            }
            if (mFileAdapter == null || mFileAdapter.getCount() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
            }
        }
        return mView;
    }

    public List<MediaModel> getSelectList() {
        List<MediaModel> models = new ArrayList<>();
        for (int i = 0; i < mFileModels.size(); i++) {
            if (mFileModels.get(i).isStatus()) {
                models.add(mFileModels.get(i));
            }
        }
        return models;
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The query can finish after the view or fragment is gone, so the list is only
                    // touched while the view exists and the fragment is attached.
                    if (mListView != null && !FileFragment.this.isDetached()) {
                        // The first completed load creates the adapter over mFileModels. Any later
                        // load only refreshes it.
                        if (mFileAdapter == null) {
                            if (getActivity() != null) {
                                mFileAdapter = new FileListAdapter(FileFragment.this, mFileModels, 3);
                                mListView.setAdapter(mFileAdapter);
                            }
                        } else {
                            mFileAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void initFiles(Uri uri) {
        try {
            final StringBuilder selection = new StringBuilder();
            selection.append("(");
            // This builds "(mime_type=='text/plain' OR ...
            // mime_type=='application/vnd.ms-powerpoint' )". The values are written inline, which
            // is why selectionArgs is null.
            for (int i = 0; i < mimetype.length; i++) {
                if (i == mimetype.length - 1) {
                    selection.append(MEDIA_MIMETYPE + "=='" + mimetype[i] + "' ");
                } else {
                    selection.append(MEDIA_MIMETYPE + "=='" + mimetype[i] + "' OR ");
                }
            }
            selection.append(")");
            String[] columns = new String[]{_ID, MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME, MEDIA_DATEADD, MEDIA_SIZE, MEDIA_MIMETYPE};
            // Rows come back ordered by title, descending.
            mCursor = getActivity().getContentResolver().query(uri, columns, selection.toString(), null, MEDIA_TITLE + " DESC");
            setAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * 全选或全不选
     */
    public int selectAllOrNo(boolean bool) {

        // size is preset to the full count. It is cleared again below when deselecting, so it
        // always equals the number of selected rows.
        size = mFileModels.size();
        for (int i = 0; i < mFileModels.size(); i++) {
            mFileModels.get(i).setStatus(bool);
        }

        if (mFileAdapter != null) {
            mFileAdapter.notifyDataSetChanged();
        }

        if (bool) {
            return size;
        } else {
            size = 0;
            return size;
        }
    }

    private void setAdapter() {
        final int rowCount = mCursor.getCount();
        // The cursor is closed inside this branch after every row has been read, and again by initFiles in any case.
        if (rowCount > 0) {
            mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
            mSizeColumnIndex = mCursor.getColumnIndex(MEDIA_SIZE);
            mNameColumnIndex = mCursor.getColumnIndex(MEDIA_DISPLAYNAME);
            mTitleColumnIndex = mCursor.getColumnIndex(MEDIA_TITLE);
            mDateColumnIndex = mCursor.getColumnIndex(MEDIA_DATEADD);
            mMimeTypeColumnIndex = mCursor.getColumnIndex(MEDIA_MIMETYPE);
            mCursor.moveToFirst();
            // The field is replaced with a fresh list. The handler builds the adapter over
            // whichever list is current at that time.
            mFileModels = new ArrayList<MediaModel>();
            for (int i = 0; i < rowCount; i++) {
                mCursor.moveToPosition(i);
                String url = mCursor.getString(mDataColumnIndex);
                long size = mCursor.getLong(mSizeColumnIndex);
                String mime = mCursor.getString(mMimeTypeColumnIndex);
                String title = mCursor.getString(mTitleColumnIndex);
                // The display name is the last path segment, e.g. "/sdcard/a/b.pdf" gives "b.pdf".
                // A path with no slash yields the whole path.
                String display = url.substring(url.lastIndexOf("/") + 1);

                if ("七百.docx".equals(title) || "七百.docx".equals(display)) {
                    Log.i("UrlManager", mime);
                }
                long data = mCursor.getLong(mDateColumnIndex);

                // Zero-length entries are left out of the list.
                if (size > 0) {
                    mFileModels.add(new MediaModel(url, false, false, title, display, data, size, mime));
                }
            }
            mCursor.close();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Returns null until message 1 has created the adapter.
     */
    public FileListAdapter getAdapter() {
        if (mFileAdapter != null) {
            return mFileAdapter;
        }
        return null;
    }
}
