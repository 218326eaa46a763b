package com.selrivo.youpu.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrivo.youpu.library.ChooseFileActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.LibraryListAdapter;
import com.selrivo.youpu.library.model.BaseFileModel;
import com.selrivo.youpu.library.model.DirModel;
import com.selrivo.youpu.library.model.FileModel;
import com.selrivo.youpu.library.model.MediaModel;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.serialize.DateDeserializer;
import com.galnovex.cysatec.base.esn.vo.serialize.DateSerializer;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Browses document folders one level per fragment; each folder tap pushes a new instance carrying
 * the accumulated first, second and third type ids.
 */
public class ChooseFileFragment extends Fragment implements MAsyncTask.OnTaskListener{

    public static final String FIRSTTYPE = "first_type";
    public static final String KEYWORD = "keyword";
    public static final String SECONDTYPE = "second_type";
    public static final String THIRDTYPE = "third_type";
    public static final String TYPE = "type";

    private ChooseFileActivity mActivity;
    private View view;
    private ListView list;
    private LibraryListAdapter mAdapter;
    private List<MediaModel> models = new ArrayList<MediaModel>();
    private Context mContext;
    protected IProgressDialog progressDialog;
    private List<BaseFileModel> fileModels = new ArrayList<BaseFileModel>();

    private boolean isFirstBoolean = true;
    public int firstType=0;
    public int secondType=0;
    public int thirdType=0;

    /**
     * Page sent with every folder request; it stays at 1 here.
     */
    private int dirId = -1;


    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a new view and adapter each time; fileModels persists, so rows are appended to
        // whatever the list already holds.
        view = inflater.inflate(R.layout.fragment_view_choose_file, null);
        mContext = getActivity();
        mActivity = (ChooseFileActivity) getActivity();

