package com.selrivo.youpu.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.FolderNum;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.HashMap;

/**
 * 邮箱
 */
public class MemailActivity extends MFragmentActivity2 implements
        OnClickListener, OnTaskListener {

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void startNewIntance(Activity act) {
        act.startActivity(new Intent(act, MemailActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.app_memail);

        NavBar nb = (NavBar) findViewById(R.id.nav_bar);
        // The same listener handles the nav bar, the five box rows and the compose button, and
        // onClick tells them apart by view id.
        nb.setOnClickListener(this);
        findViewById(R.id.rl_memail_inbox).setOnClickListener(this);
        findViewById(R.id.rl_memail_inbox_noread).setOnClickListener(this);
        findViewById(R.id.rl_memail_outbox).setOnClickListener(this);
        findViewById(R.id.rl_memail_draftbox).setOnClickListener(this);
        findViewById(R.id.rl_memail_deletedbox).setOnClickListener(this);
        findViewById(R.id.memail_add).setOnClickListener(this);

        pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pull_refresh_scrollview
                .setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase refreshView) {
                        // Pulling down refetches the folder counts. Pulling up does nothing, since
                        // this screen shows only the fixed list of boxes.
                        requestDate();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                    }

                });
        requestDate();

    }

    /**
     * Asks for the per-folder message counts with no parameters; the reply arrives in
     * onPostExecute and fills the badges.
     */
    final void requestDate() {
        HashMap<String, String> params = new HashMap<String, String>();
        MAsyncTask.invokeApi(InvokeRequestCategory.MESSAGE,
                RequestInterface.INVOKE_MESSAGE_FOLDERNUM, params, this);
    }

    @Override
    public void onClick(View v)
    {
        // Records the click for the event trace before any navigation starts.
        NBSEventTrace.onClickEvent(v);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        switch (v.getId()){
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.memail_add:
                AddMemailActivity.startNewInstance(MemailActivity.this);
                break;
            case R.id.rl_memail_inbox:
                // MB_TYPE picks which box MemailBoxActivity shows: 0 inbox, 1 unread, 2 outbox, 3
                // drafts, 4 deleted. All five use request code 0, so onActivityResult cannot tell
                // them apart.
                bundle.putInt("MB_TYPE", 0);
                intent.putExtras(bundle);
                intent.setClass(MemailActivity.this, MemailBoxActivity.class);
                startActivityForResult(intent, 0);
                break;

            case R.id.rl_memail_inbox_noread: {
                Bundle b = new Bundle();
                b.putInt("MB_TYPE", 1);
                Intent i = new Intent();
                i.putExtras(b);
                i.setClass(MemailActivity.this, MemailBoxActivity.class);
                startActivityForResult(i, 0);
            }
                break;
            case R.id.rl_memail_outbox: {
                Bundle b = new Bundle();
                b.putInt("MB_TYPE", 2);
                Intent i = new Intent();
                i.putExtras(b);
                i.setClass(MemailActivity.this, MemailBoxActivity.class);
                startActivityForResult(i, 0);
            }
            break;
            case R.id.rl_memail_draftbox: {
                Bundle b = new Bundle();
                b.putInt("MB_TYPE", 3);
                Intent i = new Intent();
                i.putExtras(b);
                i.setClass(MemailActivity.this, MemailBoxActivity.class);
                startActivityForResult(i, 0);
            }
            break;
            case R.id.rl_memail_deletedbox: {
                Bundle b = new Bundle();
                b.putInt("MB_TYPE", 4);
                Intent i = new Intent();
                i.putExtras(b);
                i.setClass(MemailActivity.this, MemailBoxActivity.class);
                startActivityForResult(i, 0);
            }
            // This case has no break of its own and falls through to default, which only breaks,
            // so it ends the same way as the others.
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any box screen is passed up to whoever opened this screen, so that
        // caller can tell something changed here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }

    }

    @Override
    public void onPreExecute(TaskMessage taskMsg, RequestInterface tag) {
    }

    private PullToRefreshScrollView pull_refresh_scrollview;

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after init, so counts are refetched
        // whenever the user comes back from a box or compose screen.
        requestDate();
        super.onResume();
    }

    @Override
    public void onPostExecute(TaskMessage taskMsg, RequestInterface tag,
                              String json) {

        // The spinner is cleared before parsing so it stops even when the reply carries an error
        // code.
        if (pull_refresh_scrollview != null) {
            pull_refresh_scrollview.onRefreshComplete();
        }
        Jmodel jmodel = GsonUtils.getJmodel(json, FolderNum.class);
        // Only an error code of exactly the string "0" counts as success; any other value,
        // including null, shows the server's description instead.
        if ("0".equals(jmodel.getError_code())) {

            FolderNum folder = (FolderNum) jmodel.getData();
            // A count of zero hides its badge instead of showing "0"; each of the five badges
            // follows the same rule on its own.
            if (folder.getReceiveNum() != 0) {
                setText(R.id.tv_memail_receiveNum, folder.getReceiveNum() + "");
                findViewById(R.id.tv_memail_receiveNum).setVisibility(
                        View.VISIBLE);
            } else {
                findViewById(R.id.tv_memail_receiveNum).setVisibility(
                        View.GONE);
            }

            if (folder.getNoreadNum() != 0) {
                setText(R.id.tv_memail_noreadNum, folder.getNoreadNum() + "");
                findViewById(R.id.tv_memail_noreadNum).setVisibility(
                        View.VISIBLE);
            } else {
                findViewById(R.id.tv_memail_noreadNum)
                        .setVisibility(View.GONE);
            }

            if (folder.getDraftNum() != 0) {
                setText(R.id.tv_memail_draftNum, folder.getDraftNum() + "");
                findViewById(R.id.tv_memail_draftNum).setVisibility(
                        View.VISIBLE);
            } else {
                findViewById(R.id.tv_memail_draftNum).setVisibility(View.GONE);
            }
            if (folder.getSendNum() != 0) {
                setText(R.id.tv_memail_sendNum, folder.getSendNum() + "");
                findViewById(R.id.tv_memail_sendNum).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_memail_sendNum).setVisibility(View.GONE);
            }

            if (folder.getDeleteNum() != 0) {
                setText(R.id.tv_memail_deleteNum, folder.getDeleteNum() + "");
                findViewById(R.id.tv_memail_deleteNum)
                        .setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_memail_deleteNum)
                        .setVisibility(View.GONE);
            }
        } else {
            MLog.showToast(context, jmodel.getError_description());
        }
    }
}
