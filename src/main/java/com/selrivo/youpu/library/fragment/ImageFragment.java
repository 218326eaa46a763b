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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.selrivo.youpu.library.GalleryActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.GridViewAdapter;
import com.selrivo.youpu.library.model.MediaModel;
import com.selrivo.youpu.library.utilties.UtlsTools;

import java.util.ArrayList;
import java.util.List;

/**
 *图片选择界面
 */
public class ImageFragment extends Fragment {

    private View mView;

    private GridView mImageGridView;
    private GridViewAdapter mImageAdapter;
    private GalleryActivity mActivity;

    private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private final String MEDIA_DATA = MediaStore.Images.Media.DATA;
    private final String MEDIA_SIZE = MediaStore.Images.Media.SIZE;
    private final String MEDIA_DISPLAYNAME = MediaStore.Images.Media.DISPLAY_NAME;
    private final String MEDIA_TITLE = MediaStore.Images.Media.TITLE;
    private final String MEDIA_DATEADD = MediaStore.Images.Media.DATE_ADDED;
    private final String MEDIA_COUNT = "_count";

    private int mDataColumnIndex;
    private int mSizeColumnIndex;

    private Cursor mImageCursor;
    private ArrayList<MediaModel> mGalleryModelList;

    private int mNameColumnIndex;
    private int mTitleColumnIndex;
    private int mDateColumnIndex;
    private int mCountColumnIndex;
    private int size = 0;

    public static final String STACK = ImageFragment.class.getSimpleName();

    public ImageFragment() {
        // The fragment survives activity recreation, which keeps the list, the cursor and the
        // selection count alive across rotation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast requires the host to be a GalleryActivity; any other host fails here with
        // ClassCastException.
        mActivity = (GalleryActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; with the retained instance, later calls reuse it and
        // keep the selection state.
        if (null == mView) {
            this.mView = inflater.inflate(R.layout.fragment_view_gallery, container, false);
            mImageGridView = (GridView) mView.findViewById(R.id.gridview);
            getActivity().getWindow().setBackgroundDrawable(null);
            Bundle data = getArguments();
            if (null != data) {
                initPhoneImages(data.getString("name"), MEDIA_EXTERNAL_CONTENT_URI);
            } else {
                UtlsTools.showShortToast(mActivity, "请重新选择文件夹");
            }

            mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Tapping a tile flips its selection; `size` must move by one in step so it
                    // keeps matching the number of selected items the adapter draws.
                    mGalleryModelList.get(position).setStatus(!mGalleryModelList.get(position).isStatus());
                    mImageAdapter.notifyDataSetChanged();

                    if (mGalleryModelList.get(position).isStatus()) {
                        size++;
                    } else {
                        size--;
                    }
                    // The header button offers to clear everything only when every listed image is
                    // selected, otherwise it offers to select all.
                    if (size == mGalleryModelList.size()) {
                        mActivity.setRightText("全不选");
                    } else {
                        mActivity.setRightText("全选");
                    }
                    mActivity.setUploadText(size);
                }
            });
        } else {
            // A kept view may still be attached to the old container, and adding a view that has a
            // parent throws, so it is detached first.
            if (null != mView.getParent()) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            if (null == mImageAdapter || mImageAdapter.getCount() == 0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
            }
        }

        return mView;
    }


    /**
     * 全选 或者 全不选
     */
    public int selectAllOrNo(boolean flag) {
        // `size` is reused as the loop bound, so it equals the list length before the flag decides
        // whether it stays or drops to zero.
        size = mGalleryModelList.size();
        for (int i = 0; i < size; i++) {
            mGalleryModelList.get(i).setStatus(flag);
        }
        if (mImageAdapter != null) {
            mImageAdapter.notifyDataSetChanged();
        }
        if (flag) {
            return size;
        } else {
            size = 0;
            return size;
        }
    }


    /**
     * Returns the selected items in display order, as a new list each call.
     */
    public List<MediaModel> getSelectList() {
        List<MediaModel> mGalleryModels = new ArrayList<>();
        for (int i = 0; i < mGalleryModelList.size(); i++) {
            if (mGalleryModelList.get(i).isStatus()) {
                mGalleryModels.add(mGalleryModelList.get(i));
            }
        }
        return mGalleryModels;
    }

    private void initPhoneImages(String mName, Uri mUri) {
        try {
            String mParam;
            final String mTableName = mName;
            // Only images whose bucket name equals the argument "name" are listed, newest taken
            // first.
            mParam = "bucket_display_name" + " = ?";
            String[] IMG_PROJECT = new String[]{MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME, MEDIA_DATEADD, MEDIA_SIZE};
            mImageCursor = getActivity().getContentResolver().query(mUri, IMG_PROJECT,
                    mParam, new String[]{String.valueOf(mTableName)}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            setAdapter(mImageCursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mImageCursor) {
                mImageCursor.close();
                mImageCursor = null;
            }
        }
    }

    private void setAdapter(Cursor mCursor) {
        // With an empty cursor the list and adapter stay null, so a later tap, select-all or
        // getSelectList call on the list would hit null.
        if (mCursor.getCount() > 0) {
            mGalleryModelList = new ArrayList<MediaModel>();
            for (int i = 0; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);
                mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
                mSizeColumnIndex = mCursor.getColumnIndex(MEDIA_SIZE);
                mNameColumnIndex = mCursor.getColumnIndex(MEDIA_DISPLAYNAME);
                mTitleColumnIndex = mCursor.getColumnIndex(MEDIA_TITLE);
                mDateColumnIndex = mCursor.getColumnIndex(MEDIA_DATEADD);
                String path = mCursor.getString(mDataColumnIndex);
                long size = mCursor.getLong(mSizeColumnIndex);
                String displayName = mCursor.getString(mNameColumnIndex);
                String title = mCursor.getString(mTitleColumnIndex);
                long dataAdd = mCursor.getLong(mDateColumnIndex);

                MediaModel model = new MediaModel(path, false, false, title, displayName, dataAdd, size, "image/*");
                // Rows with a size of zero or less are skipped, so positions in the list can
                // differ from cursor positions, and the list can end up empty while the cursor was
                // not.
                if (size > 0) {
                    mGalleryModelList.add(model);
                }
            }
            mImageAdapter = new GridViewAdapter(this, mGalleryModelList, 0);
            mImageGridView.setAdapter(mImageAdapter);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available), Toast.LENGTH_SHORT).show();
        }
    }

    public GridViewAdapter getAdapter() {
        return mImageAdapter;
    }
}
