package com.galnovex.cysatec.customer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.customer.ChooseCustomerFragment;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 部门表adapter
 *
 */
public class CustomerDepartmentListAdapter extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType; they must stay within 0..getViewTypeCount()-1,
     * so 0 and 1 with a count of 2.
     */
    private static final int DEPT = 1;
    private static final int USER = 0;
    private ContactService contactService = new ContactService();
    private Context context;
    private Activity activity;
    private ArrayList<DepartmentTypeModel> list = new ArrayList<DepartmentTypeModel>();
    HashMap<String, Boolean> states = new HashMap<>();
    private boolean isSaleAbility = false;
    private FragmentManager fragmentmanager;

    /**
     * Stored only to be passed as the "isSaleAbility" argument to ChooseCustomerFragment; set it
     * before a department radio button is checked.
     */
    public void isSaleAbilityValue(boolean isSaleAbility) {
        this.isSaleAbility = isSaleAbility;

    }

    public CustomerDepartmentListAdapter(Context context, Activity activity, FragmentManager ffm) {
        this.context = context;
        this.activity = activity;
        this.fragmentmanager = ffm;
    }

    /**
     * The given list replaces the current one outright, so a null argument makes getCount throw on
     * the next layout pass.
     */
    public void setList(ArrayList<DepartmentTypeModel> list) {
        if (this.list == null) {
            this.list = new ArrayList<DepartmentTypeModel>();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Ignores position and only redraws; every department radio button is reset to unchecked on
     * bind anyway.
     */
    public void setCheckedButton(int position) {
        notifyDataSetChanged();
    }

    public void clearList() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    
        int type = getItemViewType(position);

        // Rows are told apart by the model's type, and convertView is reused only within the same
        // view type, so the tag cast below matches the row layout.
        if (type == DEPT) {

            BannerViewHolder bannerHolder = null;
            if (convertView == null) {
                bannerHolder = new BannerViewHolder();
                convertView = View.inflate(context, R.layout.customer_contacts_item_top_department, null);

                bannerHolder.department_name = (TextView) convertView.findViewById(R.id.department_name);
                bannerHolder.deptmentImg = (ImageView) convertView.findViewById(R.id.deptmentImg);
                bannerHolder.rightImg = (ImageView) convertView.findViewById(R.id.rightImg);
                bannerHolder.rb_customer_depart = (RadioButton) convertView.findViewById(R.id.rb_customer_depart);
                convertView.setTag(bannerHolder);
            } else {
                bannerHolder = (BannerViewHolder) convertView.getTag();
            }

            final DepartmentTypeModel model = list.get(position);


            // The checked state is reset before the new listener is set, so a recycled row neither
            // keeps the previous check nor fires the listener bound to its earlier model.
            bannerHolder.rb_customer_depart.setChecked(false);
            // The button is made unfocusable so it does not take focus away from the list row.
            bannerHolder.rb_customer_depart.setFocusable(false);
            bannerHolder.rb_customer_depart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the checked transition acts; unchecking does nothing, and the fragment
                    // is added on top of fl_customer_content with a back stack entry so Back
                    // returns to this list.
                    if (isChecked) {
                        ActionData.pressRadioCustomerId = model.getID();
                        FragmentTransaction transaction = fragmentmanager.beginTransaction();
                        ChooseCustomerFragment ccf = new ChooseCustomerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("MyDept", model);
                        bundle.putBoolean("isSaleAbility", isSaleAbility);
                        ccf.setArguments(bundle);
                        transaction.add(R.id.fl_customer_content, ccf);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            });


            bannerHolder.department_name.setText(model.getName());

        } else if (type == USER) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.activity_customer_depart_user, null);
                holder.contactPhoto = (CircleImageView) convertView.findViewById(R.id.contact_avatar);
                holder.contactName = (TextView) convertView.findViewById(R.id.contact_name);
                holder.company = (TextView) convertView.findViewById(R.id.contact_company);
                holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                holder.img_callphone = (ImageView) convertView.findViewById(R.id.contact_call);
                holder.img_sendMessage = (ImageView) convertView.findViewById(R.id.contact_send);
                holder.rb_customer_depart = (RadioButton) convertView.findViewById(R.id.rb_customer_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DepartmentTypeModel model = list.get(position);

            // The call and SMS icons and the letter header are hidden on every user row, so the
            // click listeners below only take effect if the layout or other code shows them.
            holder.img_callphone.setVisibility(View.GONE);
            holder.img_sendMessage.setVisibility(View.GONE);
            holder.tvLetter.setVisibility(View.GONE);


            Log.i("w----n", "url --->" + model.getAvatar());
            ImageLoader.getInstance().displayImage(model.getAvatar(), holder.contactPhoto, BaseApplication.getInstance().options_mebackground);
            holder.contactName.setText(model.getName());

            // Defaults are used when the model has no dept or when isMaster is neither 0 nor 1;
            // the row reads e.g. "Sales|<departMent text>" for dept "Sales" with isMaster 0.
            String str = context.getResources().getString(R.string.display_business_canyu);
            String str2 = context.getResources().getString(R.string.responsible);
            if (ConstantsStr.isNotEmty(model.getDept())) {
                str = model.getDept();
            }
            if (model.getIsMaster() == 0) {
                str2 = context.getResources().getString(R.string.departMent);
            } else if (model.getIsMaster() == 1) {
                str2 = context.getResources().getString(R.string.firstResponsibleMent);
            }
            holder.company.setText(str + "|" + str2);
            // getMobile and getPhone are compared to "" directly, so these rows expect non-null
            // strings from the model.
            if (model.getMobile().equals("")) {
                holder.img_sendMessage.setBackgroundResource(R.drawable.btn_img_7_2_d);
            } else {
                holder.img_sendMessage.setBackgroundResource(R.drawable.contact_send);
            }
            if (model.getMobile().equals("") && model.getPhone().equals("")) {
                holder.img_callphone.setBackgroundResource(R.drawable.btn_img_7_d);
            } else {
                holder.img_callphone.setBackgroundResource(R.drawable.contact_call);
            }
            holder.img_sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The SMS app is started before the server is told of the message; the
                    // callback result is ignored.
                    if (!model.getMobile().equals("")) {
                        Uri smsToUri = Uri.parse("smsto:" + model.getMobile());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        contactService.sendMessageToContact(new YYCallback<Boolean>() {

                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {
                            }
                        }, model.getID(), null);
                    }
                }
            });
            holder.img_callphone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The order of the dialog entries is a contract with showAlertDialog: with
                    // both numbers the order is mobile call, phone call, talk; with mobile only it
                    // is call, talk. A phone-only row dials straight away.
                    if (!model.getMobile().equals("") && !model.getPhone().equals("")) {
                        String item1 = context.getResources().getString(R.string.contactType1) + model.getMobile();
                        String item2 = context.getResources().getString(R.string.contactType2) + model.getPhone();
                        String item3 = context.getResources().getString(R.string.contactType3) + model.getMobile();
                        String[] mItems = new String[]{item1, item2, item3};
                        showAlertDialog(mItems, model);
                    } else if (!model.getMobile().equals("")) {
                        String item1 = context.getResources().getString(R.string.contactType1) + model.getMobile();
                        String item3 = context.getResources().getString(R.string.contactType3) + model.getMobile();
                        String[] mItems = new String[]{item1, item3};
                        showAlertDialog(mItems, model);
                    } else if (!model.getPhone().equals("")) {
                        String num = model.getPhone();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("tel:" + num));
                        context.startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {

                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {
                            }
                        }, model.getID(), null);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Only type "one" gives a department row; a null or any other type is treated as a user.
        return (list.get(position).getType() != null && list.get(position).getType()
                .equals("one")) ? DEPT : USER;
    }

    @Override
    public int getCount() {
        return list.size();
    }

  
    class ViewHolder {
        TextView tvLetter;
        CircleImageView contactPhoto;
        TextView contactName;
        TextView company;
        ImageView img_callphone;
        ImageView img_sendMessage;
        RadioButton rb_customer_depart;
    }

    class BannerViewHolder {
        TextView department_name;
        ImageView deptmentImg;
        ImageView rightImg;
        RadioButton rb_customer_depart;
    }

    CompoundButton.OnCheckedChangeListener ocl = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
        }
    };


    /**
     * Which item was picked is decided again from the same mobile and phone checks used to build
     * mItems, so both places must agree on item order.
     */
    private void showAlertDialog(final String[] mItems, final DepartmentTypeModel object) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ListDialog);
        builder.setTitle("请选择号码");
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number is taken as the text after the first ':', so the contactType labels
                // and the numbers must not contain any other ':'.
                String[] num = mItems[which].split(":");
                if (!object.getMobile().equals("") && !object.getPhone().equals("")) {
                    // With both numbers, items 0 and 1 dial and item 2 opens a talk with this
                    // contact alone.
                    if (which < 2) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        context.startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {

                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {
                            }
                        }, object.getID(), null);
                    } else if (which == 2) {
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        final TalkMember tm = new TalkMember();
                        tm.setId(object.getID());
                        tm.setName(object.getName());
                        tm.setAvatar(object.getAvatar());
                        tm.setPhone(object.getMobile());
                        tm.setMemberType(0);
                        members.add(tm);
                        // The list always holds exactly one member here, so this check always
                        // passes.
                        if (members.size() != 0) {
                            Intent intent = new Intent(context, TalkActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("model", 1);
                            intent.putParcelableArrayListExtra("members", members);
                            context.startActivity(intent);
                        }
                    }
                } else if (!object.getMobile().equals("")) {
                    // With mobile only, item 0 dials and item 1 opens the talk.
                    if (which < 1) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        context.startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {

                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {
                            }
                        }, object.getID(), null);
                    } else if (which == 1) {
                        ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                        final TalkMember tm = new TalkMember();
                        tm.setId(object.getID());
                        tm.setName(object.getName());
                        tm.setAvatar(object.getAvatar());
                        tm.setPhone(object.getMobile());
                        tm.setMemberType(0);
                        members.add(tm);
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
