package com.galnovex.cysatec.esn.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.helper.RedirectHelper;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.vo.AcceptData;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.zbar.lib.CKZbarConfig;
import com.zbar.lib.decode.CaptureActivityHandler;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance. Each scan overwrites context and handler, so server replies act on the
 * most recent scan's activity.
 */
public enum ScanResult implements MAsyncTask.OnTaskListener {
    INSTANCE;
    private String qzName;
    private CaptureActivityHandler handler;
    private Activity context;

    ScanResult() {
    }

    /**
     * 扫描结果处理
     */
    public void jumpScan(final String qrCodeString, final CaptureActivityHandler handler, final Activity context) {
        this.context = context;
        this.handler = handler;
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("qrCodeString", qrCodeString);
        data.putExtras(bundle);
        // The scanned text is parsed as URL query pairs. The upesntype key selects the join flows;
        // without that key, an external listener or the default handling is used.
        final Map<String, String> map = Util.URLRequest(qrCodeString);
        if (map.get("upesntype") != null) {
            if ("joinQz".equals(map.get("upesntype"))) {
                qzName = map.get("qzName");
                new CustomDialog.Builder(context).setTitle("加入空间")
                        .setMessage("是否加入" + qzName)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String url = ESNConstants.URL_INVOKE + "User/qcJoinQz";
                                // Absent keys become the text "null", because each value is
                                // concatenated with an empty string.
                                MAsyncTask.doPost(RequestInterface.ACTION_JOIN_IN_COMPANY, url, ScanResult.this, new BasicNameValuePair("companyId", "" + map.get("qzid")), new BasicNameValuePair("inviteMemberId", "" + map.get("memberid")));
                                // The activity finishes right after posting. The reply then uses a
                                // finished context for toasts and finish calls.
                                context.finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining restarts the camera preview so that scanning can continue.
                        handler.sendEmptyMessage(R.id.restart_preview);
                    }
                }).create().show();
            } else if ("joinGroup".equals(map.get("upesntype"))) {
                qzName = map.get("gName");
                new CustomDialog.Builder(context).setTitle("加入团队")
                        .setMessage("是否加入" + qzName)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String url = ESNConstants.URL_INVOKE + InvokeRequestCategory.USER.getValue() + "/"
                                        + RequestInterface.ACTION_QC_JOIN_QZ.getValue();
                                MAsyncTask.doPost(RequestInterface.ACTION_QC_JOIN_QZ, url, ScanResult.this, new BasicNameValuePair("companyId", "" + map.get("qzid")), new BasicNameValuePair("gid", "" + map.get("gid")), new BasicNameValuePair("inviteMemberId", "" + map.get("memberid")));
                                context.finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(R.id.restart_preview);
                    }
                }).create().show();
            } else if ("jg".equals(map.get("upesntype"))) {
                String url = ESNConstants.URL_INVOKE + RequestInterface.INVOKE_GROUP_GETACCEPTDATA.getValue();
                // Only the key is sent here. The join dialog appears later, in onPostExecute, once
                // the team data arrives.
                MAsyncTask.doPost(RequestInterface.INVOKE_GROUP_GETACCEPTDATA, url, this, new BasicNameValuePair("key", "" + map.get("k")));
            } else if (qrCodeString.startsWith("http")) {
                RedirectHelper.startWebBrowser(context, qrCodeString, false);
            } else {
                new CustomDialog.Builder(context).setTitle("扫描结果")
                        .setMessage(qrCodeString)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                handler.sendEmptyMessage(R.id.restart_preview);
                            }
                        }).create().show();
            }
        } else {
            // A registered listener takes over every result that has no upesntype key.
            if (CKZbarConfig.getInstance().getScanListener() != null) {
                CKZbarConfig.getInstance().getScanListener().scanResult(context, qrCodeString, handler);
            } else {
                if (qrCodeString.startsWith("http")) {
                    RedirectHelper.startWebBrowser(context, qrCodeString, false);
                } else {
                    new CustomDialog.Builder(context).setTitle("扫描结果")
                            .setMessage(qrCodeString)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    handler.sendEmptyMessage(R.id.restart_preview);
                                }
                            }).create().show();
                }
            }
        }
    }

    @Override
    public void onPreExecute(TaskMessage msg, RequestInterface action) {
    }

    /**
     * 服务器数据处理
     */
    @Override
    public void onPostExecute(TaskMessage msg, RequestInterface action, String result) {
        switch (action) {
            case ACTION_QC_JOIN_QZ:
                Jmodel joinRzmodel = GsonUtils.getJmodel(result, Object.class);
                // Error code "0" means success.
                if ("0".equals(joinRzmodel.getError_code())) {
                    MLog.showToast(context, context.getString(R.string.group_card_join_success));
                } else {
                    MLog.showErrorByTipLevel(context, joinRzmodel);
                }
                // The list is refreshed whether the join succeeded or failed.
                refreshQzList();
                break;

            case ACTION_JOIN_IN_COMPANY:
                Jmodel joinmodel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
                }.getType());
                if ("0".equals(joinmodel.getError_code())) {
                    MLog.showToast(context, context.getString(R.string.group_card_join_success));
                    // Here the list is refreshed only on success; on failure the activity is
                    // closed directly.
                    refreshQzList();
                } else {
                    MLog.showErrorByTipLevel(context, joinmodel);
                    context.finish();
                }
                break;
            case INVOKE_GROUP_GETACCEPTDATA:

                Jmodel acceptModel = GsonUtils.getJmodel(result, AcceptData.class);
                // This is called before the success check, so its output depends on how the helper
                // treats code "0".
                MLog.showErrorByTipLevel(context, acceptModel);
                // A null error code throws here, unlike the other branches, which compare with the
                // constant first.
                if (acceptModel.getError_code().equals("0")) {
                    final AcceptData acceptData = (AcceptData) acceptModel.getData();
                    qzName = acceptData.getgName();
                    new CustomDialog.Builder(context).setTitle("加入团队")
                            .setMessage("是否加入" + qzName)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String url = ESNConstants.URL_INVOKE + "User/qcJoinQz";
                                    MAsyncTask.doPost(RequestInterface.ACTION_JOIN_IN_COMPANY, url, ScanResult.this, new BasicNameValuePair("companyId", "" + acceptData.getQzid()), new BasicNameValuePair("gid", "" + acceptData.getGid()), new BasicNameValuePair("inviteMemberId", "" + acceptData.getMemberid()));
                                    context.finish();
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.sendEmptyMessage(R.id.restart_preview);
                        }
                    }).create().show();
                } else {
                    // On failure the scanner restarts instead of closing.
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
                break;
            case INVOKE_GET_QZ_LIST:
                try {
                    Jmodel qzListModel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
                    }.getType());
                    if ("0".equals(qzListModel.getError_code())) {
                        // The raw result is parsed again to take the "data" array, which is stored
                        // as is. A missing array gives null.
                        JSONObject dJO = new JSONObject(result);
                        JSONArray qzArrayJSon = dJO.optJSONArray("data");
                        UserInfoManager.getInstance().setQzList(qzArrayJSon);
                    } else {
                        MLog.showErrorByTipLevel(context, qzListModel);
                    }
                } catch (JSONException e) {
                    MLog.showToast(context, context.getString(R.string.interface_error));
                } finally {
                    // The activity closes whether the parse succeeded, failed or threw.
                    context.finish();
                }
                break;
        }
    }

    /**
     * 刷新团队列表
     */
    private void refreshQzList() {
        MAsyncTask.invokeApi(InvokeRequestCategory.QUANZI, RequestInterface.INVOKE_GET_QZ_LIST, null, this);
    }

}
