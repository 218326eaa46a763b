/*
 * Shows one library document: it previews the file in a WebView and lets the user delete it,
 * download it, follow or unfollow it, and open an info popup. The activity starts either with a
 * serialized FileModel under MODEL or with an id string under FIDS. For a preview it first asks
 * for a view code, then asks for preview data with the fids, then renders through previewUrl. All
 * server replies come back through onPostExecute, which updates the shared fileModel, codeModel
 * and downLoadData. Downloads are queued on a single background thread, saved to DbInfo, and
 * report progress through EventBus.
 */
package com.selrivo.youpu.library;

import com.galnovex.cysatec.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hjy.http.download.DownLoadData;
import com.hjy.http.download.DownloadManager;
import com.hjy.http.download.FileDownloadTask;
import com.hjy.http.download.listener.OnDownloadProgressListener;
import com.hjy.http.download.listener.OnDownloadingListener;
import com.hjy.http.upload.progressaware.ProgressAware;
import com.selrivo.youpu.library.dialog.CustomDialogBottom;
import com.selrivo.youpu.library.events.PublishDownProgressEvent;
import com.selrivo.youpu.library.events.UpdateLibraryEvent;
import com.selrivo.youpu.library.model.CodeModel;
import com.selrivo.youpu.library.model.FileModel;
import com.selrivo.youpu.library.utilties.UtlsTools;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.db.DbInfo;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.galnovex.cysatec.base.esn.util.DownloadUtil;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.RelativeDateFormat;
import com.galnovex.cysatec.base.esn.view.EmptyView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类注释:文件详情
 */
public class LibraryContentActivity extends MFragmentActivity2 implements MAsyncTask.OnTaskListener {
    private WebView mWebView;
    private NavBar mNavBar;
    /**
     * Delete and download are shown or hidden by previewUrl from the model's canDelete and
     * canDownload flags; attention is restyled from the follow status.
     */
    private TextView delete, download, attention;
    /**
     * Comes from the intent or is replaced by the first item of a preview response; every action
     * checks that it is non-null and that getFid() is positive.
     */
    private FileModel fileModel;
    /**
     * Stays null until a view-code response arrives; previewUrl requests one when it is missing
     * and the status is 2.
     */
    private CodeModel codeModel;
    /**
     * Id string sent as the "fids" parameter of the preview request; it is rewritten from the
     * model's fid whenever a model is loaded.
     */
    private String fids;
    private EmptyView emptyView;
    /**
     * Returned in UpdateLibraryEvent so the receiver can find the list item; Bundle.getInt gives 0
     * when the extra is absent.
     */
    private int pos;
    private int blue, gray;
    public static final String FIDS = "fids";
    private Context mContext;
    /**
     * Target folder for downloads; isInDownloadDir only accepts paths that resolve inside it.
     */
    private File fileDir;
    private PopupWindow popupWindow;
    public static final String MODEL = "model";
    /**
     * A single worker thread, so each queued download's DB save and start run one at a time in
     * submit order; onDestroy shuts it down.
     */
    private ExecutorService exec = Executors.newSingleThreadExecutor();
    /**
     * Built from fileModel wherever fileModel is set with a positive fid, so the handlers that use
     * it rely on the fid check.
     */
    private DownLoadData downLoadData = null;

    /**
     * Reports the final outcome as a toast; the isFinishing guard stops toasts from appearing
     * while the activity is closing.
     */
    private OnDownloadingListener onDownloadingListener = new OnDownloadingListener() {

        @Override
        public void onDownloadFailed(FileDownloadTask task, int errorType, String msg) {
            if (!isFinishing()) UtlsTools.showLongToast(mContext, msg);//下载失败
        }

        @Override
        public void onDownloadSucc(FileDownloadTask task, File outFile) {
            if (!isFinishing()) UtlsTools.showLongToast(mContext, "下载成功");//下载成功
        }
    };

    /**
     * Last percentage worked out by the progress listener, kept as a field between callbacks.
     */
    int progress = 0;

