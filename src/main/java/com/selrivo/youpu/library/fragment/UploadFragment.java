package com.selrivo.youpu.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.download.DownloadManager;
import com.hjy.http.upload.FileUploadManager;
import com.selrivo.youpu.library.BaseFragment;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.TransportListActivity;
import com.selrivo.youpu.library.adapter.DownLoadAdapter;
import com.selrivo.youpu.library.events.PublishUpLoadProgressEvent;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.view.EmptyView;
import com.galnovex.cysatec.base.esn.view.SwipeListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload queue: rows with progress under 100 sit under an "uploading" header, finished rows under
 * a "done" header, and each header shows its count.
 */
public class UploadFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private List<DownLoadData> upLoadDatas = new ArrayList<DownLoadData>();
    private DownLoadAdapter mAdapter;
    private SwipeListView uploadList;
    public static final String STACK = UploadFragment.class.getSimpleName();
    /**
     * Header row indices from resetList: [0] is the uploading header and [1] the done header; an
     * absent section leaves its value at 0.
     */
    int[] pos = null;
    public TextView delete;
    private TransportListActivity mActivity;
    private EmptyView emptyView;
    private boolean isShow = false;

    @Override
    public View initView(LayoutInflater inflater) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_download_list, null);
        delete = (TextView) view.findViewById(R.id.delete);
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        uploadList = (SwipeListView) view.findViewById(R.id.list);
        mActivity = (TransportListActivity) getActivity();
        mAdapter = new DownLoadAdapter(upLoadDatas, mContext);
        uploadList.setAdapter(mAdapter);
        uploadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping only toggles the check mark while the nav bar shows this text, which
                // marks multi-select mode.
                if ("取消".equals(mActivity.mNavBar.getRightText())) {
                    upLoadDatas.get(position).setIsChecked(!upLoadDatas.get(position).isChecked());
                    // The delete button shows when at least one row is checked.
                    int size = upLoadDatas.size();
                    boolean showDeleteIcon = false;
                    for (int i = 0; i < size; i++) {
                        if (upLoadDatas.get(i).isChecked()) {
                            showDeleteIcon = true;
                            break;
                        }
                    }
                    if (showDeleteIcon) {
                        delete.setVisibility(View.VISIBLE);
                    } else {
                        delete.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnDownistener(new DownLoadAdapter.onDownListener() {
            @Override
            public void onClick(boolean isAll, int pos) {
                if(isAll){
                    upLoadDatas.get(pos).setIsPause(!upLoadDatas.get(pos).isPause());
                    if(upLoadDatas.get(pos).isPause()) {
                        // Pause or resume all is passed empty id and url rather than a single
                        // entry.
                        FileUploadManager.getInstance().onPause("","");
                    }else {
                        FileUploadManager.getInstance().onResume("","");
                    }
                }else {
                    upLoadDatas.get(pos).setIsPause(upLoadDatas.get(pos).isPause() ? false : true);
                    if (upLoadDatas.get(pos).isPause()) {
                        FileUploadManager.getInstance().onPause(upLoadDatas.get(pos).getRandomId(), upLoadDatas.get(pos).getUrl());
                    } else {
                        FileUploadManager.getInstance().onResume(upLoadDatas.get(pos).getRandomId(), upLoadDatas.get(pos).getUrl());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnDeleteListener(new DownLoadAdapter.onDeleteListener() {
            @Override
            public void onClick(int pos) {
                // Only unfinished uploads need stopping before their record is removed.
                if (upLoadDatas.get(pos).getProgress() < 100) {
                    FileUploadManager.getInstance().onStop(upLoadDatas.get(pos).getRandomId(), upLoadDatas.get(pos).getUrl());
                }
                DbInfo.DownLoadInfo.delete(upLoadDatas.get(pos).getFilename());
                upLoadDatas.remove(pos);
                // Reloads from the database so the headers and counts are rebuilt after the
                // removal.
                startTask();
                uploadList.hiddenRight(pos);
            }
        });
        delete.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Builds a comma-separated id list; the trailing comma is cut before the bulk delete,
            // and nothing happens when no row is checked.
            String ids = "";
            for (int i = 0; i < upLoadDatas.size(); i++) {
                if (upLoadDatas.get(i).isChecked()) {
                    ids += upLoadDatas.get(i).getId() + ",";
                    DownLoadData downLoadData = upLoadDatas.get(i);
                    if (downLoadData.getProgress() < 100) {
                        FileUploadManager.getInstance().onStop(downLoadData.getRandomId(), downLoadData.getUrl());
                    }
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                ids = ids.substring(0, ids.lastIndexOf(","));
                // 2 is the record type this fragment reads with getInfos(2), so the bulk delete
                // matches the same set.
                DbInfo.DownLoadInfo.deleteAll(2, ids);
                startTask();
            }
        }
    }

    public void selectOrNo(boolean isShow) {
        this.isShow = isShow;
        for (int i = 0; i < upLoadDatas.size(); i++) {
            upLoadDatas.get(i).setIsShow(isShow);
            upLoadDatas.get(i).setIsChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list with headers added and does not change old apart from setting each
     * entry's show flag. Entries without a filename, including earlier headers, are dropped, so
     * rebuilding an already rebuilt list does not stack headers. Two uploading and three done
     * gives: header at 0, two rows, header at 3, three rows, so pos is [0, 3].
     */
    public List<DownLoadData> resetList(List<DownLoadData> old) {
        List<DownLoadData> downed = new ArrayList<DownLoadData>();
        List<DownLoadData> newlist = new ArrayList<DownLoadData>();
        pos = new int[2];
        for (int i = 0; i < old.size(); i++) {
            DownLoadData downLoadData = old.get(i);
            downLoadData.setIsShow(isShow);
            if (!TextUtils.isEmpty(downLoadData.getFilename())) {
                if (downLoadData.getProgress() < 100) {
                    newlist.add(downLoadData);
                } else {
                    downed.add(downLoadData);
                }
            }
        }
        if (newlist.size() > 0) {
            pos[0] = 0;
            DownLoadData data = new DownLoadData(true, "正在上传(" + newlist.size() + ")");
            newlist.add(0, data);
        }
        if (downed.size() > 0) {
            DownLoadData info = new DownLoadData(true, "上传成功(" + downed.size() + ")");
            newlist.add(info);
            pos[1] = newlist.size() - 1;
        }
        // The swipe list is told the header indices so it can treat those rows differently.
        uploadList.isHiddenRight(pos);
        newlist.addAll(downed);
        return newlist;
    }

    /**
     * Progress events are matched to rows by filename; an unknown file is added and the list
     * rebuilt.
     */
    public void onEventMainThread(PublishUpLoadProgressEvent upLoadProgressEvent) {
        DownLoadData data = upLoadProgressEvent.getDownLoadData();
        boolean isExit = false;
        for (int i = 0; i < upLoadDatas.size(); i++) {
            if (data.getFilename().equals(upLoadDatas.get(i).getFilename())) {
                upLoadDatas.get(i).setProgress(data.getProgress());
                upLoadDatas.get(i).setCompeleteSize(data.getCompeleteSize());
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            upLoadDatas.add(data);
            List<DownLoadData> lists = resetList(upLoadDatas);
            upLoadDatas.clear();
            upLoadDatas.addAll(lists);
        } else {
            // A finished upload has to move from the uploading section to the done section, so the
            // headers are rebuilt; plain progress only updates the row.
            if (data.getProgress() >= 100) {
                List<DownLoadData> lists = resetList(upLoadDatas);
                upLoadDatas.clear();
                upLoadDatas.addAll(lists);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        startTask();
    }

    /**
     * Reads the database off the main thread and then posts message 1 so the views are updated on
     * the main thread.
     */
    public void startTask(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DownLoadData> lists = DbInfo.DownLoadInfo.getInfos(2);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<DownLoadData> newlist = resetList(lists);
                        upLoadDatas.clear();
                        upLoadDatas.addAll(newlist);
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        }).start();

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty queue also leaves multi-select mode by resetting the nav bar text.
                    if(upLoadDatas.size() == 0){
                        uploadList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        mActivity.mNavBar.setRightText("多选");
                    }else {
                        uploadList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };



}
