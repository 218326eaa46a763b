package com.selrivo.youpu.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrivo.youpu.library.GalleryActivity;
import com.galnovex.cysatec.R;
import com.selrivo.youpu.library.adapter.FloderListAdapter;
import com.selrivo.youpu.library.model.MediaModel;
import com.galnovex.cysatec.base.esn.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one directory level. Tapping a folder stacks another instance for that folder. With no
 * path argument, it shows the storage roots.
 */
public class FolderListFragment extends Fragment {

    private GalleryActivity mActivity;
    public final static String STACK = FolderListFragment.class.getSimpleName();
    public static final String PATH = "path";

    private ListView list;
    private String path;
    private List<MediaModel> files = new ArrayList<>();
    private View view;
    private FloderListAdapter mAdapter;
    private Context mContext;
    private int size = 0;
    private int fileSize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means no parent layout params are applied to the view.
        view = inflater.inflate(R.layout.fragment_view_folder, null);
        mContext = getActivity();
        mActivity = (GalleryActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument leaves path null, which selects the storage-root listing.
            path = bundle.getString("path");
        }
        list = (ListView) view.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String curpath = files.get(position).getUrl();
                File file = new File(curpath);
                // A folder opens a new fragment added on top and recorded on the back stack, so
                // Back returns to this level.
                if (file.isDirectory()) {
                    FolderListFragment fragment = new FolderListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(PATH, curpath);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment, fragment);
                    transaction.addToBackStack(STACK);
                    transaction.commit();
                } else {
                    files.get(position).setStatus(!files.get(position).isStatus());
                    if (files.get(position).isStatus()) {
                        size++;
                    } else {
                        size--;
                    }

                    // fileSize counts only the selectable files found by getFileList, never
                    // folders. This is why "全不选" appears only once every file here is selected.
                    if (size == fileSize) {
                        mActivity.setRightText("全不选");
                    } else {
                        mActivity.setRightText("全选");
                    }
                    mActivity.setUploadText(size);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    public List<MediaModel> getSelectList() {
        List<MediaModel> models = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Directories are never returned, even if their status is set.
            File file = new File(files.get(i).getUrl());
            if (!file.isDirectory()) {
                if (files.get(i).isStatus()) {
                    models.add(files.get(i));
                }
            }
        }
        return models;
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mAdapter = new FloderListAdapter(mContext, files);
                    list.setAdapter(mAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    public int selectAllOrNo(boolean bool) {
        // Only non-directory entries are counted and changed. The method returns that count when
        // selecting and 0 when clearing.
        size = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i).getUrl());
            if (!file.isDirectory()) {
                size++;
                files.get(i).setStatus(bool);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (bool) {
            return size;
        } else {
            size = 0;
            return size;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listing runs on a plain thread. Message 1 then creates the adapter on the main thread
        // from the filled list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch on this thread before the handler reads it.
                files.clear();
                if (TextUtils.isEmpty(path)) {
                    if (FileUtil.hasSDCard()) {
                        // 运行mount命令，获取命令的输出，得到系统中挂载的所有目录
                        Process proc = null;
                        BufferedReader br = null;
                        try {
                            Runtime rt = Runtime.getRuntime();
                            proc = rt.exec("mount");
                            InputStream is = proc.getInputStream();
                            InputStreamReader isr = new InputStreamReader(is);
                            br = new BufferedReader(isr);
                            String line = null;
                            // Each mount line is split on spaces and the second field is used as
                            // the mount point. For example, "dev /mnt/extSdCard vfat rw" gives
                            // "/mnt/extSdCard". Any exception is swallowed, leaving no card
                            // entries.
                            while ((line = br.readLine()) != null) {
                                // 只保留外置SD卡的挂载目录
                                if (line.contains("extSdCard")) {
                                    String str[] = line.split(" ");
                                    String path = str[1];
                                    File file = new File(path);
                                    if (file.isDirectory()) {
                                        files.add(new MediaModel(file.getPath(), false, false, file.getName(), file.getName(), file.lastModified(), file.length(),"folder"));
                                    }
                                }
                            }
                            isr.close();
                        } catch (Exception e) {
                        } finally {
                            closeMount(br, proc);
                        }
                    }

                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File file = Environment.getExternalStorageDirectory();
                        if (file.isDirectory()) {
                            // When an external card entry exists, primary storage is added as one
                            // folder entry beside it. Otherwise its contents are listed directly
                            // at the root.
                            if (FileUtil.hasSDCard() && files.size() > 0) {
                                files.add(new MediaModel(file.getPath(), false, false, file.getName(), file.getName(), file.lastModified(), file.length(),"folder"));
                            } else {
                                getFileList(file.getPath());
                            }
                        }
                    }
                } else {
                    getFileList(path);
                }
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void getFileList(String path) {
        File file = new File(path);
        File flist1[] = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // added.
        if (flist1 == null) {
            return;
        }

        for (int i = 0; i < flist1.length; i++) {
            File f = flist1[i];
            String filePath = f.getPath();
            // 如果是文件夹
            if (f.isDirectory()) {
                files.add(new MediaModel(f.getPath(), false, false, f.getName(), f.getName(), f.lastModified(), f.length(),"folder"));
            } else {
                // This is the file extension, not a MIME type. Matching is case-sensitive, so
                // "PDF" is not accepted.
                String mimeType = getMimeType(filePath);
                boolean flag = false;
                if ("doc".equals(mimeType)
                        || "docx".equals(mimeType)
                        || "wps".equals(mimeType)
                        || "dps".equals(mimeType)
                        || "wpt".equals(mimeType)) {
                    flag = true;
                } else if ("pot".equals(mimeType)
                        || "potx".equals(mimeType)
                        || "ppt".equals(mimeType)
                        || "pptx".equals(mimeType)
                        || "dpt".equals(mimeType)
                        || "pps".equals(mimeType)
                        || "ppsx".equals(mimeType)) {
                    flag = true;
                } else if ("xls".equals(mimeType)
                        || "xlsx".equals(mimeType)) {
                    flag = true;
                } else if ("txt".equals(mimeType)) {
                    flag = true;
                } else if ("pdf".equals(mimeType)) {
                    flag = true;
                } else if ("rar".equals(mimeType) || "zip".equals(mimeType)) {
                    flag = true;
                } else if ("avi".equals(mimeType)
                        || "rmvb".equals(mimeType)
                        || "rm".equals(mimeType)
                        || "asf".equals(mimeType)
                        || "divx".equals(mimeType)
                        || "mpg".equals(mimeType)
                        || "mpeg".equals(mimeType)
                        || "mpe".equals(mimeType)
                        || "wmv".equals(mimeType)
                        || "mp4".equals(mimeType)
                        || "mkv".equals(mimeType)
                        || "vob".equals(mimeType)
                        || "flv".equals(mimeType)) {
                    flag = true;
                } else if ("jpg".equals(mimeType)
                        || "jpeg".equals(mimeType)
                        || "bmp".equals(mimeType)
                        || "psd".equals(mimeType)
                        || "divx".equals(mimeType)
                        || "gif".equals(mimeType)
                        || "png".equals(mimeType)
                        || "tiff".equals(mimeType)) {
                    flag = true;
                } else if ("mp3".equals(mimeType)
                        || "wav".equals(mimeType)
                        || "wma".equals(mimeType)) {
                    flag = true;
                }
                if (flag) {
                    // Empty files are skipped and not counted in fileSize.
                    if (f.length() > 0) {
                        files.add(new MediaModel(f.getPath(), false, false, f.getName(), f.getName(), f.lastModified(), f.length(), mimeType));
                        fileSize++;
                    }
                }
            }
        }
    }

    public static String getMimeType(String url) {
        // For example, "a/b.tar.gz" gives "gz". With no dot, lastIndexOf returns -1, so the whole
        // string is returned.
        return url.substring(url.lastIndexOf(".") + 1);
    }

    /**
     * 获取内置SD卡路径
     */
    public String getInnerSDCardPath() {
        // Returns "" when primary storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return "";
        }
    }

    /**
     * 获取外置SD卡路径
     */
    public List<String> getExtSDCardPath() {
        // Returns an empty list if the mount command fails or no line matches.
        List<String> lResult = new ArrayList<String>();
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime rt = Runtime.getRuntime();
            proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // 只保留外置SD卡的挂载目录
                if (line.contains("extSdCard")) {
                    String str[] = line.split(" ");
                    String path = str[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception e) {
        } finally {
            closeMount(br, proc);
        }
        return lResult;
    }

    private static void closeMount(BufferedReader br, Process proc) {
        if (br != null) {
            try {
                br.close();
            } catch (IOException e) {
            }
        }
        if (proc != null) {
            proc.destroy();
        }
    }

}
