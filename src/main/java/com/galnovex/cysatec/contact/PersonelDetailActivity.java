package com.galnovex.cysatec.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivo.youpu.app.talk.TalkActivity;
import com.selrivo.youpu.library.TransportListActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MeTypeModel;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.business.MyBusinessListActivity;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.MyCustomerListActivity;
import com.galnovex.cysatec.dynamic.DynamicListActivity;
import com.galnovex.cysatec.feed.PersonalFeedListActivity;
import com.galnovex.cysatec.home.adapter.MeTypeListAdapter;
import com.galnovex.cysatec.invitation.InvitationSelectActivity;
import com.galnovex.cysatec.personalCenter.activity.BusinessContactsListActivity;
import com.galnovex.cysatec.personalCenter.activity.PaymentListActivity;
import com.galnovex.cysatec.personalCenter.activity.PersonelBusinessListActivity;
import com.galnovex.cysatec.personalCenter.activity.PersonelContactListActivity;
import com.galnovex.cysatec.personalCenter.activity.PersonelCustomerListActivity;
import com.galnovex.cysatec.personalCenter.activity.PersonelSettingActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.personalCenter.activity.WebViewActivity;
import com.galnovex.cysatec.personalCenter.baen.PersonelDetailModel;
import com.galnovex.cysatec.personalCenter.baen.UserModel;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.speak.speaklist.SpeakListActivity;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ProgressBarUtils;
import com.galnovex.cysatec.view.PullToZoomListView;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonelDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,PullToZoomListView.ImgClick ,YYCallback<String>{
    @ViewInject(R.id.back_linear)
    private LinearLayout back_linear;
    @ViewInject(R.id.rel_title)
    private RelativeLayout rel_title;
    @ViewInject(R.id.listview)
    private PullToZoomListView listView;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear_img)
    private  ImageView back_linear_img;
    private Context mContext;
    private String userId;
    private ArrayList<MeTypeModel>list=new ArrayList<>();
    private int type;
    private PersonelDetailModel personelDetailModel;
    private MeTypeListAdapter adapter;
    @ViewInject(R.id.no_content_img)
    private ImageView no_content_img;
    private TrackService service=new TrackService();
    private ContactService contactService = new ContactService();
    private float startScrollY;
    private boolean isTrue=false;
    private String mWhereFrom;
    private List<File> listFile = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_detail);
        // 读取IM消息
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        showProgressDialog(this,getResources().getString(R.string.loading));
        back_linear_img.setBackgroundResource(R.drawable.btn_back_white);
        getIntentData();
        rel_title.setOnClickListener(this);
        // mContext has to be assigned before the scroll callbacks and the network callback, since
        // they all use it for colours and toasts.
        mContext=this;
        listView.setImgClick(this);
        listView.getHeaderView().setImageResource(R.drawable.bg_img_40);
        listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                startScrollY= getScrollY(view);
                startScrollY= getScrollY(view);
                if(Math.abs(startScrollY)==0) {
                    setLinearColor(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float scrollY=getScrollY(view);
                int firstVisibleItemPosition= view.getFirstVisiblePosition();
                if(view.getLastVisiblePosition()==view.getCount()-1){
                    setLinearColor(true);
                }else if(Math.abs(scrollY)>0) {
                    setLinearColor(true, Math.abs(scrollY));
                }
                if(Math.abs(scrollY)==0) {
                    setLinearColor(false);
                }
            }
        });
        // The profile arrives asynchronously in invoke(). Without a userId nothing is requested,
        // so the loading dialog stays up.
        if(ConstantsStr.isNotEmty(userId)){
            service.getResultPerson(this,userId);
        }else{
            Toast.showToast(this,R.string.internetError);
        }
        // The phone and message buttons are hidden on your own profile.
        if(isTrue){
            listView.getPhone_and_information().setVisibility(View.GONE);
        }else{
            listView.getPhone_and_information().setVisibility(View.VISIBLE);
        }
        adapter=new MeTypeListAdapter(this,list);
        listView.setAdapter(adapter);

        back_linear.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Callback for getResultPerson, used both from onCreate and after a profile edit. Both
     * progress indicators are dismissed because either may be showing. A null result shows the
     * server message, if any, and still builds the menu.
     */
    @Override
    public void invoke(String result, Throwable t, String msg) {
        dismissProgressDialog();
        ProgressBarUtils.getInstance().dismissProgressDialog();
        if(result==null) {
            if(msg!=null){
                Toast.showToast(mContext,msg);
            }
            setData();
            type=1;
        }else {
            // The relation from the server decides which menu setData builds for another person.
            personelDetailModel = GsonUtils.JsonToObject(result, PersonelDetailModel.class);
            setName(personelDetailModel);
            type=personelDetailModel.relation;
            setData();

        }
    }

    public void setName(PersonelDetailModel personelDetailModel) {
        if(personelDetailModel!=null){
            if(ConstantsStr.isNotEmty(personelDetailModel.userModel.Name)){
                title.setText(personelDetailModel.userModel.Name);
            }else{
                title.setText("...");
            }
            listView.setPersonelDeatail(personelDetailModel);
        }else{
            title.setText("");
        }
    }

    /**
     * Sets isTrue when the opened userId matches the stored login id, meaning the screen shows
     * your own profile. Both values must be non-empty for this to happen. It must run before the
     * isTrue checks in onCreate.
     */
    public void getIntentData(){
        userId=getIntent().getStringExtra("userId");
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        String muId=Preferences.getInstance(this).getMuId();
        if(ConstantsStr.isNotEmty(muId)&&ConstantsStr.isNotEmty(userId)){
            if(muId.equals(userId)){
                isTrue=true;
            }
        }
    }



    /**
     * Returns the top of the first visible child, which is 0 when the list is at the top and
     * negative once it is scrolled. With no children it returns 0, so an empty list counts as
     * unscrolled.
     */
    public float getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        return  top;
    }

    /**
     * true means an opaque white bar with dark text and a dark back icon. false means a
     * transparent bar with white text and a white back icon over the header image.
     */
    public void setLinearColor(boolean boolColor){
        if(boolColor){
            back_linear_img.setBackgroundResource(R.drawable.btn_back);
            rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
        }else {
            back_linear_img.setBackgroundResource(R.drawable.btn_back_white);
            rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * Picks a title-bar tint from the scroll distance in pixels; larger distances give a more
     * opaque white. For example, scrollY = 120 gives color_55ffffff, and scrollY = 320 gives plain
     * white. Values that fall in no band leave the current colours unchanged.
     */
    public void setLinearColor(boolean boolColor,float scrollY){
        if(boolColor) {
          if (scrollY>300) {
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }else if(scrollY<300&&scrollY>250){
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_88ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
         }else if(scrollY<250&&scrollY>200){
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_77ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }else if(scrollY<200&&scrollY>150){
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_66ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }else if(scrollY<150&&scrollY>100){
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_55ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }
          else if(scrollY<100&&scrollY>50){
              back_linear_img.setBackgroundResource(R.drawable.btn_back);
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_44ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }else if(scrollY<50&&scrollY>10){
              back_linear_img.setBackgroundResource(R.drawable.btn_back);
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_33ffffff));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.color_231815));
          }else if(scrollY<10&&scrollY>0){
              back_linear_img.setBackgroundResource(R.drawable.btn_back_white);
              rel_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
              title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
          }
        }
    }

    /**
     * Fills the menu rows. Your own profile always gets the full list. Another person's profile
     * gets rows only when relation (type) is 2; otherwise the empty-content image is shown over an
     * empty list. Earlier rows are cleared before new ones are added.
     */
    public void setData(){
        list.clear();
        if(isTrue){
            if(no_content_img.getVisibility()==View.VISIBLE){
                no_content_img.setVisibility(View.GONE);
            }
            setData2();
        }else{
            if(type==2){
                MeTypeModel  dynamic=new MeTypeModel(getResources().getString(R.string.dynamicTitle),"1",String.valueOf(R.drawable.list_img_70));
                list.add(dynamic);
                MeTypeModel speak=new MeTypeModel(getResources().getString(R.string.speakTitleOther),"0",String.valueOf(R.drawable.list_img_71));
                list.add(speak);

                MeTypeModel track=new MeTypeModel(getResources().getString(R.string.trackTitle),"0",String.valueOf(R.drawable.list_img_72));
                list.add(track);

                MeTypeModel customer=new MeTypeModel(getResources().getString(R.string.customerTitle),"1",String.valueOf(R.drawable.list_img_73));
                list.add(customer);
                MeTypeModel business=new MeTypeModel(getResources().getString(R.string.businessTitle),"0",String.valueOf(R.drawable.list_img_74));
                list.add(business);

                MeTypeModel payment=new MeTypeModel(getResources().getString(R.string.paymentStr),"0",String.valueOf(R.drawable.list_img_130));
                list.add(payment);

                MeTypeModel contact=new MeTypeModel(getResources().getString(R.string.contactTitle),"0",String.valueOf(R.drawable.list_img_75));
                list.add(contact);
                MeTypeModel cardMicro=new MeTypeModel(getResources().getString(R.string.cardMicro),"1",String.valueOf(R.drawable.list_img_131));
                list.add(cardMicro);

                MeTypeModel title=new MeTypeModel(getResources().getString(R.string.titleStr),"1",String.valueOf(R.drawable.list_img_132));
                list.add(title);

                // The rows with empty titles only pad the end of the list, presumably so it can
                // scroll far enough to collapse the header; clicks on them are ignored.
                MeTypeModel card=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
                list.add(card);
                MeTypeModel card1=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
                list.add(card1);
                MeTypeModel card2=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
                list.add(card2);
                MeTypeModel card3=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
                list.add(card3);
                adapter.notifyDataSetChanged(list);
                if(no_content_img.getVisibility()==View.VISIBLE){
                    no_content_img.setVisibility(View.GONE);
                }
            }else{
                if(no_content_img.getVisibility()==View.GONE){
                    no_content_img.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged(list);
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // When opened from a notification, the app first goes to the communicate screen so
            // that finishing this one does not leave the user outside the app.
            case R.id.back_linear:
                if(NotificationHandle.class.getName().equals(mWhereFrom)){
                    IntentUtils.towardToCommunicateFragment(this);
                }
                PersonelDetailActivity.this.finish();
                break;

        }
    }

    /**
     * Same notification redirect as the back button, then the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if(NotificationHandle.class.getName().equals(mWhereFrom)){
            IntentUtils.towardToCommunicateFragment(this);
        }
        super.onBackPressed();
    }

    /**
     * Menu for the logged-in user's own profile. The row order here defines the positions handled
     * in onItemClick.
     */
    public void setData2(){
        MeTypeModel  dynamic=new MeTypeModel(getResources().getString(R.string.dynamicTitleMe),"1",String.valueOf(R.drawable.list_img_70));
        list.add(dynamic);
        MeTypeModel speak=new MeTypeModel(getResources().getString(R.string.speakTitleMe),"0",String.valueOf(R.drawable.list_img_71));
        list.add(speak);

        MeTypeModel  track=new MeTypeModel(getResources().getString(R.string.trackTitleMe),"0",String.valueOf(R.drawable.list_img_72));
        list.add(track);
        MeTypeModel  tracklist=new MeTypeModel(getResources().getString(R.string.cslbTitleMeStr),"0",String.valueOf(R.drawable.list_img_133));
        list.add(tracklist);

        MeTypeModel customer=new MeTypeModel(getResources().getString(R.string.customerTitleMe),"1",String.valueOf(R.drawable.list_img_73));
        list.add(customer);
        MeTypeModel business=new MeTypeModel(getResources().getString(R.string.businessTitleMe),"0",String.valueOf(R.drawable.list_img_74));
        list.add(business);

        MeTypeModel payment=new MeTypeModel(getResources().getString(R.string.paymentStrMe),"0",String.valueOf(R.drawable.list_img_130));
        list.add(payment);

        MeTypeModel contact=new MeTypeModel(getResources().getString(R.string.contactTitleMe),"0",String.valueOf(R.drawable.list_img_75));
        list.add(contact);

        MeTypeModel cardMicro=new MeTypeModel(getResources().getString(R.string.cardMicroMe),"1",String.valueOf(R.drawable.list_img_131));
        list.add(cardMicro);

        //业务联系人
        MeTypeModel businessContacts=new MeTypeModel(getResources().getString(R.string.businessContactsName),"0",String.valueOf(R.drawable.list_img_76));
        list.add(businessContacts);

        MeTypeModel titles=new MeTypeModel(getResources().getString(R.string.titleStrMe),"1",String.valueOf(R.drawable.list_img_132));
        list.add(titles);

        //邀请我的
        MeTypeModel invitation=new MeTypeModel(getResources().getString(R.string.invitationStrMe),"1",String.valueOf(R.drawable.list_img_77));
        list.add(invitation);
        //  收藏
        MeTypeModel collection=new MeTypeModel("我的收藏","0",String.valueOf(R.drawable.shoucang));
        list.add(collection);

        // These empty-titled rows only pad the list; no position in onItemClick acts on them.
        MeTypeModel card=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
        list.add(card);
        MeTypeModel card1=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
        list.add(card1);
        MeTypeModel card2=new MeTypeModel("","1",String.valueOf(R.drawable.list_img_75));
        list.add(card2);
        adapter.notifyDataSetChanged(list);
    }

    /**
     * Only your own avatar opens the settings screen. Request code 98 pairs with result code 97 in
     * onActivityResult.
     */
    @Override
    public void headImgClick() {
        if(isTrue){
            Intent intent=new Intent();
            intent.setClass(this, PersonelSettingActivity.class);
            intent.putExtra("type","personel");
            startActivityForResult(intent,98);
        }
    }

    /**
     * Starts a single chat, but only when the person has a mobile number and is not the logged-in
     * user.
     */
    @Override
    public void clickInformation() {
        if (personelDetailModel != null) {
            String mobile = personelDetailModel.userModel.Mobile;
            if (ConstantsStr.isNotEmty(mobile)) {
                if(personelDetailModel.userModel.id ==  Preferences.getInstance(mContext).getUserId()){
                    Toast.showToast(mContext,R.string.notChatMe);
                    return ;
                }
                IMChatManagerDecorator.getInstance().createSingleChat(mContext, "" + personelDetailModel.userModel.id);
            }
        }
    }

    /**
     * With both numbers or a mobile number, a picker dialog is shown. With only a landline, it is
     * dialled at once and the call is logged.
     */
    @Override
    public void clickPhone() {
        if (personelDetailModel!= null){
            if(!personelDetailModel.userModel.Mobile.equals("")&& !personelDetailModel.userModel.Phone.equals("")){
                String item1 = getResources().getString(R.string.contactType1)+personelDetailModel.userModel.Mobile;
                String item2 = getResources().getString(R.string.contactType2)+personelDetailModel.userModel.Phone;
                String item3 = getResources().getString(R.string.contactType3)+personelDetailModel.userModel.Mobile;
                showAlertDialog(new String[]{item1, item2,item3}, personelDetailModel.userModel);

            }else if (!personelDetailModel.userModel.Mobile.equals("")){
                String item1 = getResources().getString(R.string.contactType1)+personelDetailModel.userModel.Mobile;
                String item3 = getResources().getString(R.string.contactType3)+personelDetailModel.userModel.Mobile;
                showAlertDialog(new String[]{item1,item3}, personelDetailModel.userModel);

            }else if (!personelDetailModel.userModel.Phone.equals("")) {
                String num = personelDetailModel.userModel.Phone;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + num));
                startActivity(intent);
                contactService.callPhoneToContact(new YYCallback<Boolean>() {
                    @Override
                    public void invoke(Boolean result, Throwable t, String errMsg) {

                    }
                }, personelDetailModel.userModel.id, null);
            }
        }
    }


    @Override
    public void clickTitie() {
        if(isTrue){
            Intent intent=new Intent(mContext,TitleListActivity.class);
            startActivity(intent);
        }else{
            if(personelDetailModel!=null&&ConstantsStr.isNotEmty(String.valueOf(personelDetailModel.userModel.id))){
                Intent intent=new Intent();
                intent.setClass(mContext, TitleListActivity.class);
                intent.putExtra("userId",String.valueOf(personelDetailModel.userModel.id));
                startActivity(intent);
            }else{
                Toast.showToast(mContext,R.string.loadingReeor);
            }
        }
    }




    /**
     * Position 0 belongs to the zoom header, so position n maps to entry n-1 of list. For your own
     * profile (setData2) the order is 1 dynamic, 2 speak, 3 track, 4 track list, 5 customer, 6
     * business, 7 payment, 8 contact, 9 micro card, 10 business contacts, 11 titles, 12
     * invitations, 13 collection. For someone else's profile (setData) it is 1 dynamic, 2 speak, 3
     * track, 4 customer, 5 business, 6 payment, 7 contact, 8 micro card, 9 titles. Reordering
     * either list requires changing these branches to match.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a userId extra the target screen is opened for the current user; the extra is
        // only added for other people.
        if(position==1){
            Intent intent=new Intent();
            intent.setClass(mContext, DynamicListActivity.class);
            if(!isTrue){
                intent.putExtra("userId",personelDetailModel.userModel.id);
            }
            startActivity(intent);
        }
        else if(position==2){
            Intent intent=new Intent();
            intent.setClass(mContext, PersonalFeedListActivity.class);
            if(isTrue){
                intent.putExtra("userId",String.valueOf(userId));
            }else{
                intent.putExtra("userId",String.valueOf(personelDetailModel.userModel.id));
            }
            startActivity(intent);
        }
        else if(position==3){
            Intent intent=new Intent();
            intent.setClass(mContext, WorkTrackActivity.class);
            intent.putExtra("sign_track_type", 3);
            if(!isTrue){
                intent.putExtra("userId",String.valueOf(personelDetailModel.userModel.id));
            }
            startActivity(intent);
        }
        else if(position==4){
            Intent intent=new Intent();
            if(isTrue){
                intent.setClass(mContext,TransportListActivity.class);
            }else{
                intent.setClass(mContext,PersonelCustomerListActivity.class);
                intent.putExtra("userId", String.valueOf(personelDetailModel.userModel.id));
            }
            startActivity(intent);
        }
        else if(position==5){
            Intent intent=new Intent();
            if(isTrue){
                intent.setClass(mContext,MyCustomerListActivity.class);
            }else{
                intent.setClass(mContext,PersonelBusinessListActivity.class);
                intent.putExtra("userId", String.valueOf(personelDetailModel.userModel.id));
            }
            startActivity(intent);
        } else if(position==6){
            if(isTrue){
                Intent intent=new Intent();
                intent.setClass(mContext,MyBusinessListActivity.class);
                startActivity(intent);
            }else{
                Intent intent=new Intent(mContext,PaymentListActivity.class);
                intent.putExtra("userId", String.valueOf(personelDetailModel.userModel.id));
                startActivity(intent);
            }
        }
        else if(position==7){
            Intent intent=new Intent();
            if(isTrue){
                intent.setClass(mContext,PaymentListActivity.class);
                intent.putExtra("userId",String.valueOf(userId));
            }else{
                intent.setClass(mContext,PersonelContactListActivity.class);
                intent.putExtra("userId",String.valueOf(personelDetailModel.userModel.id));
            }
            startActivity(intent);
        }
        else if(position==8){
            if(isTrue){
                Intent intent=new Intent();
                intent.setClass(mContext,MyContactListActivity.class);
                startActivity(intent);
            }else{
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("title",getResources().getString(R.string.cardMicro));
                intent.putExtra("userId", String.valueOf(Preferences.getInstance(mContext).getUserId()));
                intent.putExtra("wmpUrl",personelDetailModel.wmpUrl);
                intent.putExtra("code",0);
                startActivity(intent);
            }
        }

        else if(position==9){
            if(isTrue){
                if(personelDetailModel==null){
                    Toast.showToast(mContext,R.string.loadingReeor);
                    return;
                }
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("title",getResources().getString(R.string.cardMicroMe));
                intent.putExtra("userId", String.valueOf(personelDetailModel.userModel.id));
                intent.putExtra("wmpUrl",personelDetailModel.wmpUrl);
                intent.putExtra("code",0);
                startActivity(intent);
            }else{
                if(ConstantsStr.isNotEmty(String.valueOf(personelDetailModel.userModel.id))){
                    Intent intent=new Intent();
                    intent.setClass(mContext, TitleListActivity.class);
                    intent.putExtra("userId",String.valueOf(personelDetailModel.userModel.id));
                    startActivity(intent);
                }else{
                    Toast.showToast(mContext,R.string.loadingReeor);
                }
            }
        }
        else if(position==10){
            if(isTrue){//业务联系人列表
                Intent intent = new Intent(mContext, BusinessContactsListActivity.class);
                startActivity(intent);
            }
        }
        else if(position==11){
            if(isTrue){
                Intent intent=new Intent(mContext,TitleListActivity.class);
                startActivity(intent);
            }
        }
        else if(position==12){
            if(isTrue){
                startActivity(new Intent(mContext, InvitationSelectActivity.class));
            }
        }
        //  收藏
        else if(position==13){
            if(isTrue){
                startActivity(new Intent(mContext, SpeakListActivity.class));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a new headImg came back, the whole profile is fetched again; otherwise only gender,
        // signature and name are patched in place.
        if(resultCode==97&&requestCode==98){
            if(data.getExtras()!=null){
                String gender=data.getExtras().getString("gender");
                String signature=data.getExtras().getString("signature");
                String name=data.getExtras().getString("name");
                String headImg=data.getExtras().getString("headImg");
                if(ConstantsStr.isNotEmty(headImg)){
                    ProgressBarUtils.getInstance().showProgressDialog(mContext, getResources().getString(R.string.loading));
                    service.getResultPerson(this,userId);
                }else{
                    if(ConstantsStr.isNotEmty(gender)){
                        listView.changeGender(gender);
                    }
                    if(ConstantsStr.isNotEmty(signature)){
                        listView.changePicture(signature);
                    }
                    if(ConstantsStr.isNotEmty(name)){
                        title.setText(name);
                    }
                }

            }
        }

    }

    /**
     * Builds the number picker whose item order is fixed by clickPhone. With both numbers the
     * items are 0 call Mobile, 1 call Phone, 2 voice talk; with only Mobile they are 0 call
     * Mobile, 1 voice talk. The branch tests below must use the same Mobile/Phone checks as
     * clickPhone, or a tap index lands on the wrong action.
     */
    private void showAlertDialog(final String[] mItems, final  UserModel object){
        final AlertDialog.Builder builder = new AlertDialog.Builder(PersonelDetailActivity.this,R.style.ListDialog);
        builder.setTitle(getResources().getString(R.string.pleaseSelectPhone));
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number is taken as the text after the first ":" in the item label. Each
                // contactType string must therefore end in a colon, and the number itself must
                // contain none. For example, a label like "Mobile:13800000000" gives num[1] =
                // "13800000000".
                String[] num = mItems[which].split(":");
                if(!object.Mobile.equals("")&& !object.Phone.equals("")){
                    // Indices 0 and 1 both dial, because items 0 and 1 carry the Mobile and the
                    // Phone number in that order.
                    if(which<2){
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        startActivity(intent);
                        // Logs the call against the contact; the result of that request is
                        // ignored.
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {
                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {

                            }
                        }, object.id, null);
                    }else if(which==2){
                        //发起语音
                        ArrayList<TalkMember> members = new ArrayList<>();
                        TalkMember member = new TalkMember();
                        member.setId(object.id);
                        member.setName(object.Name);
                        member.setAvatar(object.Avatar);
                        member.setPhone(object.Mobile);
                        member.setMemberType(0);
                        members.add(member);
                        if(members.size()!=0){
                            Intent bt=new Intent(PersonelDetailActivity.this, TalkActivity.class);
                            bt.putExtra("model",1);
                            bt.putParcelableArrayListExtra("members", members);
                            startActivity(bt);
                        }

                    }
                }else if (!object.Mobile.equals("")){
                    // With only Mobile there are two items: index 0 dials and index 1 starts the
                    // voice talk.
                    if(which<1){
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + num[1]));
                        startActivity(intent);
                        contactService.callPhoneToContact(new YYCallback<Boolean>() {
                            @Override
                            public void invoke(Boolean result, Throwable t, String errMsg) {

                            }
                        }, object.id, null);
                    }else if(which==1){
                        //发起语音
                        ArrayList<TalkMember> members = new ArrayList<>();
                        TalkMember member = new TalkMember();
                        member.setId(object.id);
                        member.setName(object.Name);
                        member.setAvatar(object.Avatar);
                        member.setPhone(object.Mobile);
                        member.setMemberType(0);
                        members.add(member);
                        if(members.size()!=0){
                            Intent bt=new Intent(PersonelDetailActivity.this, TalkActivity.class);
                            bt.putExtra("model",1);
                            bt.putParcelableArrayListExtra("members", members);
                            startActivity(bt);
                        }

                    }
                }

            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