        list = (ListView) view.findViewById(R.id.list);
        mAdapter = new LibraryListAdapter(mContext,fileModels,false);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseFileFragment chooseFileFragment = new ChooseFileFragment();
                Bundle bundle = new Bundle();
                if(fileModels.get(position).isDir()){
                    DirModel dirModel = (DirModel) fileModels.get(position);

                    // The three root folder names start a new path: their id becomes firstType and
                    // the deeper levels reset to 0.
                    if ("企业文档".equals(dirModel.getDirName()) ||"团队文档".equals(dirModel.getDirName())||"我的文档".equals(dirModel.getDirName())) {
                        firstType = dirModel.getDirId();
                        secondType = 0;
                        thirdType = 0;
                    } else {
                        // Below the root, the first level fills secondType; any deeper pick
                        // overwrites thirdType, so the path keeps at most three levels.
                        Bundle args = getArguments();
                        if (args == null || args.getInt("second_type", 0) == 0) {
                            secondType = dirModel.getDirId();
                            thirdType = 0;
                        } else {
                            thirdType = dirModel.getDirId();
                        }
                    }
                    mActivity.nameList.add(dirModel.getDirName());
                    mActivity.visibleCancel(dirModel.getDirName());

                    mActivity.addDirTextView(false, dirModel.getDirName());

                    // The shared name list from the activity is passed along so the new level can
                    // show the breadcrumb.
                    bundle.putSerializable("namelist", (Serializable) mActivity.nameList);
                    bundle.putInt("first_type", firstType);
                    bundle.putInt("second_type", secondType);
                    bundle.putInt("third_type", thirdType);
                    // The bundle was just created without a "type" key, so this reads the default
                    // 0.
                    type = bundle.getInt("type");

                    chooseFileFragment.setArguments(bundle);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(R.id.fragment,chooseFileFragment);
                    ft.addToBackStack(ImageFragment.STACK);
                    ft.commit();


                } else {
                    UtlsTools.showShortToast(mContext,"只能选择文件夹");
                }
            }
        });

        return view;
    }
    private int type;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            firstType = bundle.getInt("first_type",0);
            secondType = bundle.getInt("second_type",0);
            thirdType = bundle.getInt("third_type",0);
            type = bundle.getInt("type");
        }
        Log.i("UrlManager", "firstType" + firstType + "secondType" + secondType + "thirdType" + thirdType);
        // firstType 0 means the root: the request lists the three top folders.
        if (firstType == 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("page", String.valueOf(page));
            hashMap.put("first_type", String.valueOf(firstType));
            hashMap.put("second_type", String.valueOf(secondType));
            hashMap.put("third_type", String.valueOf(thirdType));
            // show_file 0 requests folders only.
            hashMap.put("show_file", String.valueOf(0));
            MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_DIRLIST, hashMap, this);

        } else {
            // Under root id 3 with no second level, a single local "我的文件夹" entry with id -1 is
            // shown instead of a request.
            if (secondType == 0 && firstType == 3) {
                List<DirModel> dirModels = new ArrayList<DirModel>();
                DirModel dirModel1 = new DirModel();
                dirModel1.setIsDir(true);
                dirModel1.setDirId(-1);
                dirModel1.setDirName("我的文件夹");
                dirModels.add(dirModel1);

                fileModels.addAll(dirModels);
                mAdapter.notifyDataSetChanged();
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("page", String.valueOf(page));
                hashMap.put("first_type", String.valueOf(firstType));
                hashMap.put("second_type", String.valueOf(secondType));
                hashMap.put("third_type", String.valueOf(thirdType));
                hashMap.put("show_file", String.valueOf(0));
                MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_DIRLIST, hashMap, this);
            }
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
        switch (action) {
            case INVOKE_DOC_INDEX: {
                // 初始化

                if (progressDialog != null) {
                    progressDialog.showProgressDialog(R.string.load_data);
                }
                break;
            }
        }
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
        }
        switch (action) {
            case INVOKE_DOC_DIRLIST: {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                // error_code defaults to -1 when absent, so a missing code counts as failure and
                // leaves the list unchanged.
                int result_code = obj.optInt("error_code", -1);
                if (result_code == 0) {
                    // isFirstBoolean is never cleared here, so each successful response replaces
                    // the list rather than appending.
                    if (isFirstBoolean) {
                        fileModels.clear();
                    }
                    JSONObject objData = obj.optJSONObject("data");
                    JSONArray listarray = objData.optJSONArray("list");

                    if (listarray != null) {
                        String json = listarray.toString();
                        Jmodel jmodel = new Jmodel();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(Date.class, new DateSerializer())
                                .registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG).create();
                        // Dates go through the project's Date serializer pair; the "list" array
                        // holds files and is added before folders.
                        jmodel.setData(gson.fromJson(json, new TypeToken<List<FileModel>>() {
                        }.getType()));
                        List<FileModel> list = (List<FileModel>) jmodel.getData();
                        fileModels.addAll(list);
                    }

                    JSONArray dirarray = objData.optJSONArray("dir");
                    if (dirarray != null) {
                        String json = dirarray.toString();
                        Jmodel jmodel = new Jmodel();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(Date.class, new DateSerializer())
                                .registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG).create();
                        jmodel.setData(gson.fromJson(json, new TypeToken<List<DirModel>>() {
                        }.getType()));
                        List<DirModel> list = (List<DirModel>) jmodel.getData();
                        for (int i = 0; i < list.size(); i++) {

                            // At the root the fixed ids 1, 2 and 3 choose icon and colour; id 2 is
                            // also marked as belonging to team documents.
                            if (firstType == 0) {
                                if (list.get(i).getDirId() == 1) {
                                    list.get(i).setDirPic(R.drawable.icon_company_doc);
                                    list.get(i).setDirBg(R.color.company_doc);
                                } else if (list.get(i).getDirId() == 2) {
                                    list.get(i).setDirPic(R.drawable.icon_team_doc);
                                    list.get(i).setDirBg(R.color.team_doc);
                                    list.get(i).setBelongsTeamDoc(1);
                                } else if (list.get(i).getDirId() == 3) {
                                    list.get(i).setDirPic(R.drawable.icon_my_doc);
                                    list.get(i).setDirBg(R.color.my_doc);
                                }
                            }
                            // Gson does not set the isDir flag from this response, so it is forced
                            // on, which the click handler depends on to enter a folder.
                            list.get(i).setIsDir(true);
                        }

                        fileModels.addAll(list);
                    }
                   mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
