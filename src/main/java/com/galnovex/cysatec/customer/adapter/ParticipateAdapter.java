package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：添加参与人的数据处理
 */
public class ParticipateAdapter extends BaseAdapter{
    private List<MailObject> list;
    private Context context;
    public ParticipateAdapter(Context context){
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Only the first element of clist is added as the owner at index 0, followed by every
     * participant.
     */
    public void updateList(List<MailObject> clist, List<MailObject> plist) {
        if (clist != null) {
            list.add(clist.get(0));
        }
        if (plist != null) {
            for(MailObject m:plist){
                list.add(m);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flag 1002 replaces the owner at index 0; flag 1003 keeps the owner and replaces all
     * participants. Other flags only refresh.
     */
    public void updateList(int flag, List<MailObject> partList){
        if (flag == 1002) {
            list.set(0, partList.get(0));
        } else if (flag == 1003) {
            MailObject owner = list.get(0);
            list.clear();
            list.add(owner);
            for(MailObject m:partList){
                list.add(m);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored and cause no refresh.
     */
    public void removeOwner(int position){
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }


    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Object getItem(int position){
        return list.get(position);
    }
    @Override
    public long getItemId(int position){
        return position;
    }
    
    /**
     * Clears the data without notifyDataSetChanged, so the caller must refresh the view.
     */
    public void clear(){
        list.clear();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MailObject object = list.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.participate_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row 0 is labelled as the owner and row 1 as the first participant; the labels assume the
        // owner sits at index 0.
        if (position == 0) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText("负责人");
        } else if (position == 1) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText("参与人");
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        viewHolder.contactName.setText(object.name);
        if (TextUtils.isEmpty(object.dept)) {
            viewHolder.deptAndTitle.setText(R.string.none_dept);
        } else {
            viewHolder.deptAndTitle.setText(object.dept);
        }
        if (TextUtils.isEmpty(object.title)) {
            // Appends to the text set just above, so the row always shows the department part
            // followed by the title part.
            viewHolder.deptAndTitle.append(context.getString(R.string.none_title));
        } else {
            viewHolder.deptAndTitle.append("|" + object.title);
        }
        ImageLoader.getInstance().displayImage(object.avatar, viewHolder.contactPhoto, BaseApplication.getInstance().options_persion);
        // mobile and phone must be non-null here. When both are empty, the call listener is
        // cleared.
        if(object.mobile.equals("") && object.phone.equals("")){
            viewHolder.img_callphone.setBackgroundResource(R.drawable.btn_img_7_h);
            viewHolder.img_callphone.setOnClickListener(null);
        }else{
            viewHolder.img_callphone.setBackgroundDrawable(viewHolder.callBackground);
            viewHolder.img_callphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showAlertDialog(context, object, null);
                }
            });
        }
        viewHolder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the id with the logged-in user's id so the user cannot start a chat
                // with themselves.
                if(object.id == Preferences.getInstance(context).getUserId()){
                    Toast.showToast(context,"不能和自己对话");
                }else{
                    IMChatManagerDecorator.getInstance().createSingleChat(context,object.id+"");
                }
            }
        });
        viewHolder.contactPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonelDetailActivity.class);
                intent.putExtra("userId", object.id+"");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_title)
        TextView tvLetter;
        @Bind(R.id.participate_avatar)
        CircleImageView contactPhoto;
        @Bind(R.id.participate_name)
        TextView contactName;
        @Bind(R.id.participate_department_and_title)
        TextView deptAndTitle;
        @Bind(R.id.participate_call)
        ImageView img_callphone;
        @Bind(R.id.participate_send)
        ImageView img_sendMessage;
        Drawable callBackground;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            callBackground = img_callphone.getBackground();
        }
    }
}
