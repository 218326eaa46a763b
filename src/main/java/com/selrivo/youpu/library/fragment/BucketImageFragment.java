package com.selrivo.youpu.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.selrivo.youpu.library.GalleryActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.BucketGridAdapter;
import com.selrivo.youpu.library.utilties.BucketEntry;
import com.selrivo.youpu.library.utilties.UtlsTools;

import java.util.ArrayList;

/**
 * 图片文件夹Fragment
 */
public class BucketImageFragment extends Fragment {
    /**
     * Albums are read only from external storage images.
     */
    private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private Cursor mCursor;
    private BucketGridAdapter mBucketAdapter;
    private Context mContext;
    private  GalleryActivity mGalActivity;
    private GridView mGridView;
    private View mView;//恢复数据用

    public BucketImageFragment(){
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Drops the window background to avoid painting it beneath the full-screen grid.
        getActivity().getWindow().setBackgroundDrawable(null);
        mGalActivity = (GalleryActivity) getActivity();

        // Registers on every onCreateView, dropping any earlier registration first, and unregisters
        // in onDestroy; the receiver adds a newly reported entry to the album grid.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,new IntentFilter("BROADCAST_FOR_IMAGE_BUCKET"));

        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_bucket_view_gallery, container, false);
            mGridView = (GridView) mView.findViewById(R.id.gridview);
            //初始化数据
            init();
        } else {
            if (mView.getParent()!= null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            // With a cached view, a null adapter means the first query returned no rows.
            if (mBucketAdapter ==null) {
                UtlsTools.showShortToast(mContext,getActivity().getString(R.string.no_media_file_available));
            }
        }

        return mView;
    }

    /**
     * Column indexes must match the order of PROJECTION_BUCKET below.
     */
    private final int INDEX_BUCKET_ID = 0;
    private final int INDEX_BUCKET_NAME = 1;
    private final int INDEX_BUCKET_URL = 2;
    private final int INDEX_BUCKET_COUNT = 3;
    private final String[] PROJECTION_BUCKET = {
            ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME,
            ImageColumns.DATA,
            "count(" + ImageColumns.BUCKET_ID + ")" };

    private void init(){
        // 借助 selection 拼接 group by，按相册分组
        final String BUCKET_GROUP_BY = "0=0) group by bucket_id --(";
        mCursor = getActivity().getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI,
                PROJECTION_BUCKET, BUCKET_GROUP_BY, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>();

        try {
            while (mCursor.moveToNext()) {

                String bucketName = mCursor.getString(INDEX_BUCKET_NAME);

                BucketEntry entry = new BucketEntry(mCursor.getInt(INDEX_BUCKET_ID), bucketName, mCursor.getString(INDEX_BUCKET_URL), mCursor.getInt(INDEX_BUCKET_COUNT));
                // Skips entries already in the buffer, relying on BucketEntry equality.
                if (!buffer.contains(entry))
                    buffer.add(entry);
            }

            // When the cursor has no rows no adapter is set, so mBucketAdapter stays null.
            if (mCursor.getCount() > 0) {
                mBucketAdapter = new BucketGridAdapter(this, buffer, 0);
                mGridView.setAdapter(mBucketAdapter);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available),Toast.LENGTH_SHORT).show();
            }

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the chosen album's images by bucket name, resets the header to "全选"
                    // and shows the bottom bar; back returns to the album grid.
                    BucketEntry bucketEntry = (BucketEntry)parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("name",bucketEntry.getBucketName());
                    ImageFragment imageFragment = new ImageFragment();
                    imageFragment.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(R.id.fragment,imageFragment);
                    if(mGalActivity!=null){
                        mGalActivity.setRightText("全选");
                        mGalActivity.bottom.setVisibility(View.VISIBLE);
                    }
                    ft.addToBackStack(ImageFragment.STACK);
                    ft.commit();
                }
            });
        } finally {
            // The cursor is closed even if building the entries throws; the entries keep only
            // copied values.
            mCursor.close();
        }
    }

    public BucketGridAdapter getAdapter() {
        return mBucketAdapter;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "value" extra is handed to the adapter as the latest entry; nothing is added
            // while no adapter exists, which is the case when the first query returned no rows.
            if (mBucketAdapter == null) {
                return;
            }
            mBucketAdapter.addLatestEntry(intent.getStringExtra("value"));
            mBucketAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
