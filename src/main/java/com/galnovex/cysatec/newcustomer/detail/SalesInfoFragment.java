package com.galnovex.cysatec.newcustomer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.newcustomer.PreParticipateActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SalesInfoFragment extends BaseFragment {

    private static int ITEM_HEIGHT;
    /**负责人*/
    @Bind(R.id.creater_person_layout)
    RelativeLayout rl_creater_layout;
    @Bind(R.id.customer_creater_name)
    TextView tv_customer_name;
    @Bind(R.id.customer_creater_photo)
    CircleImageView iv_creater_photo;
    @Bind(R.id.creater_person_label)
    TextView tv_name_label;
    @Bind(R.id.person_right_button)
    ImageView person_right_button;

    /***联系人布局*/
    @Bind(R.id.customer_add_participants_layout)
    RelativeLayout participantsLayout;
    @Bind(R.id.customer_add_scroll)
    HorizontalScrollView customer_add_scroll;
    @Bind(R.id.customer_add_participants_list)
    LinearLayout participantsListLayout;
    /**添加联系人*/
    @Bind(R.id.customer_participants_label)
    TextView customer_participants_label;
    @Bind(R.id.customer_add_participants_arrow)
    ImageView customer_add_participants_arrow;

    /***图片布局*/
    @Bind(R.id.customer_add_image_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.customer_add_image_content)
    ImageView photoImageView;
    @Bind(R.id.customer_button)
    Button customer_button;
    @Bind(R.id.customer_add_image_arrow)
    ImageView customer_add_image_arrow;
    /**联系人布局*/
    @Bind(R.id.customer_person_layout)
    LinearLayout customer_person_layout;

    /***前参与人布局*/
    @Bind(R.id.customer_add_participants_layout_pre)
    RelativeLayout participantsLayout_pre;
    @Bind(R.id.customer_add_scroll_pre)
    HorizontalScrollView customer_add_scroll_pre;
    @Bind(R.id.customer_add_participants_list_pre)
    LinearLayout participantsListLayout_pre;
    /**添加联系人*/
    @Bind(R.id.customer_participants_label_pre)
    TextView customer_participants_label_pre;

    /**前负责人*/
    @Bind(R.id.creater_person_layout_pre)
    RelativeLayout rl_creater_layout_pre;
    @Bind(R.id.customer_creater_name_pre)
    TextView tv_customer_name_pre;
    @Bind(R.id.customer_creater_photo_pre)
    CircleImageView iv_creater_photo_pre;
    @Bind(R.id.creater_person_label_pre)
    TextView tv_name_label_pre;

    /**转公海原因*/
    @Bind(R.id.ll_customer_sea_reason)
    RelativeLayout rl_customer_sea_reason;
    @Bind(R.id.tv_customer_sea_reason)
    TextView tv_customer_sea_reason;

    /**转入公海时间*/
    @Bind(R.id.ll_in_sea_time)
    RelativeLayout rl_in_sea_time;
    @Bind(R.id.tv_in_sea_time)
    TextView tv_in_sea_time;

    /**转出公海时间*/
    @Bind(R.id.ll_out_sea_time)
    RelativeLayout rl_out_sea_time;
    @Bind(R.id.tv_out_sea_time)
    TextView tv_out_sea_time;

    private CustomerDetail customerDetail;

    /**
     * The detail is passed as a Serializable under the key customerDetail, which handleArguments
     * reads back. Both sides must use the same key.
     */
    public static SalesInfoFragment newInstance(CustomerDetail customerDetail) {
        SalesInfoFragment fragment = new SalesInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerDetail", customerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Any CustomerDetail held in arguments comes back as a deserialized copy, not the caller's
        // object.
        customerDetail = (CustomerDetail) arguments.getSerializable("customerDetail");
    }

    @Override
    protected void initView() {
        // Registration happens here and unregistration happens in onDestroy, so events can arrive
        // after the views are unbound. refeshDetail then touches view fields that unbind has
        // cleared.
        BusProvider.register(this);
        customer_person_layout.setBackgroundResource(R.drawable.bg_w_up_left);
        person_right_button.setVisibility(View.INVISIBLE);
        customer_add_participants_arrow.setVisibility(View.GONE);
        customer_add_image_arrow.setVisibility(View.GONE);
        // With no detail in the arguments, the click listener is not attached here and nothing is
        // filled in, so the static layout defaults remain.
        if (customerDetail != null) {
            customer_button.setOnClickListener(listener);
            setData(customerDetail);
        }
    }

    private void setData(CustomerDetail customerDetail) {
        int userId = Preferences.getInstance(getActivity()).getUserId();
        // The edit button appears only when the logged-in user is the current owner and isPool is
        // not 1. A null owner hides it.
        if (customerDetail.owner != null && customerDetail.owner.id == userId && customerDetail.isPool != 1) {
            customer_button.setOnClickListener(listener);
            customer_button.setVisibility(View.VISIBLE);
        } else {
            customer_button.setVisibility(View.GONE);
        }
        setPerson();
        setPersonView();
        // An empty or null thumbPath skips loading and leaves whatever image the view already
        // shows.
        if (customerDetail.thumbPath != null && !"".equals(customerDetail.thumbPath)) {
            ImageLoader.getInstance().displayImage(customerDetail.thumbPath, photoImageView, BaseApplication.getInstance().options_persion);

        }
        setPrePerson();
        setPrePersonView();
        setInAsReason();//获取当前客户转资源海的理由
        setInToTime();//转入公海时间
        setOutToTime();//转出公海时间
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_sales_info_layout;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void scrollTop() {

    }

    @Subscribe
    public void refeshDetail(CustomerDetail customerDetail1) {
        if (customerDetail1 != null) {
            customerDetail = customerDetail1;
            setData(customerDetail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }

    private void setPrePerson(){
        Owner prevOwner = customerDetail.getPrevOwnerID();

        // An id of zero or less counts as having no previous owner. The placeholder label shows
        // instead of the owner row.
        if (prevOwner != null && prevOwner.id>0){
            tv_name_label_pre.setVisibility(View.GONE);
            rl_creater_layout_pre.setVisibility(View.VISIBLE);
            tv_customer_name_pre.setText("前负责人："+prevOwner.name);
            ImageLoader.getInstance().displayImage(prevOwner.avatar,
                    iv_creater_photo_pre, BaseApplication.getInstance().options_persion);
        }else {
            tv_name_label_pre.setVisibility(View.VISIBLE);
            rl_creater_layout_pre.setVisibility(View.GONE);
        }
    }

    private void setPrePersonView(){
        // The list is final because the click listener captures it. A later refresh replaces the
        // listener, so each click opens the list from the most recent data.
        final List<CustomerDetail.RelUsers> preRelUsers = customerDetail.getPreRelUsers();
        if (preRelUsers != null && preRelUsers.size()>0){
            participantsLayout_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PreParticipateActivity.class);
                    // The cast to Serializable depends on the concrete List returned by
                    // getPreRelUsers actually being serializable. If it is not, passing it as an
                    // Intent extra fails.
                    intent.putExtra("pre_participate", (Serializable) preRelUsers);
                    startActivity(intent);
                }
            });
            participantsLayout_pre.setVisibility(View.VISIBLE);
        }else {
            participantsLayout_pre.setVisibility(View.GONE);
        }
    }

    /***
     * 设置当前客户转资源海的理由
     */
    private void setInAsReason() {
        String customerSeaReason = customerDetail.getInAsReason();
        // Null and empty text are both treated as absent and hide the whole row. The same rule
        // applies to both sea times.
        if (TextUtils.isEmpty(customerSeaReason)) {
            rl_customer_sea_reason.setVisibility(View.GONE);
        } else {
            rl_customer_sea_reason.setVisibility(View.VISIBLE);
            tv_customer_sea_reason.setText("转公海原因:" + customerSeaReason);
        }
    }

    /***
     * 转入公海时间
     */
    private void setInToTime() {
        String inToTime = customerDetail.getInToTime();
        if (TextUtils.isEmpty(inToTime)) {
            rl_in_sea_time.setVisibility(View.GONE);
        } else {
            rl_in_sea_time.setVisibility(View.VISIBLE);
            tv_in_sea_time.setText("转入公海时间:" + inToTime);
        }
    }

    /***
     * 转出公海时间
     */
    private void setOutToTime() {
        String outToTime = customerDetail.getOutTOTime();
        if (TextUtils.isEmpty(outToTime)) {
            rl_out_sea_time.setVisibility(View.GONE);
        } else {
            rl_out_sea_time.setVisibility(View.VISIBLE);
            tv_out_sea_time.setText("转出公海时间:" + outToTime);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The switch is keyed on view id because this listener object could be shared. Only
            // the edit button is handled, and any other id does nothing.
            switch (v.getId()) {

                //编辑按钮
                case R.id.customer_button:
                    CustomerAddPermissionModel.editCustomerInfo(getActivity(), customerDetail.getId());
                    break;

            }
        }
    };

    private void setPerson() {
        // When there is no owner, or the owner id is not positive, the previous name and avatar
        // stay on screen, because this method never clears them.
        if (customerDetail.getOwner() != null && customerDetail.getOwner().id > 0) {
            tv_customer_name.setText("负责人："+(customerDetail.getOwner().name));
            ImageLoader.getInstance().displayImage(customerDetail.getOwner().avatar,
                    iv_creater_photo, BaseApplication.getInstance().options_persion);
        }
    }

    private void setPersonView() {
        List<CustomerDetail.RelUsers> list = customerDetail.getRelUsersList();
        initPersonView(list, participantsListLayout);
    }

    private void initPersonView(List<CustomerDetail.RelUsers> list, LinearLayout contentLayout) {
        if (list != null && list.size() > 0) {
            // Avatar size is forty times the dip4 unit from Dip, recomputed on each call. The
            // value is stored in a static field, so it is shared across every instance of this
            // fragment.
            ITEM_HEIGHT = (int) (new Dip(this.getResources()).dip4 * 10);
            // Existing avatars are cleared before new ones are added, so a bus refresh that calls
            // setData again does not stack duplicates. On a null or empty list the method returns
            // before this line, so the avatars from the previous data stay on screen.
            contentLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                CircleImageView img = new CircleImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
                // The right margin is a quarter of the avatar size and keeps neighbouring avatars
                // in the horizontal scroll apart.
                layoutParams.rightMargin = ITEM_HEIGHT / 4;
                img.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(list.get(i).avatar, img, BaseApplication.getInstance().options_persion);
                contentLayout.addView(img);
            }

        }
    }

}
