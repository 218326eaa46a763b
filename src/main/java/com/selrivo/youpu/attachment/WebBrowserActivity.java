/*
 * Hosts an in-app browser whose intent extras set the nav title and colour, the start URL, GET
 * (default) or POST with a body, and optionally a headline news item. onCreate configures the
 * WebView, wires the toolbar buttons and loads the URL through conn, keeping it as homeStr for the
 * home button and for opening in another browser. The WebViewClient keeps link navigation inside
 * the view and shows a no-network panel on errors, while the WebChromeClient drives the progress
 * bar and the fallback title. The nav bar's right button opens a popup menu; with a headline item
 * present it also offers share and ignore. Ignore posts to the server, and on success
 * onPostExecute deletes the local item and returns its id.
 */
package com.selrivo.youpu.attachment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.db.MailDb;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Items;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebBrowserActivity extends MFragmentActivity implements View.OnClickListener, MAsyncTask.OnTaskListener {
    public static final String EXTRA_NAV_TITLE = "nav_title";
    /**
     * Colour int for the nav bar; 0 or absent keeps the layout's colour.
     */
    public static final String EXTRA_NAV_BG = "nav_bg";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_HEADLINE_INFO = "headline_info";
    public static final String EXTRA_HEADLINE_CLASS_ID = "headline_class_id";

    public static final int MODEL_NORMAL = 0;
    public static final int MODEL_HEADLINE_NEWS = 1;

    private NavBar navBar;
    private String nav_title;

    private WebView webView;
    private ImageView btn_home, btn_left, btn_right;
    private TextView btn_exit;
    private boolean isExit;
    private String homeStr = "";

    private ProgressBar pb_use;

    private Items mHeadLineNews;
    private int mClassId;

    private PopupWindow popupWindow;

    private int mModel;

    public static final String POSTDATA = "postData";
    /**
     * Extra key for the request style; its value is POST (1) or GET (2), and GET is used when it
     * is absent.
     */
    public static String REQUEST_STYLE = "requestStyle";

    public static int POST = 1;
    public static int GET = 2;

    private int requestStyle;

    /**
     * Body sent only when requestStyle is POST.
     */
    public String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attachment_browser);
        nav_title = getIntent().getStringExtra(EXTRA_NAV_TITLE);
        int nav_bg = getIntent().getIntExtra(EXTRA_NAV_BG, 0);
        String url = getIntent().getStringExtra(EXTRA_URL);
        mModel = getIntent().getIntExtra(EXTRA_MODEL, MODEL_NORMAL);
        requestStyle = getIntent().getIntExtra(REQUEST_STYLE, GET);
        postData = getIntent().getStringExtra(POSTDATA);
        // Null when no headline extra is given; the popup then leaves out the share and ignore
        // entries.
        mHeadLineNews = (Items) getIntent().getSerializableExtra(EXTRA_HEADLINE_INFO);
        mClassId = getIntent().getIntExtra(EXTRA_HEADLINE_CLASS_ID, 0);

        pb_use = (ProgressBar) findViewById(R.id.pb_use);

        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        if (!TextUtils.isEmpty(nav_title)) {
            navBar.setTitle(nav_title);
        }
        if (nav_bg != 0) {
            navBar.setBackgroundColor(nav_bg);
        }

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode fits the page to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        isExit = false;
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSaveFormData(false);
        ws.setSavePassword(false);
        ws.setAppCacheEnabled(true);
        // The cache limit is 10 * 1024 = 10240 bytes.
        ws.setAppCacheMaxSize(10 * 1024);
        webView.setWebViewClient(wvc);
        webView.setWebChromeClient(wcc);
        webView.setDownloadListener(new ESNWebViewDownLoadListener());

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_right = (ImageView) findViewById(R.id.btn_right);
        btn_exit = (TextView) findViewById(R.id.btn_exit);
        btn_home.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        findViewById(R.id.ll_wuwangluo).setOnClickListener(this);

        // The listener returns false, so the WebView still handles each touch after taking focus.
        webView.setOnTouchListener(touchListener);

        // Nothing loads when the URL extra is absent or empty.
        if (!TextUtils.isEmpty(url)) {
            homeStr = url;
            conn(url);
        }
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.webView:
                    webView.requestFocus();

                    break;
            }
            return false;
        }
    };

    WebViewClient wvc = new WebViewClient() {
        // Every link is loaded in this same WebView, and returning true marks it handled, so links
        // do not leave the activity.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            pb_use.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
            findViewById(R.id.ll_wuwangluo).setVisibility(View.VISIBLE);
        };

    };

    WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            view.requestFocus();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when no title extra was given.
            if (TextUtils.isEmpty(nav_title)) {
                navBar.setTitle(title);

            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb_use.setProgress(newProgress);
            // The bar is hidden once loading reaches 100 and shown for any lower value.
            if (newProgress == 100) {
                pb_use.setVisibility(View.GONE);
            } else {
                pb_use.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    private void conn(String urlStr) {
        String url;
        // prepend a scheme only when the address has none
        if (urlStr.contains("http://") || urlStr.contains("https://")) {
            url = urlStr;
        } else {
            url = "http://" + urlStr;
        }
        // POST sends postData as the request body; any other style does a plain load.
        if (requestStyle == POST) {
            webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Does nothing when the page history has no earlier entry.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();

        }
    }

    /**
     * Does nothing when the page history has no later entry.
     */
    private void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();

        }
    }

    /**
     * The exit button only reloads the current page; it does not close the activity.
     */
    private void exit() {
        webView.reload();

    }

    /**
     * The positive button finishes the activity; any other button cancels the dialog.
     */
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                default:
                    dialog.cancel();
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back in page history first. If no history remains after that step, the same
        // key press is also passed to the default handling; e.g. with history [A, B], one press at
        // B returns to A and is passed on. Otherwise isExit is reset and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            if (!webView.canGoBack()) {
                return super.onKeyDown(keyCode, event);

            } else {
                isExit = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wuwangluo:
                findViewById(R.id.ll_wuwangluo).setVisibility(View.GONE);
                webView.reload();
                break;
            case R.id.btn_home:
                conn(homeStr);
                break;
            case R.id.btn_left:
                goBack();
                break;
            case R.id.btn_right:
                goForward();
                break;
            case R.id.btn_exit:
                exit();
                break;
            // Opens homeStr, the start address and not the current page, in an outside app;
            // homeStr has not been through conn, so a scheme-less address is parsed as given.
            case R.id.tv_default_browse:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(homeStr);
                intent.setData(content_url);
                startActivity(intent);
                break;
            // Share only closes the popup.
            case R.id.share:
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.ignore:
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }

                // The ignore request sends the user's token, user id, circle id and the item's
                // content id, with column id fixed at "1"; the reply is handled in onPostExecute
                // as INVOKE_TOUTIAO_SAVEUNLIKE.
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("access_token", UserInfoManager.getInstance().getAccessToken());
                maps.put("muid", "" + UserInfoManager.getInstance().getMuserId());
                maps.put("qzid", "" + UserInfoManager.getInstance().getQzId());
                maps.put("itemid", mHeadLineNews.getContent_id());
                maps.put("columnid", "1");
                MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TOUTIAO,
                        ESNConstants.RequestInterface.INVOKE_TOUTIAO_SAVEUNLIKE, maps, this);
                break;

            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.nav_right_bt:
                popUpWindow(v);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the menu anchored under v. The share and ignore entries are shown only when a
     * headline item is present. The popup's height is copied from v's layout params, which must be
     * LinearLayout.LayoutParams for the cast to work.
     */
    public void popUpWindow(final View v) {
        View view = getLayoutInflater().inflate(R.layout.attachment_browser_pop, null, false);
        view.findViewById(R.id.tv_default_browse).setOnClickListener(this);
        if (null != mHeadLineNews) {
            view.findViewById(R.id.share_indicator).setVisibility(View.VISIBLE);
            view.findViewById(R.id.share).setVisibility(View.VISIBLE);
            view.findViewById(R.id.share).setOnClickListener(this);
            view.findViewById(R.id.ignore_indicator).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ignore).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ignore).setOnClickListener(this);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, lp.height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Older platform versions need a background drawable for outside touches to dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown 8dp below the anchor, converted to pixels for the device density.
        popupWindow.showAsDropDown(v, 0, Util.dip2px(this, 8));
    }

    /**
     * Downloads are not saved by the WebView; the URL is handed to whichever app handles
     * ACTION_VIEW for it.
     */
    private class ESNWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        switch (action) {
            case INVOKE_TOUTIAO_SAVEUNLIKE:
                Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
                }.getType());

                // On success, removes the local items row whose id matches, with the id escaped as
                // an SQL string, shows a toast, returns the id under "headline_id" with RESULT_OK
                // and finishes. Any other code shows the server's error description in a toast.
                if ("0".equals(jmodel.getError_code())) {
                    MailDb.getInstance().delete("delete from items where id = "
                            + DatabaseUtils.sqlEscapeString(String.valueOf(mHeadLineNews.getId())));
                    MLog.showToast(this, "忽略成功");
                    Intent intent = new Intent();
                    intent.putExtra("headline_id", mHeadLineNews.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MLog.showToast(this, jmodel.getError_description());
                }
                break;

            default:
                break;
        }
    }
}
