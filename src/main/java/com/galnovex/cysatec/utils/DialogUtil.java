package com.galnovex.cysatec.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.stat.StatService;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.home.HomeRightActivity;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {
    /**
     * Builds a number picker from ContactObject, ContactDetail or MailObject; any other type
     * leaves both number strings empty, so no items appear.
     */
    public static void showAlertDialog(final Context context, Object object, final String businessId) {
        final ContactService contactService = new ContactService();
        String mobileStr = "";
        String phoneStr = "";
        int id;
        String name;
        String img;

        id = 0;
        name = "";
        img = "";
        if (object instanceof ContactObject) {
            ContactObject contactObject = (ContactObject) object;
            mobileStr = contactObject.mobile;
            phoneStr = contactObject.phone;

            id = contactObject.id;
            name = contactObject.name;
            img = contactObject.thumbPath;

        } else if (object instanceof ContactDetail) {
            ContactDetail contactDetail = (ContactDetail) object;
            mobileStr = contactDetail.mobile;
            phoneStr = contactDetail.phone;

            id = contactDetail.id;
            name = contactDetail.name;
            img = contactDetail.thumbPath;
        } else if (object instanceof MailObject) {
            MailObject mailObject = (MailObject) object;
            mobileStr = mailObject.mobile;
            phoneStr = mailObject.phone;

            id = mailObject.id;
            name = mailObject.name;
            img = mailObject.avatar;
        }
        // Several numbers are stored in one field separated by ';'; empty pieces and a missing
        // (null) field are skipped below.
        String[] mobiles = mobileStr == null ? new String[0] : mobileStr.split(";");
        String[] phones = phoneStr == null ? new String[0] : phoneStr.split(";");

        List<String> listItems = new ArrayList<String>();
        for (String str : mobiles) {
            if (!TextUtils.isEmpty(str)) {
                listItems.add(context.getResources().getString(R.string.contactType1)
                        + str);
            }
        }
        for (String str : phones) {
            if (!TextUtils.isEmpty(str)) {
                listItems.add(context.getResources().getString(R.string.contactType2)
                        + str);
            }
        }

        // The mobile numbers are listed twice, once under each label, so each mobile can be
        // reached by either action.
        for (String str : mobiles) {
            if (!TextUtils.isEmpty(str)) {
                listItems.add(context.getResources().getString(R.string.contactType3)
                        + str);
            }
        }
        final String[] mItems = listItems.toArray(new String[listItems.size()]);
        final int objId = id;
        final String objName = name;
        final String objImg = img;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ListDialog);
        builder.setTitle("请选择号码");
        builder.setItems(mItems, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each item must read "label:number" with exactly one colon; anything else splits
                // into a different count and the click does nothing.
                String[] num = mItems[which].split(":");

                if (num.length == 2) {
                    if (num[0].startsWith("自带")) {
                        // A 'p' in the number becomes ',', which dialers take as a pause before
                        // the digits that follow.
                        if (num[1].contains("p")) {
                            num[1] = num[1].replace('p', ',');
                        }
                        Logger.e("1111111111", num[1]);
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        // A direct ACTION_CALL needs both a SIM and the CALL_PHONE permission;
                        // without the permission the click does nothing.
                        if (!AppUtil.CheckSim(context)) {
                            Toast.showToast(context, "请检查sim卡是否安装");
                        } else {
                            if (AppUtil.CheckPermission(context,
                                    Manifest.permission.CALL_PHONE)) {

                                context.startActivity(intent);
                                // The call is reported to the service only after the dialer has
                                // been started; the callback ignores the result.
                                contactService
                                        .callPhoneToContact(
                                                new YYCallback<Boolean>() {

                                                    @Override
                                                    public void invoke(
                                                            Boolean result,
                                                            Throwable t,
                                                            String errMsg) {
                                                    }

                                                }, objId, businessId);
                            }
                        }
                    } else if (num[0].startsWith("嘟嘟")) {
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        TalkMember member = new TalkMember();
                        member.setId(objId);
                        member.setName(objName);
                        member.setAvatar(objImg);
                        member.setPhone(num[1]);
                        member.setMemberType(0);
                        members.add(member);
                        if (members.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", members);
                            // Both branches are the same, and the cast requires that context be an
                            // Activity.
                            if (TextUtils.isEmpty(businessId)) {
                                ((Activity) context).startActivityForResult(intent, 0);
                            } else {
                                ((Activity) context).startActivityForResult(intent, 0);
                            }
                        }
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showAlertDialog(final Activity context, final String[] mItems,
                                       final CustomerDetail detail) {
        // Returns without showing anything when there is no activity, no customer, or no items.
        if (context == null || detail == null) {
            return;
        }
        if (mItems == null || mItems.length == 0) {
            return;
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context,
                R.style.customer_call_phone_list_dialog);
        builder.setTitle("请选择号码");
        builder.setItems(mItems, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] num = mItems[which].split(":");

                if (num.length == 2) {
                    if (num[0].startsWith("自带")) {
                        StatService.trackCustomKVEvent(context,
                                "CRM_kehu_0012", null);
                        if (num[1].contains("p")) {
                            num[1] = num[1].replace('p', ',');
                        }
                        Logger.e("1111111111", num[1]);
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        if (!AppUtil.CheckSim(context)) {
                            Toast.showToast(context, "请检查sim卡是否安装");
                        } else {
                            if (AppUtil.CheckPermission(context,
                                    Manifest.permission.CALL_PHONE)) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (num[0].startsWith("嘟嘟")) {
                        StatService.trackCustomKVEvent(context,
                                "CRM_kehu_0013", null);
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        TalkMember member = new TalkMember();
                        member.setId(detail.id);
                        member.setName(detail.name);
                        member.setAvatar(detail.thumbPath);
                        member.setPhone(num[1]);
                        member.setMemberType(0);
                        members.add(member);
                        if (members.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", members);
                            context.startActivityForResult(intent, 0);
                        }
                    }
                }
            }
        });
        android.support.v7.app.AlertDialog dialog = builder.create();

        dialog.show();
        // The window is resized after show(), since the dialog window only takes its layout once
        // shown; 1080 px wide gives 1080 / 7 * 6 = 924 px in integer math.
        dialog.getWindow().setLayout(
                context.getResources().getDisplayMetrics().widthPixels / 7 * 6,
                context.getResources().getDisplayMetrics().heightPixels / 2);
    }

    public static void showCreateDailyDialog(final Activity context) {
        String[] Items = {
                context.getString(R.string.publish_daily_report),
                context.getString(R.string.publish_weekly_report),
                context.getString(R.string.publish_month_report),
                context.getString(R.string.publish_year_report)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.ListDialog);
        builder.setTitle(R.string.please_choose_create_type);
        builder.setItems(Items, new Dialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, ReportCustomBuildActivity.class);
                // The type is the 1-based position in the list: 1 daily, 2 weekly, 3 monthly, 4
                // yearly.
                intent.putExtra("create_type", which + 1);
                context.startActivityForResult(intent, 1);

                // The home screen is closed after the build screen starts, so leaving the build
                // screen does not return to it.
                ActivityListUtils.destoryActivity(HomeRightActivity.class.getName());
            }
        });
        builder.create().show();
    }

    public static Dialog showRobDialog(Context context, String title, String msg, DialogInterface.OnClickListener confirmListener, boolean cancelable) {

        // Returns null only when both arguments are null; a null context with a listener still
        // reaches the builder.
        if (context == null && confirmListener == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The same listener serves both buttons, so it must tell them apart by the button value it
        // receives.
        builder.setMessage(msg).setGrivty(3)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, confirmListener);
        final Dialog dialog = builder.create();
        if (!cancelable) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
        return dialog;
    }
}
