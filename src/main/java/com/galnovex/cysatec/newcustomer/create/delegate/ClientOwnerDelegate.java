package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.customdelegate.BaseOwnerDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Preferences;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Owner row: it shows the current owner and, when editable, opens the contact list to change it.
 */
public class ClientOwnerDelegate extends BaseOwnerDelegate {

    public ClientOwnerDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        // IsEdited of 0 hides the chooser button but keeps its layout space, since INVISIBLE keeps
        // the size.
        if (dog.getIsEdited() == 0) {
            vh.person_right_button.setVisibility(View.INVISIBLE);
        } else {
            vh.rl_creater_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatService.trackCustomKVEvent(activity, "CRM_kehu_0037c", null);
                    Intent intent = new Intent(activity, CommonMailListActivity.class);
                    intent.putExtra("type", 1002);
                    intent.putExtra("owner", ownerId);
                    // The current selection is sent so the list can preselect it; the result
                    // returns under request code 1002.
                    intent.putExtra("list", (Serializable) cList);
                    activity.startActivityForResult(intent, 1002);
                }
            });

        }
        // For types 1 and 3 the owner is taken from dateDetail, or falls back to the signed-in
        // user when it is absent.
        if (type == 1 || type == 3) {
            if (dateDetail.get(dog.getName()) != null && (MailObject) dateDetail.get(dog.getName()) != null) {
                MailObject ower = (MailObject) dateDetail.get(dog.getName());
                ownerId = ower.getId();
                // cList is appended on every bind, so rebinding the same row adds the owner again.
                cList.add(ower);
                dateDetail.put(dog.getName(), ower);
                vh.tv_customer_name.setText(String.format("%s", ower.getName()));
                ImageLoader.getInstance().displayImage(ower.getAvatar(), vh.iv_creater_photo,
                        BaseApplication.getInstance().options_persion);
            } else {
                // 初始化负责人为当前用户
                String url = Preferences.getInstance(activity).getUserAvatar();
                String name = Preferences.getInstance(activity).getUsn();
                ownerId = Preferences.getInstance(activity).getUserId();

                vh.tv_customer_name.setText(String.format("%s", name));
                ImageLoader.getInstance().displayImage(url, vh.iv_creater_photo,
                        BaseApplication.getInstance().options_persion);
                MailObject mailObject = new MailObject();
                mailObject.setId(ownerId);
                mailObject.setName(name);
                mailObject.avatar = url;
                cList.add(mailObject);
                // The default owner is written back into dateDetail so that later binds and the
                // save step see a value.
                dateDetail.put(dog.getName(), mailObject);
            }
        } else {
            // In other modes the owner must already be present; a missing entry throws a
            // NullPointerException here.
            MailObject ower = (MailObject) dateDetail.get(dog.getName());
            ownerId = Integer.parseInt(String.valueOf(ower.getId()));
            cList.add(ower);
            // Broadcasts the owner list under the "customer_owner_id" action so receivers learn
            // the initial owner.
            Intent intentCreate = new Intent("customer_owner_id");
            intentCreate.putExtra("IS_CREATE", (Serializable) cList);
            BaseApplication.getInstance().sendBroadcast(intentCreate);
            ImageLoader.getInstance().displayImage(ower.avatar, vh.iv_creater_photo,
                    BaseApplication.getInstance().options_persion);
            vh.tv_customer_name.setText(String.format("%s",  ower.getName()));
        }
    }
}
