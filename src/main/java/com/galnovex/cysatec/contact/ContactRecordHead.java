package com.galnovex.cysatec.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactSummary;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.customer.CustomerParticipateListActivity;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.activity.TaskRefListActivity;
import com.galnovex.cysatec.task.fragment.TaskReferenceListFragment;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.HeadUtils;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Builds and binds the header view for a contact record screen and routes taps on it to other
 * screens. The bound view fields stay null until getHeadView() has run, so the setters must not be
 * called before it.
 */
public class ContactRecordHead implements Serializable {
    @Bind(R.id.contact_detail_avatar)
    CircleImageView contactDetailAvatar;
    @Bind(R.id.contact_detail_name)
    TextView contactDetailName;
    @Bind(R.id.contact_send)
    ImageView contactSend;
    @Bind(R.id.contact_call)
    ImageView contactCall;
    @Bind(R.id.contact_detail_relation)
    TextView contactDetailRelation;
    @Bind(R.id.tv_contact_business_num)
    TextView tvBusinessNum;
    @Bind(R.id.tv_contact_task)
    TextView tvContactTask;
    @Bind(R.id.customer_detail_avatar)
    CircleTextImageView customerDetailAvatar;
    @Bind(R.id.customer_detail_name)
    TextView customerDetailName;
    /**
     * Inflated once on the first getHeadView() call and reused after that.
     */
    private View headView;
    private Context mContext;

    private ContactDetail contactDetail;
    private String businessId;
    private ContactService contactService = new ContactService();
    private int contactId;
    private List<Integer> privileges;

    /**
     * businessId is passed on to the call dialog and the message callback. The two-argument
     * constructor leaves it null.
     */
    public ContactRecordHead(Context mContext, int contactId, String businessID) {
        this.mContext = mContext;
        this.contactId = contactId;
        this.businessId = businessID;
    }

    public ContactRecordHead(Context mContext, int contactId) {
        this.mContext = mContext;
        this.contactId = contactId;
    }

    /**
     * Inflates lazily and binds only once, so repeated calls return the same view and do not
     * attach duplicate click listeners.
     */
    public View getHeadView() {
        if (headView == null) {
            headView = View.inflate(mContext, R.layout.contact_list_head, null);
            ButterKnife.bind(this, headView);
        }
        return headView;
    }

    /**
     * A null summary changes nothing. The opportunity count is written even when
     * summary.contactDetail is null, and privileges are taken from the summary only.
     */
    public void setContactSummary(ContactSummary summary) {
        if (summary != null) {
            contactDetail = summary.contactDetail;
            initContactDetail(contactDetail);
            tvBusinessNum.setText(String.format("生意x%d", summary.opportunityCount));
            privileges = summary.privileges;
        }
    }

    public void setContactDetail(ContactDetail detail) {
        if (detail != null) {
            contactDetail = detail;
            initContactDetail(contactDetail);
        }
    }

    /**
     * Assumes a detail was already set. If it is called before setContactSummary or
     * setContactDetail, contactDetail is null and this throws.
     */
    public void setRelUsers(List<MailObject> list) {
        contactDetail.relUsers = list;
    }

