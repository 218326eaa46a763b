package com.selrivo.youpu.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.library.LibraryContentActivity;
import com.selrivo.youpu.library.LibraryListActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.LibraryListAdapter;
import com.selrivo.youpu.library.events.UpdateLibraryEvent;
import com.selrivo.youpu.library.events.UpdateLibraryListEvent;
import com.selrivo.youpu.library.model.BaseFileModel;
import com.selrivo.youpu.library.model.DirModel;
import com.selrivo.youpu.library.model.FileModel;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.EmptyView;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.serialize.DateDeserializer;
import com.galnovex.cysatec.base.esn.vo.serialize.DateSerializer;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One level of the document library. It loads one folder's subfolders and files page by page,
 * opens subfolders as stacked child fragments, and in selection mode feeds the host activity's
 * shared selection list.
 */
public class LibraryListFragment extends Fragment implements MAsyncTask.OnTaskListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	public static final String TYPE = "type";
	public static final String KEYWORD = "keyword";
	public static final String ISINDEXURL = "is_index_url";
	public static final String FIRSTTYPE = "first_type";
    public static final String SECONDTYPE = "second_type";
    public static final String THIRDTYPE = "third_type";
    public static final String ISSECOND = "is_second";
    public static final String NAMELIST = "namelist";
    private String keyword;// 搜索关键字     
    private LibraryListActivity mActivity;
    private Context mContext;
    private View view;
    public boolean isIndexUrl;
    public EmptyView emptyView;
    private PullToRefreshListView listView;
    
    /** 当前位置 */
    private int curpos = 0;
    private boolean isSecond;
    
    private LibraryListAdapter mAdapter;
    private List<BaseFileModel> mFileModels = new ArrayList<BaseFileModel>();
    
    public int firstType = 0;
	public int secondType = 0;
	public int thirdType = 0;
    
    private boolean isFirstBoolean = true;
    
    private int page = 1; 
    boolean isFind;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered here and unregistered in onDetach, so update events reach this fragment only
		// while it is attached to its activity.
		EventBus.getDefault().register(this);
	}

	public static final String STACK = LibraryListFragment.class.getSimpleName();
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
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
                // The pull-to-refresh list counts its header as row 0, so the adapter position is
                // one ahead of the index into mFileModels; for example, a tap on row 3 reads
                // mFileModels.get(2).
                curpos = position-1;
                if(mActivity.showChecked){
                    if(!mFileModels.get(curpos).isDir()){
                        if(mFileModels.get(curpos).isChecked()){
                            mFileModels.get(curpos).setIsChecked(!mFileModels.get(curpos).isChecked());

                            for(int i=0;i<mActivity.mSelectModels.size();i++){
                                FileModel fid1 = ((FileModel)mFileModels.get(curpos));
                                FileModel fid2 = ((FileModel)mActivity.mSelectModels.get(i));
                                // Files are matched by fid value, not by object identity. The
                                // selection list can hold FileModel instances from an earlier page
                                // load, and those are different objects for the same file.
                                if(fid1.getFid() == fid2.getFid()){
                                    mActivity.mSelectModels.remove(i);
                                    mActivity.setAttchmentCount(mActivity.mSelectModels.size());
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();

                        }else{
                            // No more than 5 files can be selected at once. A tap on an unchecked
                            // file when 5 are already selected does nothing and gives no feedback.
                            if(mActivity.mSelectModels.size() < 5){
                                mFileModels.get(curpos).setIsChecked(!mFileModels.get(curpos).isChecked());
                                mActivity.mSelectModels.add(mFileModels.get(curpos));
                                mActivity.setAttchmentCount(mActivity.mSelectModels.size());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        DirModel dirModel = (DirModel) mFileModels.get(curpos);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        LibraryListFragment fragment = new LibraryListFragment();
                        // The depth of the title path decides which level the tapped folder fills.
                        // At size 2 it becomes the second type. Above 2 it becomes the third type,
                        // and any deeper folder overwrites thirdType again.
                        int childSecondType = secondType;
                        int childThirdType = thirdType;
                        if (mActivity.nameList.size() == 2) {
                            childSecondType = dirModel.getDirId();
                            mAdapter.setType(secondType);
                        } else if(mActivity.nameList.size() > 2){
                            childThirdType = dirModel.getDirId();
                        }
                        // The name is pushed before the child fragment is created, so the child's
                        // own taps see a nameList that is one longer and pick the next type slot.
                        mActivity.nameList.add(dirModel.getDirName());
                        mActivity.setTitle(dirModel.getDirName());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ISINDEXURL, false);
                        bundle.putInt(FIRSTTYPE, firstType);
                        bundle.putInt(SECONDTYPE, childSecondType);
                        bundle.putInt(THIRDTYPE, childThirdType);
                        fragment.setArguments(bundle);
                        // add rather than replace keeps this fragment and its loaded rows
                        // underneath, so popping the back stack shows them again without a reload.
                        transaction.add(R.id.fragment, fragment);
                        // The back-stack name includes the row position, so each opened folder
                        // gets its own named entry.
                        transaction.addToBackStack(STACK+position);
                        transaction.commit();
                    }
                }else {
                    if(!mFileModels.get(curpos).isDir()){
                        FileModel fileModel = (FileModel)mFileModels.get(curpos);
                        Intent intent = new Intent(getActivity(), LibraryContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", curpos);

                        bundle.putString("fids",""+fileModel.getFid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        DirModel dirModel = (DirModel) mFileModels.get(curpos);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        LibraryListFragment fragment = new LibraryListFragment();
                        int childSecondType = secondType;
                        int childThirdType = thirdType;
                        if (mActivity.nameList.size() == 2) {
                            childSecondType = dirModel.getDirId();
                        } else if(mActivity.nameList.size() > 2){
                            childThirdType = dirModel.getDirId();
                        }
                        mActivity.nameList.add(dirModel.getDirName());
                        mActivity.setTitle(dirModel.getDirName());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(ISINDEXURL, false);
                        bundle.putInt(FIRSTTYPE, firstType);
                        bundle.putInt(SECONDTYPE, childSecondType);
                        bundle.putInt(THIRDTYPE, childThirdType);
                        fragment.setArguments(bundle);
                        transaction.add(R.id.fragment, fragment);
                        transaction.addToBackStack(STACK+position);
                        transaction.commit();
                    }
                }
            }
        });
        mAdapter = new LibraryListAdapter(mContext, mFileModels,mActivity.showChecked);
        listView.setAdapter(mAdapter);
		return view;
	}

        
	public void onEventMainThread(UpdateLibraryListEvent updateLibListEvent){
		// An outside change to the library restarts paging: the next response clears the list and
		// reloads the folder rows.
		isFirstBoolean = true;
		page = 1;
		startTask();
	}
	
	public void onEventMainThread(UpdateLibraryEvent updateLibraryEvent){
		if(updateLibraryEvent.isAttention()){
			// -2 is the id given below to the synthetic "我关注的" folder. In that view, following or
			// unfollowing a file adds or removes the row itself instead of only changing its
			// status.
			if(secondType == -2){
				if(updateLibraryEvent.getmFileModel().getFollowStatus() == 0){
					for(int i=0;i<mFileModels.size();i++){
						if(updateLibraryEvent.getmFileModel().getFid() == ((FileModel) mFileModels.get(i)).getFid()){
							// The loop goes on after a removal with i already advanced, so a
							// duplicate entry sitting right after the removed one is not checked.
							mFileModels.remove(i);
						}
					}
				}else{
					int pos = 0;
					isFind = false;
					for(int i=0;i<mFileModels.size();i++){
						FileModel fileModel = (FileModel) mFileModels.get(i);
						if(updateLibraryEvent.getmFileModel().getFid() == fileModel.getFid()){
							// isFind is a field cleared before each search, so only a match in
							// this event's own search takes the update branch.
							isFind = true;
							pos = i;
						}
					}
					if(isFind){
						((FileModel) mFileModels.get(pos)).setFollowStatus(updateLibraryEvent.getmFileModel().getFollowStatus());
					}else{
						// The event's index is used as the insert position, so it must lie within
						// 0..size or the add throws.
						mFileModels.add(updateLibraryEvent.getIndex(), updateLibraryEvent.getmFileModel());
					}
				}
			}else if(isOwnRow(updateLibraryEvent)){
				((FileModel)mFileModels.get(updateLibraryEvent.getIndex())).setFollowStatus(updateLibraryEvent.getmFileModel().getFollowStatus());
			}
		}else if(updateLibraryEvent.isDelete()){
			// The event's index is used only when it points at the same file in this fragment's
			// list, so other stacked levels leave their rows alone.
			if(isOwnRow(updateLibraryEvent)){
				mFileModels.remove(updateLibraryEvent.getIndex());
			}
		}
        mAdapter.notifyDataSetChanged();
	}

    private boolean isOwnRow(UpdateLibraryEvent event) {
        int i = event.getIndex();
        if (i < 0 || i >= mFileModels.size() || mFileModels.get(i).isDir()) {
            return false;
        }
        return event.getmFileModel() == null
                || ((FileModel) mFileModels.get(i)).getFid() == event.getmFileModel().getFid();
    }

    public void startTask() {
        // A search keyword blocks loading: with a keyword set, no request is sent at all.
        if (keyword == null || TextUtils.isEmpty(keyword)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("page", String.valueOf(page));
            params.put("first_type", String.valueOf(firstType));
            params.put("second_type", String.valueOf(secondType));
            params.put("third_type", String.valueOf(thirdType));
            params.put("show_file", String.valueOf(1));
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC,
                    ESNConstants.RequestInterface.INVOKE_DOC_DIRLIST, params, this);
        }
    }
	/**
	 * Used only to close the refresh header after a delay when a pull has nothing to reload.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listView.showHeader(false);
		}
	};

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isIndexUrl = bundle.getBoolean(ISINDEXURL);
            firstType = bundle.getInt(FIRSTTYPE, 0);
            secondType = bundle.getInt(SECONDTYPE, 0);
            thirdType = bundle.getInt(THIRDTYPE, 0);
            isSecond = bundle.getBoolean(ISSECOND);
            keyword = bundle.getString(KEYWORD);
        }
        listView.showHeader(true);
        mAdapter.setType(secondType);
        // Only first type 3 with isSecond set behaves differently. It shows three fixed local
        // folders with ids -1, -2 and -3 and sends no request. Every other value loads from the
        // server.
        switch (firstType) {
            case 1:
                startTask();
                break;
            case 2:
                startTask();
                break;
            case 3:
                if(isSecond){
                    List<DirModel> dirModels = new ArrayList<DirModel>();
                    DirModel dirModel = new DirModel();
                    dirModel.setIsDir(true);
                    dirModel.setDirId(-1);
                    dirModel.setDirName("我的文件夹");
                    dirModels.add(dirModel);

                    DirModel dirModel2 = new DirModel();
                    dirModel2.setIsDir(true);
                    dirModel2.setDirId(-2);
                    dirModel2.setDirName("我关注的");
                    dirModels.add(dirModel2);

                    DirModel dirModel3 = new DirModel();
                    dirModel3.setIsDir(true);
                    dirModel3.setDirId(-3);
                    dirModel3.setDirName("我下载的");
                    dirModels.add(dirModel3);
                    // Clearing before adding keeps the fixed folders from piling up when the view
                    // is created again.
                    mFileModels.clear();
                    mFileModels.addAll(dirModels);
                    mAdapter.notifyDataSetChanged();
                    listView.showHeader(false);
                }else{
                    startTask();
                }
                break;
            default:
                startTask();
                break;

        }
    }

    @Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
		switch (action) {
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action,
			String result) {
		switch (action) {
		case INVOKE_DOC_INDEX:
			listView.showHeader(false);
			listView.onRefreshComplete();
			Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<List<FileModel>>(){}.getType());
			if("0".equals(jmodel.getError_code())){
				List<FileModel> list = (List<FileModel>) jmodel.getData();
				// Only the first response after a reset replaces the list. Later pages are
				// appended.
				if (isFirstBoolean) {
					isFirstBoolean = false;
					mFileModels.clear();
				}

				if(list != null){
					if (mActivity.mSelectModels != null) {
						// Rows already in the activity's selection are marked checked again, so
						// the check marks survive paging and refreshes.
						for (int i = 0; i < list.size(); i++) {
							int fid = list.get(i).getFid();
							for (int j = 0; j < mActivity.mSelectModels.size(); j++) {
								if(fid == ((FileModel) mActivity.mSelectModels.get(j)).getFid()){
									list.get(i).setIsChecked(true);
								}
							}
						}
					}
					mFileModels.addAll(list);
				}
				mAdapter.notifyDataSetChanged();
				
				// The empty view swaps in only when the list has no rows at all, counting both
				// folders and files.
				if(mFileModels.size() <= 0){
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}else{
				MLog.showErrorByTipLevel(mContext, jmodel);
			}
			
			break;
            case INVOKE_DOC_DIRLIST:
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listView.showHeader(false);
                listView.onRefreshComplete();
                // An unparseable body or a missing error_code is treated as failure (-1). In that
                // case the list is left as it was, a pull-up's page number steps back and the
                // refresh indicator stops.
                if (null != obj && obj.optInt("error_code", -1) == 0) {
                    JSONObject objData = obj.optJSONObject("data");
                    // Folder rows come only with the first page. Later pages add files only, so
                    // folders are never duplicated.
                    if (isFirstBoolean) {
                        isFirstBoolean = false;
                        mFileModels.clear();
                        // At first type 0 the dir array is ignored and only files are listed.
                        if (firstType != 0) {
                            JSONArray dirarray = objData.optJSONArray("dir");
                            if (null != dirarray) {
                                String arrayResult = dirarray.toString();
                                Jmodel jdirmodel = new Jmodel();
                                Gson dirgson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).registerTypeAdapter(Date.class, new DateDeserializer())
                                        .setDateFormat(DateFormat.LONG).create();
                                jdirmodel.setData(dirgson.fromJson(arrayResult, new TypeToken<List<DirModel>>() {
                                }.getType()));
                                List<DirModel> list = (List<DirModel>) jdirmodel.getData();
                                for (int i = 0; i < list.size(); i++) {
                                    // Folders are flagged by hand because the click handler and
                                    // adapter rely on isDir() to tell rows apart, and isDir()
                                    // decides the cast to DirModel.
                                    list.get(i).setIsDir(true);
                                }
                                mFileModels.addAll(list);
                            }
                        }
                    }
                    JSONArray filearray = objData.optJSONArray("list");
                    if (null != filearray) {
                        String arrayResult = filearray.toString();
                        Jmodel jfilemodel = new Jmodel();
                        Gson filegson = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).registerTypeAdapter(Date.class, new DateDeserializer())
                                .setDateFormat(DateFormat.LONG).create();
                        jfilemodel.setData(filegson.fromJson(arrayResult, new TypeToken<List<FileModel>>() {
                        }.getType()));
                        List<FileModel> list = (List<FileModel>) jfilemodel.getData();
                        if (list != null) {
                            if (mActivity.mSelectModels != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    int fid = list.get(i).getFid();
                                    for (int j = 0; j < mActivity.mSelectModels.size(); j++) {
                                        if (fid == ((FileModel) mActivity.mSelectModels.get(j)).getFid()) {
                                            list.get(i).setIsChecked(true);
                                        }
                                    }
                                }
                            }
                            mFileModels.addAll(list);
                        }
                    }
                    if (mFileModels.size() <= 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // notifyDataSetChanged runs only on success. After a failure the adapter keeps
                    // showing its earlier rows.
                    mAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page = page - 1;
                }

                break;

		default:
			break;

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The local folder list at type 3 has nothing to reload, so the header is just closed
			// after 500 ms.
			if(firstType == 3){
				if(!isSecond){
					page = 1;
					isFirstBoolean = true;
					startTask();
				}else{
					mHandler.sendEmptyMessageDelayed(1, 500);
				}
			}else{
                page = 1;
                isFirstBoolean = true;
                startTask();
			}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up before the request; a failed load steps it back, so the next
		// pull-up asks for the same page again.
		page = page+1;
        startTask();
	}
}