    /**
     * Skips updates while the record is paused; otherwise it stores the byte count and a
     * percentage, and posts it on EventBus. Example: totalSize 2000 gives rate 20, so current 500
     * gives progress 25. At 100 or more, completion is written to DbInfo, keyed by filename.
     */
    private OnDownloadProgressListener onDownloadProgressListener = new OnDownloadProgressListener() {

        @Override
        public void onProgressUpdate(DownLoadData currData, FileDownloadTask downloadInfo, long current, long totalSize) {
            if (!currData.isPause()) {
                currData.setCompeleteSize(current);
                float rate = totalSize / 100f;
                progress = (int) (current / rate);
                currData.setProgress(progress);
                if (progress >= 100) {
                    DbInfo.DownLoadInfo.updataInfos(currData.getSize(), 100, currData.getFilename());
                }
                EventBus.getDefault().post(new PublishDownProgressEvent(progress, currData));
            }
        }
    };

    /**
     * Given to DownloadManager with fixed answers: no view, id 0, and setProgress ignores its
     * value and returns true. Progress is shown through the listener above instead.
     */
    private ProgressAware progressAware = new ProgressAware() {

        @Override
        public View getWrappedView() {
            return null;
        }

        @Override
        public boolean isCollected() {
            return false;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public void setVisibility(int visibility) {

        }

        @Override
        public boolean setProgress(int percent) {
            return true;
        }

    };

    /**
     * Turns message codes 1 and 2 into success or failure toasts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!isFinishing()) UtlsTools.showShortToast(mContext, "下载成功");
                    break;
                case 2:
                    if (!isFinishing()) UtlsTools.showShortToast(mContext, "下载失败，请检查你有没有权限");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds views and click handlers, reads the extras to start loading, then sets up the WebView.
     */
    @Override
    protected void init(Bundle bundle) {
        setContentView(R.layout.activity_library_content);
        mContext = this;
        emptyView = (EmptyView) findViewById(R.id.empty);
        mWebView = (WebView) findViewById(R.id.webview);
        mNavBar = (NavBar) findViewById(R.id.nav_bar);
        delete = (TextView) findViewById(R.id.delete);
        download = (TextView) findViewById(R.id.download);
        attention = (TextView) findViewById(R.id.attention);
        // Clicks on the nav bar go to onClick, which handles the nav_right_bt id that opens the
        // info popup.
        mNavBar.setOnClickListener(this);
        delete.setOnClickListener(this);
        download.setOnClickListener(this);
        attention.setOnClickListener(this);
        blue = getResources().getColor(R.color.attention_blue);
        gray = getResources().getColor(R.color.gray_light_little);
        fileDir = DownloadUtil.getDownloadPath();
        //获取传递进来的Bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable(MODEL) != null) {
                fileModel = (FileModel) extras.getSerializable(MODEL);
                // Builds the saved name. Example: "report" with "pdf" gives "report.pdf", while
                // "report.pdf" is used as is. Because the check is indexOf > 0, a name with a
                // leading dot, such as ".cfg", still gets the extension added.
                String filename = fileModel.getFilename() + "." + fileModel.getFileext();
                if (fileModel.getFilename().indexOf(".") > 0) {
                    filename = fileModel.getFilename();
                }
                // The size and download URL come from the model; the URL is replaced by the invoke
                // URL when a download starts.
                downLoadData = new DownLoadData(filename, fileModel.getFileSize(), 0, fileModel.getFileDownUrl(), fileModel.getCreated(), 0, 1, 0, "");
                mNavBar.setTitle(fileModel.getFilename());
                fids = String.valueOf(fileModel.getFid());
                // codeModel is still null here, so a status-2 file makes previewUrl request the
                // view code first.
                previewUrl();
            }
            pos = extras.getInt("position");
            //获取传递过来的文件id
            if (extras.getString(FIDS) != null && !TextUtils.isEmpty(extras.getString(FIDS))) {
                fids = extras.getString(FIDS);
                getViewCode();
            }
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setSaveEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        //这个两个参数设置网页，全屏
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // On API 21 and above, HTTP content inside HTTPS pages is blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    /**
     * Asks for preview data for the current fids; the reply is handled in the INVOKE_DOC_PREVIEW
     * case, which loads the first model.
     */
    private void startPreviewUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fids", String.valueOf(fids));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_PREVIEW, params, this);
    }

