package com.galnovex.cysatec.personalCenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentAddAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Department member list adapter. View type 2 is a department header, and view type 3 is a member
 * row with SMS and call actions. Other view types get the member layout but are not bound in
 * convert.
 */
public class DepartmentListAdapter extends CustomerDepartmentAddAdapter{

    public DepartmentListAdapter(Context context) {
        super(context);

    }

    /** 用 list 的内容替换全部数据并刷新(复制一份,调用方之后清空自己的列表不影响已显示的行) */
    public void updateData(List<DepartmentTypeModel> list) {
        setData(new ArrayList<DepartmentTypeModel>(list));
    }

    @Override
    public int getLayoutId(int viewType) {
        int contextlayoutid = 0;
        // Every view type except 2 uses the member row layout.
        switch (viewType){
            default:
                contextlayoutid = R.layout.business_contact_list_item;
                break;
            case 2:
                contextlayoutid = R.layout.business_contacts_item_top_department;
                break;

        }
        return contextlayoutid;
    }

    private ContactService contactService = new ContactService();

    @Override
    public void convert(int viewType, BaseViewHolder holder, final DepartmentTypeModel itemData) {
        switch (viewType){
            // Member row: the catalog is always hidden. The subtitle is built as "dept|role".
            case 3:
                holder.setVisible(R.id.catalog, false);
                holder.setImageUrl(R.id.contact_avatar, itemData.getAvatar(), BaseApplication.getInstance().options_mebackground);
                holder.setText(R.id.contact_name,itemData.getName());

                String departmentIntro = context.getResources().getString(R.string.display_business_canyu);
                String sign = context.getResources().getString(R.string.responsible);

                if (!TextUtils.isEmpty(itemData.getDept())){
                    departmentIntro = itemData.getDept();
                }
                // isMaster 0 and 1 map to their own role strings. Any other value keeps the
                // default "responsible" text.
                if (itemData.getIsMaster() == 0){
                    sign = context.getResources().getString(R.string.departMent);
                }else if (itemData.getIsMaster() == 1){
                    sign = context.getResources().getString(R.string.firstResponsibleMent);
                }

                holder.setText(R.id.contact_company,departmentIntro + "|"+sign);

                // The SMS button is active only when a mobile number exists. Without one, the
                // background changes and the listener is replaced by one that does nothing.
                if (TextUtils.isEmpty(itemData.getMobile())){
                    holder.setBackgroundResource(R.id.contact_send,R.drawable.btn_img_7_2_d);
                    holder.setOnclick(R.id.contact_send, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else{
                    holder.setBackgroundResource(R.id.contact_send,R.drawable.contact_send);
                    holder.setOnclick(R.id.contact_send, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //调用短信

                            Uri smsToUri = Uri.parse("smsto:" + itemData.getMobile());
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,smsToUri);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(sendIntent);
                            // The server is notified of the SMS after the SMS app is started. The
                            // callback ignores the result.
                            contactService.sendMessageToContact(new YYCallback<Boolean>() {
                                @Override
                                public void invoke(Boolean result, Throwable t, String errMsg) {

                                }
                            },itemData.getID(),null);

                        }
                    });
                }

                if (TextUtils.isEmpty(itemData.getMobile())&&TextUtils.isEmpty(itemData.getPhone())){
                    holder.setBackgroundResource(R.id.contact_call, R.drawable.btn_img_7_d);
                }else {
                    holder.setBackgroundResource(R.id.contact_call, R.drawable.contact_call);
                }
                // The call listener is set on every row. The choice depends on the numbers
                // present. With both numbers, a three-item dialog offers mobile, phone and IM.
                // With only a mobile, a two-item dialog offers mobile and IM. With only a phone,
                // the call is placed directly. With neither, nothing happens.
                holder.setOnclick(R.id.contact_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(itemData.getMobile())&&!TextUtils.isEmpty(itemData.getPhone())){
                            String phoneType = context.getResources().getString(R.string.contactType1);
                            String phone = context.getResources().getString(R.string.contactType2);
                            String imType = context.getResources().getString(R.string.contactType3);
                            // The order here is relied on by showAlertDialog: index 0 is mobile, 1
                            // is phone, 2 is IM. Changing the order breaks the which checks there.
                            final String [] mItems = new String[]{phoneType + itemData.getMobile(),phone + itemData.getPhone(),imType+itemData.getMobile()};
                            showAlertDialog(mItems,itemData);
                        }else if (!TextUtils.isEmpty(itemData.getMobile())){
                            String phoneType = context.getResources().getString(R.string.contactType1);
                            String imType = context.getResources().getString(R.string.contactType3);
                            final String [] mItems = new String[]{phoneType + itemData.getMobile(),imType+itemData.getMobile()};
                            showAlertDialog(mItems,itemData);
                        }else if (!TextUtils.isEmpty(itemData.getPhone())){
                            String strTell = itemData.getPhone();
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("tel:" + strTell));
                            context.startActivity(intent);
                            contactService.callPhoneToContact(new YYCallback<Boolean>() {
                                @Override
                                public void invoke(Boolean result, Throwable t, String errMsg) {

                                }
                            },itemData.getID(),null);

                        }
                    }
                });
                break;
            case 2:
                holder.setText(R.id.department_name,itemData.getName());
                break;
        }
    }

    /**
     * Handles a pick from the number list. It rechecks which numbers exist to map the index back
     * to an action, so the branch tests must match how the caller built mItems.
     */
    private void showAlertDialog (final String[] mItems,final DepartmentTypeModel object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ListDialog);
        builder.setTitle("请选择号码");
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number is taken after the first ':' in the label. For a label ending in
                // ":13800000000", num[1] is "13800000000". A label with no ':' leaves num with a
                // single element.
                String[] num = mItems[which].split(":");
                if (!TextUtils.isEmpty(object.getMobile())&&!TextUtils.isEmpty(object.getPhone())) {
                    // With both numbers present, indices 0 and 1 are calls and index 2 opens an IM
                    // chat.
                    if (which < 2) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setData(Uri.parse("tel:" + num[1]));
                        context.startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {
                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {

                            }
                        },object.getID(),null);
                    } else if (which == 2) {
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        TalkMember talkMember = new TalkMember();
                        talkMember.setId(object.getID());
                        talkMember.setName(object.getName());
                        talkMember.setAvatar(object.getAvatar());
                        talkMember.setPhone(object.getMobile());
                        // Member type 0 and "model" 1 are what this code passes to TalkActivity
                        // for a one-person chat.
                        talkMember.setMemberType(0);
                        members.add(talkMember);
                        if (members.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", members);
                            context.startActivity(intent);
                        }
                    }
                }else if (!TextUtils.isEmpty(object.getMobile())){
                    // With only a mobile, index 0 is the call and index 1 is IM.
                    if (which < 1) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setData(Uri.parse("tel:" + num[1]));
                        context.startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {
                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {

                            }
                        },object.getID(),null);
                    } else if (which == 1) {
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        TalkMember talkMember = new TalkMember();
                        talkMember.setId(object.getID());
                        talkMember.setName(object.getName());
                        talkMember.setAvatar(object.getAvatar());
                        talkMember.setPhone(object.getMobile());
                        talkMember.setMemberType(0);
                        members.add(talkMember);
                        if (members.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", members);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
