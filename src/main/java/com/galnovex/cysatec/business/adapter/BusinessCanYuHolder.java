package com.galnovex.cysatec.business.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.business.BussinessCanYuObject;
import com.galnovex.cysatec.business.BusinessCanYuActivity;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.utils.Preferences;

/**
 * Row for one related user: avatar, name, department, title, and call and chat buttons.
 */
public class BusinessCanYuHolder extends YYCommonHolder<BussinessCanYuObject.RelUser> {

    @ViewInject
    private ImageView buss_canyu_avatar_iv;
    @ViewInject
    private TextView buss_canyu_name_tv;
    @ViewInject
    private TextView buss_canyu_title_tv;
    @ViewInject
    private TextView buss_canyu_position_tv;
    @ViewInject
    private ImageView buss_canyu_call_iv;
    @ViewInject
    private ImageView buss_canyu_send_iv;
    @ViewInject
    private TextView buss_canyu_show;

    public BusinessCanYuHolder(View listitem) {
        super(listitem);
    }

    @Override
    protected void onEntitySetted() {
        if (entity != null) {
            // The show label is hidden when empty so it takes no space.
            if(!TextUtils.isEmpty(entity.show)){
                buss_canyu_show.setVisibility(View.VISIBLE);
                buss_canyu_show.setText(entity.show);
            }else{
                buss_canyu_show.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(entity.avatar, buss_canyu_avatar_iv, BaseApplication.getInstance().options_mebackground);

            buss_canyu_name_tv.setText(entity.name);
            String canyuDept = entity.dept;
            if (TextUtils.isEmpty(canyuDept)) {
                buss_canyu_title_tv.setText(R.string.display_business_canyu);
            } else {
                buss_canyu_title_tv.setText(canyuDept);
            }
            String canyuTitle = entity.title;
            if (TextUtils.isEmpty(canyuTitle)) {
                buss_canyu_position_tv.setText(R.string.default_title);
            } else {
                // Title gets a " | " prefix so it reads after the department text.
                buss_canyu_position_tv.setText(" | " + canyuTitle);
            }

            // mobile and phone must not be null here; equals would throw. The greyed icon is set
            // only when both are empty.
            if (entity.mobile.equals("") && entity.phone.equals("")) {//手机号都为空
                buss_canyu_call_iv.setImageResource(R.drawable.btn_img_7_d);
            } else {
                buss_canyu_call_iv.setImageResource(R.drawable.contact_call);
            }

            buss_canyu_call_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both numbers present: a dialog lets the user pick one. Neither: the tap does
                    // nothing. One: it is dialed at once, phone first.
                    if (!entity.mobile.equals("") && !entity.phone.equals("")) {
                        showDialog(0, entity.mobile, entity.phone);
                    } else if (entity.phone.equals("") && entity.mobile.equals("")) {

                    } else {
                        String phone = entity.phone.equals("") ? entity.mobile : entity.phone;
                        // ACTION_CALL dials straight away and needs the call phone permission.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phone));
                        context.startActivity(phoneIntent);

                    }

                }
            });

            buss_canyu_send_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks a chat with the logged-in user, found by matching the stored user id.
                    if(entity.id==Preferences.getInstance(context).getUserId()){
                        Toast.showToast(context,"不能和自己对话");
                    }else {
                        IMChatManagerDecorator.getInstance().createSingleChat(context, String.valueOf(entity.id));
                    }
                }
            });
        }
    }

    /**
     * The context must be a BusinessCanYuActivity or the cast throws. Any dialog tagged "dialog"
     * is removed first so only one is shown.
     */
    private void showDialog(int flag, String one, String two) {
        BusinessCanYuActivity activity = (BusinessCanYuActivity) context;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        DialogFragment newFragment = FDialog.newInstance(flag, one, two, 0);
        newFragment.show(ft, "dialog");
    }
}