    /**
     * Sends no parameters; the INVOKE_DOC_VIEWCODE reply stores codeModel and then calls
     * startPreviewUrl, so the code is always fetched before the preview.
     */
    private void getViewCode() {
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_VIEWCODE, null, this);
    }

    /**
     * Dispatches on the view id; each branch acts only when fileModel has a positive fid.
     */
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.delete) {
            if (fileModel != null && fileModel.getFid() > 0) {
                // Bottom sheet asking for confirmation; the delete request goes out only when "删除"
                // is tapped, and both buttons close the sheet first.
                final CustomDialogBottom dialogBottom = new CustomDialogBottom(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        R.layout.custom_dialog_bottom, R.style.ThemeDialog);
                dialogBottom.addButton("删除", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBottom.dismiss();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("fid", String.valueOf(fileModel.getFid()));
                        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_DELETEDOC,
                                params, LibraryContentActivity.this);
                    }
                }, false);
                dialogBottom.setCancelButton("取消", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBottom.dismiss();
                    }
                });
                dialogBottom.show();
            }
        } else if (id == R.id.download) {
            if (fileModel != null && fileModel.getFid() > 0) {
                // The download URL is the invoke URL plus "&fid=" and the id; it overwrites the
                // URL stored in downLoadData.
                String url = MAsyncTask.createInvokeUrlNoVersion(ESNConstants.InvokeRequestCategory.DOC,
                        ESNConstants.RequestInterface.INVOKE_DOC_DOWNLOAD, null) + "&fid=" + fileModel.getFid();
                final File file = new File(fileDir, downLoadData.getFilename());
                float percentSize = fileModel.getFileSize() / 100;
                downLoadData.setUrl(url);
                downLoadData.setTime(DateUtil.getTimeStamp(new Date()));
                // Refuses a filename whose canonical path leaves the download folder, for example
                // one with ".." segments.
                if (!isInDownloadDir(file)) {
                    UtlsTools.showShortToast(mContext, "下载失败");
                } else if (file.exists() && file.length() >= downLoadData.getSize()) {
                    UtlsTools.showShortToast(mContext, "已下载过该文件");
                } else {
                    UtlsTools.showShortToast(mContext, "已添加至下载列表");
                    // The DB write and the download start run on the worker thread, not the UI
                    // thread.
                    exec.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A 32-character id without dashes names this task; it is stored in
                            // downLoadData so a later delete can stop the task with getRandomId.
                            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                            downLoadData.setRandomId(uuid);
                            downLoadData.setIsPause(false);
                            // Maps extflag to a download type: 7 gives 2, 6 gives 1, 8 gives 0,
                            // and anything else gives 3. The type is stored in the record and
                            // passed to downloadFile.
                            int type = 0 ;
                            if (fileModel.getExtflag() == 7) {
                                type = 2;
                            } else if (fileModel.getExtflag() == 6) {
                                type = 1;
                            } else if (fileModel.getExtflag() == 8) {
                                type = 0;
                            } else {
                                type = 3;
                            }
                            downLoadData.setFileType(type);
                            // The record is saved before the download starts, so the progress
                            // listener's update by filename can find it.
                            DbInfo.DownLoadInfo.saveInfos(downLoadData);
                            DownloadManager.getInstance(mContext).downloadFile(
                                    type,
                                    file,
                                    uuid,
                                    downLoadData.getUrl(),
                                    progressAware,
                                    onDownloadingListener,
                                    onDownloadProgressListener,
                                    downLoadData);
                        }
                    });
                }
            }

        } else if (id == R.id.attention) {
            // The status is flipped locally before the request is sent; onPostExecute flips it
            // back if the server returns an error, and restyles the button only on success.
            if (fileModel != null && fileModel.getFid() > 0) {
                if (fileModel.getFollowStatus() == 0) {//关注
                    fileModel.setFollowStatus(1);
                } else {//取消关注
                    fileModel.setFollowStatus(0);
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("is_follow", String.valueOf(fileModel.getFollowStatus()));
                params.put("fid", String.valueOf(fileModel.getFid()));
                MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.DOC, ESNConstants.RequestInterface.INVOKE_DOC_FOLLOW, params,
                        LibraryContentActivity.this);
            }
        } else if (id == R.id.nav_right_bt) {
            // The popup is built once, on the first tap after a valid model exists, and reused
            // afterwards. It shows the contributor, name, relative creation time and formatted
            // size.
            if (popupWindow == null && fileModel != null && fileModel.getFid() > 0) {
                View popView = LayoutInflater.from(mContext).inflate(R.layout.library_popmenu, null);
                popupWindow = new PopupWindow(popView, 100, LayoutParams.WRAP_CONTENT);
                popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                TextView pName = (TextView) popView.findViewById(R.id.name);
                TextView pTime = (TextView) popView.findViewById(R.id.time);
                TextView pSize = (TextView) popView.findViewById(R.id.size);
                TextView uName = (TextView) popView.findViewById(R.id.uname);
                uName.setText("贡献者：" + fileModel.getUname());
                pName.setText(fileModel.getFilename());
                pTime.setText(RelativeDateFormat.format(fileModel.getCreated()));
                pSize.setText(FileUtil.formatFileSize(fileModel.getFileSize()));
            }
            // Each tap toggles the popup: it is dismissed if showing, otherwise shown below the
            // right nav button.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(mNavBar.getRightBt(), 10, mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
                    // Focus and outside-touch dismissal are set after showing, and update()
                    // applies them to the visible popup.
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets already queued downloads finish but accepts no new ones.
        exec.shutdown();
        super.onDestroy();
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. A separator is added to the base
     * so that "/dl" does not match "/dl2/x". A null fileDir falls back to the current directory,
     * and any IOException counts as outside.
     */
    private boolean isInDownloadDir(File file) {
        try {
            File base = fileDir != null ? fileDir : new File("");
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
        super.onPreExecute(msg, action);
    }

    /**
     * Puts only FIDS in the extras, so init takes the id path: view code, then preview, then
     * rendering.
     */
    public static void startLibraryContentActivity(Activity context, String fids) {
        Intent intent = new Intent(context, LibraryContentActivity.class);
        //Bundle储放
        Bundle extras = new Bundle();
        //存放文件id
        extras.putString(FIDS, fids);
        //存放到intent中
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Chooses what to show from the status. Status 2 loads the preview URL with "&code=" and the
     * view code, or fetches the code first. Status -1 loads the raw preview URL if there is one.
     * Any other status shows the empty view, with a waiting tip for status 1. It then sets button
     * visibility and the attention style.
     */
    private void previewUrl() {
        if (fileModel != null && fileModel.getFid() > 0) {
            if (fileModel.getStatus() == 2) {
                // The WebView is still made visible below, even while the code request is pending.
                if (codeModel == null) {
                    getViewCode();
                } else if (fileModel.getExtflag() == 7) {
                    String html = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG  src=\"" + fileModel.getFilePreviewUrl() + "&code="
                            + codeModel.getCode() + "\" margin=\"0px\"/></Div></html>";
                    String baseUrl = "https://preview.example";
                    String url = fileModel.getFilePreviewUrl() + "&code=" + codeModel.getCode();
                    mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
                    mWebView.loadUrl(url);
                } else {
                    mWebView.loadUrl(fileModel.getFilePreviewUrl() + "&code=" + codeModel.getCode());
                }
                mWebView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else if (fileModel.getStatus() == -1) {
                if (TextUtils.isEmpty(fileModel.getFilePreviewUrl())) {//不能预览
                    emptyView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    emptyView.setTipTextId(R.string.cant_preview);
                } else {
                    mWebView.loadUrl(fileModel.getFilePreviewUrl());
                    mWebView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                if (fileModel.getStatus() == 1) {
                    emptyView.setTipImage(R.drawable.icon_waiting);
                    emptyView.setTipTextId(R.string.cant_preview_now);
                }
                emptyView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
            if (fileModel.getCanDelete() == 0) {//不能删除
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            if (fileModel.getCanDownload() == 0) {//不能下载
                download.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
            }
            // Only follow status 0 or 1 restyles the button; any other value leaves it as it is.
            switch (fileModel.getFollowStatus()) {
                case 0://没关注
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_attention_cancel);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    attention.setCompoundDrawables(null, drawable, null, null);
                    attention.setTextColor(gray);
                    attention.setText("关注");
                    break;
                case 1://关注了
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_library_attention);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    attention.setCompoundDrawables(null, drawable2, null, null);
                    attention.setTextColor(blue);
                    attention.setText("取消关注");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles replies for all four request types; an error_code of "0" means success in every
     * case.
     */
    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        super.onPostExecute(msg, action, result);
        Jmodel jmodel;
        switch (action) {
            case INVOKE_DOC_DELETEDOC: //删除
                // On success, removes the local copy only if it lies inside the download folder.
                // It then posts UpdateLibraryEvent with the delete flag set and closes the
                // activity.
                jmodel = GsonUtils.getJmodel(result, new TypeToken<FileModel>() {
                }.getType());
                if ("0".equals(jmodel.getError_code())) {
                    UtlsTools.showShortToast(this, "删除成功");
                    File file = new File(fileDir, downLoadData.getFilename());
                    if (isInDownloadDir(file) && file.exists()) {//文件存在
                        file.delete();
                        // Progress below 100 means the task may still be running, so it is stopped
                        // by its random id and URL.
                        if (downLoadData.getProgress() < 100)
                            DownloadManager.getInstance(mContext).onStop(downLoadData.getRandomId(), downLoadData.getUrl());
                    }
                    EventBus.getDefault().post(new UpdateLibraryEvent(false, true, fileModel, pos));
                    finish();
                } else {
                    UtlsTools.showShortToast(this, jmodel.getError_description());
                }
                break;
            case INVOKE_DOC_FOLLOW:
                jmodel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
                }.getType());
                // Reverts the flip made in onClick, so fileModel matches the server again before
                // the error toast.
                if (!"0".equals(jmodel.getError_code())) {
                    fileModel.setFollowStatus(fileModel.getFollowStatus() == 0 ? 1 : 0);
                    UtlsTools.showShortToast(this, jmodel.getError_description());
                    break;
                }
                // Sends the new follow status to the list, then restyles the button and toasts to
                // match it.
                EventBus.getDefault().post(new UpdateLibraryEvent(true, false, fileModel, pos));
                switch (fileModel.getFollowStatus()) {
                    case 0:
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_attention_cancel);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attention.setCompoundDrawables(null, drawable, null, null);
                        attention.setText("关注");
                        UtlsTools.showShortToast(mContext, "取消关注成功");
                        attention.setTextColor(gray);
                        break;
                    case 1:
                        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_library_attention);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        attention.setCompoundDrawables(null, drawable2, null, null);
                        attention.setTextColor(blue);
                        attention.setText("取消关注");
                        UtlsTools.showShortToast(mContext, "关注成功");
                        break;
                    default:
                        break;
                }
                break;
            case INVOKE_DOC_VIEWCODE: //获取code
                jmodel = GsonUtils.getJmodel(result, new TypeToken<CodeModel>() {
                }.getType());
                // Storing the code and then requesting the preview keeps the order that previewUrl
                // needs.
                if ("0".equals(jmodel.getError_code())) {
                    codeModel = (CodeModel) jmodel.getData();
                    startPreviewUrl();
                } else {
                    UtlsTools.showShortToast(this, jmodel.getError_description());
                }
                break;
            case INVOKE_DOC_PREVIEW://预览
                jmodel = GsonUtils.getJmodel(result, new TypeToken<List<FileModel>>() {
                }.getType());
                if ("0".equals(jmodel.getError_code())) {
                    List<FileModel> filemodels = (List<FileModel>) jmodel.getData();
                    if (filemodels != null && filemodels.size() > 0) {
                        // Uses only the first returned model. The record is rebuilt with extflag
                        // and fileext as well, which the intent path does not set. Because
                        // codeModel now exists, a status-2 file loads at once.
                        fileModel = filemodels.get(0);
                        if (fileModel != null && fileModel.getFid() > 0) {
                            String filename = fileModel.getFilename() + "." + fileModel.getFileext();
                            if (fileModel.getFilename().indexOf(".") > 0) {
                                filename = fileModel.getFilename();
                            }
                            downLoadData = new DownLoadData(filename, fileModel.getFileSize(), 0, fileModel.getFileDownUrl(), fileModel.getCreated(), 0, 1, 0, "");
                            downLoadData.setExtflag(fileModel.getExtflag());
                            downLoadData.setFileext(fileModel.getFileext());
                            mNavBar.setTitle(fileModel.getFilename());
                            fids = String.valueOf(fileModel.getFid());
                            previewUrl();
                        }
                    }
                } else {
                    // Closes the activity only when the failure carries a description; with an
                    // empty one the screen stays open.
                    if (!TextUtils.isEmpty(jmodel.getError_description())) {
                        UtlsTools.showShortToast(mContext, jmodel.getError_description());
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

}
