package com.galnovex.cysatec.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactParticipateAdapter extends BaseAdapter {

    /**
     * Adapter listing participants with name, department/title, avatar, and call and message
     * buttons.
     */
    Context context;
    private List<MailObject> list;

    public ContactParticipateAdapter(Context context) {
        this.context = context;
        list = new ArrayList<MailObject>();
    }
    /**
     * The passed list is kept by reference, not copied; a null list makes getCount throw.
     */
    public void updateList(List<MailObject> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears the current backing list in place without notifying, which also empties a list handed
     * in through updateList.
     */
    public void clear(){
        list.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners capture this item, so each bind replaces the recycled row's listeners.
        final MailObject object = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.participate_list_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The letter header in the shared row layout is always hidden here.
        holder.tvLetter.setVisibility(View.GONE);
        holder.contactName.setText(object.name);
        // Both present gives "dept|title"; one gives that one alone; neither clears stale text
        // from a recycled row.
        if (!TextUtils.isEmpty(object.dept) && !TextUtils.isEmpty(object.title)) {
            holder.deptAndTitle.setText(object.dept + "|" + object.title);
        } else if (!TextUtils.isEmpty(object.dept) || !TextUtils.isEmpty(object.title)) {
            holder.deptAndTitle.setText(TextUtils.isEmpty(object.dept) ? object.title : object.dept);
        } else {
            holder.deptAndTitle.setText("");
        }
        ImageLoader.getInstance().displayImage(object.avatar,
                holder.contactPhoto,
                BaseApplication.getInstance().options);
        //打电话的监听
        holder.img_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // ACTION_CALL dials directly and needs the call-phone permission; without it the
                // dialer opens instead, and an empty mobile does nothing.
                if (TextUtils.isEmpty(object.mobile)) {
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + object.mobile));
                try {
                    context.startActivity(callIntent);
                } catch (SecurityException e) {
                    callIntent.setAction(Intent.ACTION_DIAL);
                    context.startActivity(callIntent);
                }
            }
        });
        //发信息的监听
        holder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // SENDTO with smsto opens a messaging app with the number prefilled.
                if (TextUtils.isEmpty(object.mobile)) {
                    return;
                }
                Uri uri = Uri.parse("smsto:"+object.mobile);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        @Bind(R.id.participate_name)
        TextView contactName;
        @Bind(R.id.participate_avatar)
        CircleImageView contactPhoto;
        @Bind(R.id.participate_department_and_title)
        TextView deptAndTitle;
        @Bind(R.id.participate_call)
        ImageView img_callphone;
        @Bind(R.id.participate_send)
        ImageView img_sendMessage;
        @Bind(R.id.item_title)
        TextView tvLetter;

        public ViewHolder(View view) {
            ButterKnife.bind(this , view);
        }
    }

}
