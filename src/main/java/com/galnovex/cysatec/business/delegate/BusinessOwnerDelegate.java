package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.customdelegate.BaseOwnerDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.Preferences;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Owner row; create mode defaults the owner to the logged-in user, edit mode reads the stored
 * owner.
 */
public class BusinessOwnerDelegate extends BaseOwnerDelegate {
    public BusinessOwnerDelegate(Activity activity, final Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        if (dog.getIsEdited() == 0) { // 是否可编辑 1是 0否
            vh.person_right_button.setVisibility(View.INVISIBLE);

        } else {
            vh.rl_creater_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CommonMailListActivity.class);
                    // IS_G is both the picker type and the request code, so the result returns
                    // under the same value.
                    intent.putExtra("type", BusinessBuildActivity.IS_G);
                    intent.putExtra("list", (Serializable) cList);
                    activity.startActivityForResult(intent, BusinessBuildActivity.IS_G);
                }
            });
        }
        if(type == CustomModuleEnum.BUSINESS_MODULE_BUILD.value()){
            // An owner already stored, such as after picking one, wins over the logged-in user.
            if (dateDetail.get(dog.getName()) != null && (MailObject) dateDetail.get(dog.getName()) != null ) {
                MailObject ower = (MailObject)dateDetail.get(dog.getName());
                ownerId = ower.getId();
                // cList is added to on every bind, so rebinding the same row adds the owner again.
                cList.add(ower);
                dateDetail.put(dog.getName(),ower);
                vh.tv_customer_name.setText(String.format("%s", ower.getName()));
                ImageLoader.getInstance().displayImage(ower.getAvatar(), vh.iv_creater_photo, BaseApplication.getInstance().options_persion);
            }else{
                // With no stored owner, one is built from the saved user profile and stored, so
                // the form always has an owner on create.
                String url = Preferences.getInstance(activity).getUserAvatar();
                String name = Preferences.getInstance(activity).getUsn();
                ownerId = Preferences.getInstance(activity).getUserId();
                vh.tv_customer_name.setText(String.format("%s", name));
                ImageLoader.getInstance().displayImage(url, vh.iv_creater_photo, BaseApplication.getInstance().options_persion);
                MailObject mailObject = new MailObject();
                mailObject.setId(ownerId);
                mailObject.setName(name);
                mailObject.avatar = url;
                cList.add(mailObject);
                dateDetail.put(dog.getName(),mailObject);
            }
        }else {
            // Edit mode requires a MailObject under this field; a missing one throws
            // NullPointerException.
            MailObject ower = (MailObject)dateDetail.get(dog.getName());
            ownerId = Integer.parseInt(String.valueOf(ower.getId()));
            cList.add(ower);
            // Broadcasts the owner list so other parts of the app can read the current owner.
            Intent intentCreate = new Intent("customer_owner_id");
            intentCreate.putExtra("IS_CREATE", (Serializable) cList);
            BaseApplication.getInstance().sendBroadcast(intentCreate);

            ImageLoader.getInstance().displayImage(ower.avatar, vh.iv_creater_photo, BaseApplication.getInstance().options_persion);
            vh.tv_customer_name.setText(String.format("%s", ower.getName()));
        }

    }
}
