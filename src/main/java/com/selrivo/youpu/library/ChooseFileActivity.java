package com.selrivo.youpu.library;

import com.galnovex.cysatec.R;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjy.http.download.DownLoadData;
import com.hjy.http.upload.FileUploadManager;
import com.hjy.http.upload.listener.OnUploadProgressListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.selrivo.youpu.library.events.PublishUpLoadProgressEvent;
import com.selrivo.youpu.library.events.UpdateLibraryListEvent;
import com.selrivo.youpu.library.fragment.ChooseFileFragment;
import com.selrivo.youpu.library.model.MediaModel;
import com.selrivo.youpu.library.utilties.MediaChooserConstants;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.EncryptUtil;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.FileInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件夹选择界面:Activity选择界面
 */
public class ChooseFileActivity extends MFragmentActivity implements
        View.OnClickListener, MAsyncTask.OnTaskListener {

    private NavBar mNavBar;
    public static final String MODELS = "models";
    public static final String LISTTYPE = "list_type";
    public static final String TYPE = "type";
    private LinearLayout directory;
    private int pad;
    private TextView upload, cancel;
    private RelativeLayout myFile;
    private HashMap<String, String> params = new HashMap<String, String>();
    private List<MediaModel> models = new ArrayList<MediaModel>();
    public List<String> nameList = new ArrayList<String>();
    private ChooseFileFragment fragment = null;
    private int firstType, secondType, thirdType;
    private int listType;
    private int grey;
    DownLoadData downLoadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        mNavBar = (NavBar) findViewById(R.id.nav_bar);
        pad = (int) getResources().getDimension(R.dimen.public_middle_padding);
        getWindow().setBackgroundDrawable(null);
        Bundle b = getIntent().getExtras();
        grey = getResources().getColor(R.color.default_text);
        if (b != null) {
            // These extras replace the field defaults, so a missing key leaves models or nameList
            // null.
            models = (List<MediaModel>) b.getSerializable(MODELS);
            nameList = (List<String>) b.getSerializable("namelist");
            listType = b.getInt(LISTTYPE);
            firstType = b.getInt("first_type");
            secondType = b.getInt("second_type");
            thirdType = b.getInt("third_type");
        }
        directory = (LinearLayout) findViewById(R.id.directory);
        upload = (TextView) findViewById(R.id.upload);
        cancel = (TextView) findViewById(R.id.cancel);
        myFile = (RelativeLayout) findViewById(R.id.my_file);
        upload.setOnClickListener(this);
        cancel.setOnClickListener(this);
        myFile.setOnClickListener(this);

        fragment = new ChooseFileFragment();
        // The fragment gets the same extras, so it starts from the same folder types.
        fragment.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();

        directory.removeAllViews();
        mNavBar.setOnClickListener(this);
        // An empty path starts at the library root, which is the one entry that also hides cancel.
        if (nameList == null || nameList.size() == 0) {
            nameList = new ArrayList<String>();
            nameList.add("文库");
            addDirTextView(true, "文库");
        } else {
            for (int i = 0; i < nameList.size(); i++) {
                // Only the first crumb has no ">" arrow; cancel and upload follow the last name in
                // the path.
                addDirTextView(i == 0 ? true : false, nameList.get(i));
                if (i == (nameList.size() - 1)) {
                    visibleCancel(nameList.get(nameList.size() - 1));
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The pop and the folder type resets below still run after the super call, keeping the
        // path in step with the fragment back stack.
        super.onBackPressed();
        if(nameList.size()>0)
            nameList.remove(nameList.size() - 1);
        if(nameList.size()>0)
            visibleCancel(nameList.get(nameList.size() - 1));
        // The path depth matches the folder level: below 3 entries there is no third type, below 2
        // there is no second type.
        if (nameList.size() < 3) {
            fragment = (ChooseFileFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            fragment.thirdType = 0;
            if (nameList.size() < 2) {
                fragment.thirdType = 0;
                fragment.secondType = 0;
            }
        }
        // Drops the last breadcrumb view to match the name removed from the path.
        int count = directory.getChildCount();
        if (count > 0)
            directory.removeViewAt(count - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Context mContext = this;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.nav_left_bt) {
            onBackPressed();
        } else if (viewId == R.id.cancel) {
            onBackPressed();
        } else if (viewId == R.id.upload) {
            // The chosen folder types are read from the fragment, because it tracks navigation
            // inside the folders.
            fragment = (ChooseFileFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            firstType = fragment.firstType;
            secondType = fragment.secondType;
            thirdType = fragment.thirdType;
            // Upload is refused until a second-level folder is chosen.
            if (secondType == 0) {
                UtlsTools.showShortToast(mContext, "必须选择上传到哪个文件夹");
            } else {
                UtlsTools.showShortToast(mContext, "正在为你加密传输……");
                params.put("first_type", String.valueOf(firstType));
                params.put("third_type", String.valueOf(thirdType));
                params.put("second_type", String.valueOf(secondType));
                // Uploads run one after another on a single background thread; shutdown still lets
                // the queued job finish after the activity closes.
                ExecutorService exec =  Executors.newSingleThreadExecutor() ;
                exec.execute(new Runnable()  {
                    @Override
                    public void run() {
                        for (int k = 0; k < models.size(); k++) {
                            MediaModel fileModel = models.get(k);
                            // 将文件保存数据库
                            String fileName = UUID.randomUUID().toString()
                                    .replaceAll("-", "");
                            downLoadData = new DownLoadData(
                                    fileModel.getName(), fileModel.getSize(),
                                    0, fileModel.getUrl(),
                                    DateUtil.getTimeStamp(new Date()), 0, 2, 0,
                                    fileName);
                            // Each file is saved to the database before it is uploaded, so the
                            // progress listener can update the record by file name.
                            DbInfo.DownLoadInfo.saveInfos(downLoadData);
                            String url =MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.FILESYS,
                                    ESNConstants.RequestInterface.ACTION_UPLOAD_FILE, null);
                            Map<String, String> map = EncryptUtil.getParams(url);
                            map.put("listType", String.valueOf(listType));
                            EncryptUtil.sortTreeMapWithKT(map);
                            String result = FileUploadManager.getInstance().uploadFileSync(progressAware,
                                    map, fileName, fileModel.getUrl(), fileModel.getMimeType(), url, onUploadListener, null, downLoadData);
                            Log.i("UrlManager", "result" + result);
                            // A null upload result is skipped with no message.
                            if (result != null) {
                                Jmodel jmodel = GsonUtils.getJmodel(result,
                                        FileInfo.class);
                                nameList.size();
                                // Error code "0" means success; only a positive fid is registered
                                // with the library API.
                                if ("0".equals(jmodel.getError_code())) {
                                    FileInfo f = (FileInfo) jmodel.getData();
                                    if (f.getFid() > 0) {
                                        params.put("fname", f.getFname());
                                        params.put("fid", String.valueOf(f.getFid()));
                                        // params is shared, so fname and fid are overwritten by
                                        // each file in turn.
                                        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC,
                                                ESNConstants.RequestInterface.INVOKE_DOC_UPLOAD,
                                                params, ChooseFileActivity.this);
                                    } else {
                                        // Runs on the worker thread, so failures reach the UI
                                        // through mHandler.
                                        Message msg = new Message();
                                        msg.what = MSG_JUST_RECEIVE;
                                        msg.obj = "上传失败";
                                        mHandler.sendMessage(msg);
                                    }

                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_JUST_RECEIVE;
                                    msg.obj = jmodel.getError_description();
                                    mHandler.sendMessage(msg);
                                }
                            }

                        }

                    }
                });
                exec.shutdown();
                // The activity closes right away and does not wait for the uploads.
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (viewId == R.id.my_file) {
            finish();
        }
    }

    /**
     * One-based count of confirmed uploads; the list refresh event is posted when it reaches
     * models.size().
     */
    int i = 1;

    @Override
    public void finish() {
        firstType = 0;
        secondType = 0;
        thirdType = 0;
        nameList.clear();
        super.finish();
    }

    private static final int MSG_JUST_RECEIVE = 0x02;
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Jmodel jmodel = (Jmodel) msg.obj;
                    UtlsTools.showShortToast(mContext, jmodel.getError_description());
                    break;
                case MSG_JUST_RECEIVE:
                    UtlsTools.showShortToast(mContext, (CharSequence) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface) {

    }

    private OnUploadProgressListener onUploadListener = new OnUploadProgressListener() {


        @Override
        public void onProgress(long totalSize, long currSize, int percent, DownLoadData downLoadData) {
            if(downLoadData!=null) {
                downLoadData.setCompeleteSize(currSize);
                downLoadData.setProgress(percent);
                // At 100 percent the record is marked complete with the full size and saved before
                // the event is posted.
                if (percent >= 100) {
                    downLoadData.setCompeleteSize(downLoadData.getSize());
                    DbInfo.DownLoadInfo.updataInfos(downLoadData.getCompeleteSize(), 100, downLoadData.getFilename());
                }
                EventBus.getDefault().post(new PublishUpLoadProgressEvent(percent, downLoadData));
            }
        }

    };

    /**
     * Dummy progress target; progress is reported through onUploadListener and EventBus.
     */
    private ProgressAware progressAware = new ProgressAware() {
        @Override
        public int getId() {
            return 0;
        }

        @Override
        public boolean isCollected() {
            return false;
        }

        @Override
        public boolean setProgress(int progress) {
            return false;
        }

        @Override
        public void setVisibility(int visibility) {

        }

        @Override
        public View getWrappedView() {
            return null;
        }
    };

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestInterface,
                              String s) {
        switch (requestInterface) {
            case INVOKE_DOC_UPLOAD:
                Jmodel jmodel0 = GsonUtils.getJmodel(s, null);
                if ("0".equals(jmodel0.getError_code())) {
                    UtlsTools.showShortToast(mContext, "上传成功：" + i);// 请求网络成功！
                    // Only the upload that brings the count to models.size() posts the refresh, so
                    // a failed file means no refresh.
                    if (i == models.size())
                        EventBus.getDefault().post(new UpdateLibraryListEvent());
                    i++;
                } else {
                    UtlsTools.showShortToast(mContext, jmodel0.getError_description());
                }
                break;
            default:
                break;
        }
    }

    public void visibleCancel(String name) {
        // The library root cannot be an upload target, so upload is disabled and the root shows
        // the my-file entry.
        if ("文库".equals(name)) {
            cancel.setVisibility(View.GONE);
            myFile.setVisibility(View.VISIBLE);
            upload.setClickable(false);
            upload.setBackgroundResource(R.drawable.dark_grey_button_bg);
            upload.setText("上传至：");
        } else {
            cancel.setVisibility(View.VISIBLE);
            myFile.setVisibility(View.GONE);
            upload.setClickable(true);
            upload.setBackgroundResource(R.drawable.user_button_bg);
            upload.setText("上传至：" + name);
        }

    }

    /**
     * Adds one breadcrumb; every entry except the root gets a ">" in front.
     */
    public void addDirTextView(boolean isHome, String name) {
        LinearLayout linear = new LinearLayout(mContext);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(mContext);
        textView.setText(name);
        textView.setTextColor(grey);
        textView.setTextSize(15);
        if (!isHome) {
            TextView arrow = new TextView(mContext);
            arrow.setTextColor(grey);
            arrow.setTextSize(15);
            arrow.setText(">");
            arrow.setPadding(pad, 0, pad, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linear.addView(arrow, lp);
        }
        LinearLayout.LayoutParams x = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linear.addView(textView, x);

        directory.addView(linear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    /**
     * 获取媒体文件的 Uri
     */
    private Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns null if the folder cannot be created or the type is neither 1 (jpg) nor 2 (mp4).
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                MediaChooserConstants.folderName);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    private void addMedia(ArrayList<String> files, ArrayList<String> val) {
        for (String string : val) {
            files.add(string);
        }
    }


}
