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
import com.selrivo.youpu.library.utilties.MediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频文件Fragment
 */
public class AudioFragment extends Fragment {
    private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private final Uri MEDIA_INTERNAL_CONTENT_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
    private Cursor mCursor;
    private FileListAdapter mAudioAdapter;
    private GalleryActivity mActivity;
    private ListView mListView;
    private View mView;//恢复数据用
    public static final String STACK = AudioFragment.class.getSimpleName();
    private ArrayList<MediaModel> mAudioModels = new ArrayList<MediaModel>();

    /**
     * Retained across configuration changes, so the inflated view, adapter and selection count
     * live on with the instance.
     */
    public  AudioFragment(){
        setRetainInstance(true);
    }
    private int size;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts to GalleryActivity; attaching to any other activity throws ClassCastException.
        mActivity = (GalleryActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and filled once; on re-creation the cached view is detached from
        // its old parent before being returned again, since a view can have only one parent.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_view_file, container, false);

            mListView = (ListView) mView.findViewById(R.id.list);
            //初始化数据
            initAudios();
        } else {
            if (mView.getParent()!= null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            // With a cached view, an empty or absent adapter means the earlier scan found no
            // audio, so the notice is shown again.
            if (mAudioAdapter==null ||mAudioAdapter.getCount()==0) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_media_file_available),Toast.LENGTH_SHORT).show();
            }
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item and keeps size as the running count of selected items,
                // so the header switches to "全不选" exactly when every item is selected.
                mAudioModels.get(position).setStatus(!mAudioModels.get(position).isStatus());
                mAudioAdapter.notifyDataSetChanged();
                if(mAudioModels.get(position).isStatus()){
                    size++;
                } else {
                    size--;
                }
                if(size==mAudioModels.size()){
                    mActivity.setRightText("全不选");
                } else {
                    mActivity.setRightText("全选");
                }
                // The upload button shows the current selection count.
                mActivity.setUploadText(size);
            }
        });


        return mView;
    }

    /**
     * 获取选中的返回
     * @return
     */
    public List<MediaModel> getSelectList(){
        // Returns a new list of the models whose status is set, in list order; empty when nothing
        // is selected.
        List<MediaModel> models = new ArrayList<MediaModel>();
        for(int i=0;i<mAudioModels.size();i++){
            if(mAudioModels.get(i).isStatus()){
                models.add(mAudioModels.get(i));

            }
        }
        return models;
    }


    public void initAudios(){
        // Clears and refills the same list instance so the adapter created below and the click
        // listener share it.
        mAudioModels.clear();
        mAudioModels.addAll(MediaUtil.getMp3Infos(getActivity()));
        mAudioAdapter = new FileListAdapter(this, mAudioModels, 2);
        mListView.setAdapter(mAudioAdapter);
    }



    /**
     * 全选或不选
     * @param bool
     * @return
     */
    public int selectAllOrNo(boolean bool){
        // Sets every item to bool and returns the new selection count: the list size when
        // selecting all, 0 when clearing, and size is updated to match.
        size = mAudioModels.size();
        for(int i=0;i<size;i++){
            mAudioModels.get(i).setStatus(bool);
        }

            // The adapter is null until initAudios has run.
            if(mAudioAdapter!=null)
        mAudioAdapter.notifyDataSetChanged();

        if(bool){
            return size;
        } else {
            this.size = 0;
            return size;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public FileListAdapter getAdapter(){
        return mAudioAdapter!=null?mAudioAdapter: null;
    }
}
