package com.galnovex.cysatec.personalCenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for contact search results; each row offers call, SMS and talk actions, and the section
 * methods key on the first character of each item's section string.
 */
public class SearchBusinessContactsListAdapter extends BaseAdapter
        implements SectionIndexer {
    private Context context;
    private List<MailObject> list;
    private ContactService contactService = new ContactService();

    public SearchBusinessContactsListAdapter(Context mContext) {
        this.context = mContext;
        this.list = new ArrayList<MailObject>();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateList(List<MailObject> list) {
        // Keeps the caller's list by reference, so later changes the caller makes to it show up on
        // the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<MailObject> list) {
        // Same behaviour as updateList; both replace the backing list and refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新ListView
     */
    public void clearData() {
        // Clears the list in place, so a list passed in through updateList is emptied for its
        // caller too, and it must be mutable.
        this.list.clear();
        notifyDataSetChanged();
    }

    public List<MailObject> getList() {
        return list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list updates.
        return position;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取显示的数据对象
        final MailObject object = list.get(position);

        ViewHolder holder;

        // 复用convertView，为空时才重新加载布局
        if (convertView == null) {

            // 根据自定义的Item布局加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.business_contact_list_item, null);
            // The holder is stored as the view's tag so recycled rows skip the view lookups.
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // 搜索结果不显示首字母分类
        holder.tvLetter.setVisibility(View.GONE);

        // Bind the data efficiently with the holder.
        holder.contactName.setText(object.name);
        // Fallback texts are shown when dept or title is empty; the row reads as "dept|title", for
        // example "未设置部门|部门成员" when both are missing.
        String company = "未设置部门";
        String dept = "部门成员";
        if (ConstantsStr.isNotEmty(object.dept)) {
            company = object.dept;
        }
        if (ConstantsStr.isNotEmty(object.title)) {
            dept = object.title;
        }
        holder.company.setText(company + "|" + dept);
        ImageLoader.getInstance().displayImage(object.avatar, holder.contactPhoto,
                BaseApplication.getInstance().options);


        // Listeners are set again on every bind so a recycled row never keeps the previous
        // contact's click target.
        holder.img_callphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile and phone are compared with equals, so both must be non-null. With both
                // present the dialog lists three entries in the order mobile, phone, talk, and
                // showAlertDialog depends on that order.
                if (!object.mobile.equals("") && !object.phone.equals("")) {
                    String mobile = context.getResources().getString(R.string.contactType1) + object.mobile;
                    String phone = context.getResources().getString(R.string.contactType2) + object.phone;
                    String talk = context.getResources().getString(R.string.contactType3) + object.mobile;
                    String mPhoneNumbers[] = new String[]{mobile, phone, talk};
                    showAlertDialog(mPhoneNumbers, object);
                } else if (!object.mobile.equals("")) {
                    String mobile = context.getResources().getString(R.string.contactType1) + object.mobile;
                    String talk = context.getResources().getString(R.string.contactType3) + object.mobile;
                    String mPhoneNumbers[] = new String[]{mobile, talk};
                    showAlertDialog(mPhoneNumbers, object);
                } else if (!object.phone.equals("")) {
                    String mphone = object.phone;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + mphone));
                    context.startActivity(intent);
                    // The call is reported to the service after the dialer starts; the callback
                    // ignores its result.
                    contactService
                            .callPhoneToContact(
                                    new YYCallback<Boolean>() {
                                        @Override
                                        public void invoke(Boolean result, Throwable t, String errMsg) {
                                        }
                                    }, object.id, null);
                }
            }
        });

        holder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS goes only to the mobile number; a contact without one gets no action.
                if (!object.mobile.equals("")) {
                    Uri smsToUri = Uri.parse("smsto:" + object.mobile);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    context.startActivity(intent);
                    contactService
                            .sendMessageToContact(
                                    new YYCallback<Boolean>() {
                                        @Override
                                        public void invoke(Boolean result, Throwable t, String errMsg) {
                                        }
                                    }, object.id, null);
                }
            }
        });

        return convertView;

    }

    /**
     * Fields are filled by the generated ViewBinder when the constructor calls ButterKnife.bind.
     */
    static final class ViewHolder {

        @Bind(R.id.catalog)
        TextView tvLetter;

        @Bind(R.id.contact_avatar)
        CircleImageView contactPhoto;

        @Bind(R.id.contact_name)
        TextView contactName;

        @Bind(R.id.contact_company)
        TextView company;

        @Bind(R.id.contact_call)
        ImageView img_callphone;
        @Bind(R.id.contact_send)
        ImageView img_sendMessage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public Object[] getSections() {
        // No section array is returned; only the position and section lookups are implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        // Linear scan that returns the first item whose upper-cased first section character equals
        // the section code, for example 'A' (65); it returns -1 when nothing matches. Each section
        // must be non-empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).section;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the upper-cased first character as an int, the code getPositionForSection
        // matches.
        return list.get(position).section.toUpperCase().charAt(0);

    }

    /**
     * 选择号码拨打电话或发起会话的dialog
     *
     * @param mItems
     */
    private void showAlertDialog(final String mItems[], final MailObject object) {
        // The entries passed in follow the order built in getView, and the choice is mapped back
        // by index.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ListDialog);
        builder.setTitle("请选择号码");
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each entry is split on ':' and the number is taken from index 1, so the label
                // prefix must contain no ':' of its own and the number must follow the first one.
                String phoneNumber[] = mItems[which].split(":");
                ArrayList<TalkMember> talkMembers = new ArrayList<TalkMember>();
                if (!object.mobile.equals("") && !object.phone.equals("")) {
                    // In the three-entry layout, indexes 0 and 1 dial mobile or phone and index 2
                    // opens a talk.
                    if (which < 2) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber[1]));
                        context.startActivity(intent);

                        contactService
                                .callPhoneToContact(
                                        new YYCallback<Boolean>() {
                                            @Override
                                            public void invoke(Boolean result, Throwable t, String errMsg) {
                                            }
                                        }, object.id, null);
                    } else if (which == 2) {
                        TalkMember member = new TalkMember();
                        member.setId(object.id);
                        member.setName(object.name);
                        member.setAvatar(object.avatar);
                        member.setPhone(object.mobile);
                        // Member type 0 and model 1 are what TalkActivity reads through the
                        // "model" and "members" extras.
                        member.setMemberType(0);
                        talkMembers.add(member);

                        if (talkMembers.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", talkMembers);
                            context.startActivity(intent);
                        }
                    }
                } else if (!object.mobile.equals("")) {
                    // In the two-entry layout, index 0 dials mobile and index 1 opens a talk.
                    if (which < 1) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber[1]));
                        context.startActivity(intent);

                        contactService
                                .callPhoneToContact(
                                        new YYCallback<Boolean>() {
                                            @Override
                                            public void invoke(Boolean result, Throwable t, String errMsg) {
                                            }
                                        }, object.id, null);
                    } else if (which == 1) {
                        TalkMember member = new TalkMember();
                        member.setId(object.id);
                        member.setName(object.name);
                        member.setAvatar(object.avatar);
                        member.setPhone(object.mobile);
                        member.setMemberType(0);
                        talkMembers.add(member);

                        if (talkMembers.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", talkMembers);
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
