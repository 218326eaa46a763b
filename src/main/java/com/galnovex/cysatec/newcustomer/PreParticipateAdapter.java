package com.galnovex.cysatec.newcustomer;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * Binds one MailObject per row: name, department with role suffix, avatar, and the message, call
 * and profile actions.
 */
public class PreParticipateAdapter extends BaseRefreshAdapter<MailObject>{

    /**
     * Any avatar URL containing this text gets the local placeholder instead of being loaded.
     */
    private final String DEFAULT_AVATAR = "default_avatar";

    public PreParticipateAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pre_participate_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final MailObject item) {
        holder.setBackgroundResource(R.id.participate_send, R.drawable.icon_mes);
        holder.setBackgroundResource(R.id.participate_call, R.drawable.call_phone_customer_yes);
        holder.setText(R.id.participate_name,item.name);

        String strdapart = "";
        // An empty or null department shows the none_dept string, so the department line never
        // starts with a bare "|".
        if (TextUtils.isEmpty(item.dept)){
            strdapart = context.getResources().getString(R.string.none_dept);
        } else {
            strdapart = item.dept;
        }

        // Only isMaster values 0, 1 and 2 set the department line. Any other value leaves whatever
        // text the recycled row held before.
        switch(item.getIsMaster()){
            case 0:
                holder.setText(R.id.participate_department_and_title, strdapart + "|部门员工");
                break;
            case 1:
                holder.setText(R.id.participate_department_and_title, strdapart + "|第一负责人");
                break;
            case 2:
                holder.setText(R.id.participate_department_and_title, strdapart + "|负责人");
                break;
        }

        // Null, empty and default-avatar URLs all end in the same placeholder drawable.
        if (item.avatar !=null&&!TextUtils.isEmpty(item.avatar)){
            if (item.avatar.contains(DEFAULT_AVATAR)){
                ImageLoader.getInstance().cancelDisplayTask((CircleImageView) holder.getView(R.id.participate_avatar));
                ((CircleImageView) holder.getView(R.id.participate_avatar)).setImageResource(R.drawable.bg_img_44);
            }else {
                ImageLoader.getInstance().displayImage(item.avatar, (CircleImageView) holder.getView(R.id.participate_avatar));
            }
        }else{
            ImageLoader.getInstance().cancelDisplayTask((CircleImageView) holder.getView(R.id.participate_avatar));
            ((CircleImageView) holder.getView(R.id.participate_avatar)).setImageResource(R.drawable.bg_img_44);
        }


        // One listener serves all three buttons and dispatches on view id. It is rebuilt for each
        // bind, so it always captures the current item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.participate_avatar:{
                        Intent intent=new Intent(context, PersonelDetailActivity.class);
                        intent.putExtra("userId",String.valueOf(item.id));
                        context.startActivity(intent);
                    }
                    break;
                    case R.id.participate_send: {
                        // A message to the signed-in user's own id shows a toast instead of
                        // opening a chat.
                        if (item.id == Preferences.getInstance(context).getUserId()) {
                            Toast.showToast(context, context.getString(R.string.notChatMe));
                        } else {
                            IMChatManagerDecorator.getInstance().createSingleChat(context, String.valueOf(item.id));
                        }
                    }
                    break;
                    case R.id.participate_call:{
                        DialogUtil.showAlertDialog(context, item,null);
                    }
                    break;
                    default:
                        break;
                }
            }
        };


        // With neither mobile nor phone, the call button is disabled and given the disabled
        // drawable. Line 38 resets the drawable on every bind, so a recycled row gets the enabled
        // look back before this check runs.
        if(TextUtils.isEmpty(item.mobile)&&TextUtils.isEmpty(item.phone)){
            holder.setEnabled(R.id.participate_call,false);
            holder.setClickable(R.id.participate_call,false);
            holder.setBackgroundResource(R.id.participate_call, R.drawable.btn_pho_dis);
        }else{
            holder.setEnabled(R.id.participate_call,true);
            holder.setClickable(R.id.participate_call,true);
            holder.setOnclick(R.id.participate_call,listener);
        }

        holder.setOnclick(R.id.participate_send,listener);
        holder.setOnclick(R.id.participate_avatar,listener);

    }
}
