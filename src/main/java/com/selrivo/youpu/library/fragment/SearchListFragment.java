package com.selrivo.youpu.library.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.library.LibraryContentActivity;
import com.selrivo.youpu.library.LibraryListActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.LibraryListAdapter;
import com.selrivo.youpu.library.model.BaseFileModel;
import com.selrivo.youpu.library.model.FileModel;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNUrlConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.view.EmptyView;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search results for a keyword, loaded page by page from the document search API; pull down
 * reloads page one, pull up appends the next page.
 */
public class SearchListFragment extends Fragment implements MAsyncTask.OnTaskListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String STACK = SearchListFragment.class.getSimpleName(), NAMELIST = "namelist", KEYWORD = "keyword";
    private PullToRefreshListView listView;
    private LibraryListAdapter mAdapter;
    private List<BaseFileModel> mFileModels = new ArrayList<BaseFileModel>();
    private LibraryListActivity mActivity;
    public boolean isFirstBoolean = true;
    public int page = 1, mFirstType, mSecondType, mThirdType;
    private View view;
    public EmptyView emptyView;
    private Context mContext;
    private String keyword;
    private int curpos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_library_list, null);
        mActivity = (LibraryListActivity) getActivity();
        mContext = getActivity();
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        emptyView = (EmptyView) view.findViewById(R.id.empty);
        listView.getRefreshableView().setFastScrollEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so shift the position by one
                curpos = position - 1;
                if (mActivity.showChecked) {
                    if (!mFileModels.get(curpos).isDir()) {
                        if (mFileModels.get(curpos).isChecked()) {
                            // This branch runs only when the item is checked, so the toggle here
                            // always unchecks it.
                            mFileModels.get(curpos).setIsChecked(mFileModels.get(curpos).isChecked() ? false : true);
                            for (int i = 0; i < mActivity.mSelectModels.size(); i++) {
                                FileModel fileModel = (FileModel) mFileModels.get(curpos);
                                FileModel selectModel = (FileModel) mActivity.mSelectModels.get(i);
                                // Entries are matched by fid, not by reference, because the
                                // selection can hold objects from an earlier result list.
                                if (fileModel.getFid() == selectModel.getFid()) {
                                    mActivity.mSelectModels.remove(i);
                                    mActivity.setAttchmentCount(mActivity.mSelectModels.size());
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // At most five files can be selected; taps beyond that limit are
                            // ignored without feedback.
                            if (mActivity.mSelectModels.size() < 5) {
                                mFileModels.get(curpos).setIsChecked(!mFileModels.get(curpos).isChecked());
                                mActivity.mSelectModels.add(mFileModels.get(curpos));
                                mActivity.setAttchmentCount(mActivity.mSelectModels.size());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Folders are never opened or selected from search results; only files react
                    // to a tap.
                    if (!mFileModels.get(curpos).isDir()) {
                        FileModel model = (FileModel) mFileModels.get(curpos);
                        Intent intent = new Intent(getActivity(), LibraryContentActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("position", curpos);
                        mBundle.putString("fids", String.valueOf(model.getFid()));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                }
            }
        });
        mAdapter = new LibraryListAdapter(mContext, mFileModels, mActivity.showChecked);
        listView.setAdapter(mAdapter);
        return view;
    }


    /**
     * Sends the current page and keyword; null or empty keywords send nothing, so the list keeps
     * its previous content.
     */
    public void startTask(String keyword) {
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("page", String.valueOf(page));
            params.put("keywords", String.valueOf(keyword));
            // The type filters are sent only in this build mode; otherwise the three values read
            // from the arguments are ignored.
            if (ESNUrlConstants.ISYINGXIAO) {
                params.put("first_type", String.valueOf(mFirstType));
                params.put("second_type", String.valueOf(mSecondType));
                params.put("third_type", String.valueOf(mThirdType));
            }
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_SEARCHLIST, params, SearchListFragment.this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString(KEYWORD);
            // Missing type arguments read as 0.
            mFirstType = bundle.getInt("first_type");
            mSecondType = bundle.getInt("second_type");
            mThirdType = bundle.getInt("third_type");
        }
        startTask(keyword);
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
        switch (action) {
            case INVOKE_DOC_SEARCHLIST:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String json) {
        switch (action) {
            case INVOKE_DOC_SEARCHLIST:
                listView.onRefreshComplete();
                Jmodel jmodel = GsonUtils.getJmodel(json, new TypeToken<List<FileModel>>() {
                }.getType());
                // Error responses change nothing on screen beyond stopping the refresh indicator.
                if ("0".equals(jmodel.getError_code())) {
                    List<FileModel> list = (List<FileModel>) jmodel.getData();
                    // The flag makes only the first response after a reset replace the list; later
                    // pages are appended.
                    if (isFirstBoolean) {
                        mFileModels.clear();
                        isFirstBoolean = false;
                    }
                    if (list != null) {
                        // Results that are already in the activity's selection are shown checked,
                        // so selections survive paging and refresh.
                        if (mActivity.mSelectModels != null) {
                            for (int i = 0; i < list.size(); i++) {
                                int fid = list.get(i).getFid();
                                for (int j = 0; j < mActivity.mSelectModels.size(); j++) {
                                    FileModel selectModel = (FileModel) mActivity.mSelectModels.get(j);
                                    if (fid == selectModel.getFid()) {
                                        list.get(i).setIsChecked(true);
                                    }
                                }
                            }
                        }
                        mFileModels.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mFileModels.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (page > 1) {
                    page--;
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down starts over at page one with the activity's current keyword, not the one
        // from the arguments.
        page = 1;
        isFirstBoolean = true;
        keyword = mActivity.getKeyWord();
        if (TextUtils.isEmpty(keyword)) {
            listView.onRefreshComplete();
        }
        startTask(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page grows here and is taken back when the request is skipped or fails, so a later
        // pull-up asks for the same page again.
        page++;
        keyword = mActivity.getKeyWord();
        if (TextUtils.isEmpty(keyword)) {
            page--;
            listView.onRefreshComplete();
        }
        startTask(keyword);
    }

}