    private void initContactDetail(final ContactDetail contactDetail) {
        if (contactDetail != null) {
            contactDetailName.setText(contactDetail.name);
            ImageLoader.getInstance().displayImage(contactDetail.thumbPath, contactDetailAvatar, BaseApplication.getInstance().options);
            // This fallback drawable stays in place for any relation outside 1 to 5, while the
            // text falls back to the generic intimacy label.
            Drawable Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_19_a);
            switch (contactDetail.relation) {
                case 1:
                    contactDetailRelation.setText(R.string.none);
                    Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_15);
                    break;
                case 2:
                    contactDetailRelation.setText(R.string.intimacy_low);
                    Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_16); //低
                    break;
                case 3:
                    contactDetailRelation.setText(R.string.intimacy_normal);
                    Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_14); //一般
                    break;
                case 4:
                    contactDetailRelation.setText(R.string.intimacy_friend);
                    Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_18); //好
                    break;
                case 5:
                    contactDetailRelation.setText(R.string.intimacy_high);
                    Well_Degree_dra = ContextCompat.getDrawable(mContext, R.drawable.pic_img_19); //很好
                    break;
                default:
                    contactDetailRelation.setText(R.string.intimacy);
                    break;
            }
            // setCompoundDrawables draws nothing unless bounds are set first. Here they are set to
            // the drawable's own minimum size.
            Well_Degree_dra.setBounds(0, 0, Well_Degree_dra.getMinimumWidth(), Well_Degree_dra.getMinimumHeight());
            contactDetailRelation.setCompoundDrawables(Well_Degree_dra, null, null, null);
            if (contactDetail.account != null) {
                customerDetailName.setText(contactDetail.account.name);
            }
            // The customer name and avatar are left as they were when there is no account, so
            // earlier values can remain on screen.
            if (contactDetail.account != null) {
                HeadUtils.setHead(contactDetail.account.name, contactDetail.account.shortName, contactDetail.account.avatar, customerDetailAvatar);
            }

            if (!TextUtils.isEmpty(contactDetail.mobile) && !contactDetail.mobile.equals("")) {
                contactSend.setImageResource(R.drawable.contact_send_1);
            } else {
                contactSend.setImageResource(R.drawable.btn_img_7_2_d);
            }
            // The call icon is greyed only when both numbers are exactly empty strings. A null
            // number counts as present and shows the active icon.
            if ("".equals(contactDetail.mobile) && "".equals(contactDetail.phone)) {
                contactCall.setImageResource(R.drawable.btn_img_7_d);
            } else {
                contactCall.setImageResource(R.drawable.contact_call_1);
            }

        }
    }

    @OnClick(R.id.contact_call)
    public void callPhone(View view) {
        // Opens the call dialog only if at least one number is non-empty. A null number counts
        // as empty here.
        if (contactDetail != null && (!TextUtils.isEmpty(contactDetail.mobile) || !TextUtils.isEmpty(contactDetail.phone))) {
            DialogUtil.showAlertDialog(mContext, contactDetail, businessId);
        }
    }

    @OnClick(R.id.contact_send)
    public void sendMessage(View view) {
        // The SMS app is opened first, and then the send is reported to the service. The callback
        // ignores the result, so a failed report goes unnoticed.
        if (contactDetail != null && !TextUtils.isEmpty(contactDetail.mobile)) {
            Uri smsToUri = Uri.parse("smsto:" + contactDetail.mobile);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            mContext.startActivity(sendIntent);
            contactService.sendMessageToContact(new YYCallback<Boolean>() {
                @Override
                public void invoke(Boolean result, Throwable t, String errMsg) {
                }
            }, contactDetail.id, businessId);
        }
    }

    @OnClick(R.id.tv_contact_participates)
    public void goParticipates(View view) {
        Intent intent = new Intent(mContext, CustomerParticipateListActivity.class);
        // Editing is allowed only when both privilege index 6 and index 7 equal 1. A list with
        // fewer than 8 entries throws here.
        if (privileges!=null&&privileges.size()>0){
            if (privileges.get(6)==1){
                if (privileges.get(7)==1) {
                    intent.putExtra("editable", true);
                }
            }
        }

        // With no detail loaded the intent is built but never started, so the tap does nothing.
        if (contactDetail != null) {
            intent.putExtra("type", "contact");
            intent.putExtra("id", contactDetail.id);
            intent.putExtra("name", contactDetail.name);
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.tv_contact_detail)
    public void goContactDetail(View view) {
        if (contactDetail != null) {
            Intent intent = new Intent(mContext, ContactDetailInfoActivity.class);
            intent.putExtra("contact_id", contactDetail.id);
            // Index 1 of privileges controls editing. A null or empty list means read-only.
            if (privileges!=null&&privileges.size()>0&&privileges.get(1)==1){
                intent.putExtra("isEditable",true);
            }else {
                intent.putExtra("isEditable",false);
            }
            mContext.startActivity(intent);
        }
    }

    @OnClick({R.id.tv_belong_customer, R.id.customer_detail_business})
    public void goCustomer(View view) {
        StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0007", null);
        Intent intent = new Intent(mContext, NewCustomerDetailActivity.class);
        if (contactDetail != null) {
            if (contactDetail.account != null) {
                // The customer id is sent as a string, and the name is read back from the label
                // rather than from the account.
                intent.putExtra("customerId", contactDetail.account.id + "");
                intent.putExtra("customerName", customerDetailName.getText().toString().trim());
                mContext.startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_contact_business_num)
    public void goBusiness(View view) {
        // This logs the same event key as goCustomer, so taps on the two cannot be told apart in
        // the stats.
        StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0007", null);
        if (contactDetail != null) {
            Intent intent = new Intent(mContext, ContactBusinessListActivity.class);
            intent.putExtra("id", contactDetail.id);
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.tv_contact_task)
    public void goTask(View view) {
        StatService.trackCustomKVEvent(mContext, "CRM_lianxiren_0008", null);
        if (contactDetail != null) {
            Intent intent = new Intent(mContext, TaskRefListActivity.class);
            intent.putExtra("key_task_ref_object", contactDetail);
            // The bundle is built with type 2 and this contact's id, and the full detail object
            // goes in as a separate extra.
            Bundle bd = TaskReferenceListFragment.createBundle(2, contactDetail.id);
            intent.putExtras(bd);
            mContext.startActivity(intent);
        }
    }

}
