package com.galnovex.cysatec.workField.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.ToastUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.contact.MyDepartmentMailListActivity;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.common.KeyConstants;
import com.galnovex.cysatec.filter.wiget.DateFilterDialogActivity;
import com.galnovex.cysatec.workField.ScreenTrackListActivity;
import com.galnovex.cysatec.workField.model.TrackScreenRequstObj;
import com.galnovex.cysatec.workField.presenter.TrackPresenter;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 轨迹(工作圈)
 */
public class WorkTrackActivity extends TrackListActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener {
    private RelativeLayout track_time_rel, track_personel_rel;
    private TextView track_time_txt, track_personel_txt;
    private CheckBox track_customer_cb, track_photo_cb, track_addre_cb, track_about_cb, un_track_about_cb, un_track_photo_cb;
    private PopupWindow popupWindow;
    private TextView cancle_txt, ok_txt;
    private static final int RESULTTIME = 100;
    private String userId;
    private LinearLayout ll_track_screen1, ll_track_screen2;
    public static int IS_G = 1002;
    List<MailObject> cList = new ArrayList<>();
    private int personelId;
    private String beginDate, endDate;
    private TrackScreenRequstObj requstObj;
    private String titleStr;

    private SignParamEnty signParamEnty;
    private ArrayList<String> imgPathList;
    private List<File> fileList;
    private TrackPresenter trackPresenter;

    /**
     * The presenter is created here, before any lifecycle callback, so it already exists when
     * setUpView and the pull callbacks reach it.
     */
    public WorkTrackActivity() {
         trackPresenter= new TrackPresenter(this);
    }

    @Override
    protected void setUpView(View view) {
        super.setUpView(view);
        initView(userId, type);

        if (signParamEnty != null) {
            trackPresenter.toSign(signParamEnty, fileList);
        } else {
            onPullDownToRefresh();
        }
    }


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        final Intent mIntent = getIntent();
        userId = mIntent.getStringExtra("userId");

        // The image paths and the sign object are read separately; fileList stays null unless at
        // least one path arrives, and that null is what goes to toSign.
        imgPathList = mIntent.getStringArrayListExtra("sign_img_param");
        signParamEnty = (SignParamEnty) mIntent.getSerializableExtra("sign_object_param");
        if (imgPathList != null && imgPathList.size() > 0) {
            fileImage();
        }
    }

    /**
     * 轨迹筛选
     *
     * @param title_layout
     */
    @Override
    public void getClickScreen(View title_layout, int type) {
        // A new popup and new filter views are built on every call, so checkbox states and the
        // chosen person from an earlier popup are not carried over.
        initPopScreen(type);
        // The time label is reset to the default seven-day range each time the filter is opened.
        getTime();
        if (popupWindow != null && popupWindow.isShowing()) {
            // Closing the popup clears the chosen person, so a later confirm needs a new pick.
            personelId = 0;
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(title_layout);
        }
    }

    /**
     * 获取时间
     */
    public void getTime() {
        // Same pattern as the one handed to the date dialog, so default and picked dates show in
        // one format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");  //创建时间格式
        Calendar calendar1 = Calendar.getInstance();  //创建日历对象
        endDate = dateFormat.format(calendar1.getTime());  //获取当前时间并格式
        Calendar ca = Calendar.getInstance();  //创建日历对象
        ca.add(Calendar.DATE, -6);   //取六天前的时间
        Date lastMonth = ca.getTime(); //结果
        beginDate = dateFormat.format(lastMonth);  //格式化日期
        showTitle(beginDate, endDate);  //显示顶部标题时间
    }

    /**
     * Turns each image path into a File in the same order; the paths are not checked for existence
     * here.
     */
    public void fileImage() {
        fileList = new ArrayList<File>();
        for (String imgPath : imgPathList) {
            File file = new File(imgPath);
            fileList.add(file);
        }
    }

    /**
     * 下拉刷新
     *
     * @param page
     * @param rowsPerPage
     */
    @Override
    public void pullDown(int type, int page, int rowsPerPage) {
        // The type is stored so the filter popup and the confirm intent use the list type that was
        // loaded last.
        this.type = type;
        trackPresenter.getWorkTrack(userId, type, page, rowsPerPage);
    }

    /**
     * 上拉加载
     *
     * @param page
     * @param rowsPerPage
     */
    @Override
    public void pullUp(int type, int page, int rowsPerPage) {
        this.type = type;
        trackPresenter.getWorkTrack(userId, type, page, rowsPerPage);
    }
    @Override
    public String isFrom() {
        return WorkTrackActivity.class.getName();
    }

    private void initPopScreen(int type) {
        View layout = LayoutInflater.from(this).inflate(R.layout.track_sreen_pop, null);
        // Focusable, full-screen popup; the dimmed area outside the panel is a view in the layout
        // that dismisses it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        track_time_rel = (RelativeLayout) layout.findViewById(R.id.track_time_rel);
        track_time_txt = (TextView) layout.findViewById(R.id.track_time_txt);
        track_personel_rel = (RelativeLayout) layout.findViewById(R.id.track_personel_rel);
        track_personel_txt = (TextView) layout.findViewById(R.id.track_personel_txt);
        ll_track_screen1 = (LinearLayout) layout.findViewById(R.id.ll_track_screen1);
        ll_track_screen2 = (LinearLayout) layout.findViewById(R.id.ll_track_screen2);
        track_customer_cb = (CheckBox) layout.findViewById(R.id.track_customer_cb);
        track_about_cb = (CheckBox) layout.findViewById(R.id.track_about_cb);
        track_photo_cb = (CheckBox) layout.findViewById(R.id.track_photo_cb);
        track_addre_cb = (CheckBox) layout.findViewById(R.id.track_addre_cb);
        un_track_about_cb = (CheckBox) layout.findViewById(R.id.un_track_about_cb);
        un_track_photo_cb = (CheckBox) layout.findViewById(R.id.un_track_photo_cb);
        cancle_txt = (TextView) layout.findViewById(R.id.cancle_txt);
        ok_txt = (TextView) layout.findViewById(R.id.ok_txt);

        // Type 2 hides both extra filter rows, leaving only time and person.
        if (type == 2) { //外出筛选
            ll_track_screen1.setVisibility(View.GONE);
            ll_track_screen2.setVisibility(View.GONE);
        } else {
            ll_track_screen1.setVisibility(View.VISIBLE);
            ll_track_screen2.setVisibility(View.VISIBLE);
        }

        track_time_rel.setOnClickListener(this);
        track_personel_rel.setOnClickListener(this);
        track_customer_cb.setOnCheckedChangeListener(this);
        track_about_cb.setOnCheckedChangeListener(this);
        track_photo_cb.setOnCheckedChangeListener(this);
        track_addre_cb.setOnCheckedChangeListener(this);
        un_track_about_cb.setOnCheckedChangeListener(this);
        un_track_photo_cb.setOnCheckedChangeListener(this);

        cancle_txt.setOnClickListener(this);
        ok_txt.setOnClickListener(this);

        // Tapping the area outside the panel drops the chosen person and the picked list.
        layout.findViewById(R.id.linear_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                personelId = 0;
                cList.clear();
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup; an empty
        // bitmap keeps it transparent.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Every dismissal, including a confirm, clears the chosen person and list, so no selection
        // survives the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                personelId = 0;
                cList.clear();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.cancle_txt:
                personelId = 0;
                cList.clear();
                popupWindow.dismiss();
                break;
            // Confirm needs a person; personelId is set only from a non-empty picker result, so
            // cList.get(0) in setRequstData has an entry.
            case R.id.ok_txt: //点击确定事件
                if (personelId != 0) {
                    // The request and title must be built before cList is cleared, because the
                    // title reads the first picked person.
                    setRequstData();
                    cList.clear();
                    intent = new Intent(WorkTrackActivity.this, ScreenTrackListActivity.class);
                    // The person id is sent as a string under the same "userId" key this screen
                    // reads for its own user.
                    intent.putExtra("userId", String.valueOf(personelId));
                    intent.putExtra("sign_track_type", type);
                    intent.putExtra("obj", requstObj);
                    intent.putExtra("title", titleStr);
                    startActivity(intent);
                    personelId = 0;
                    popupWindow.dismiss();
                } else {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.work_track_screen_hint));
                }
                break;
            case R.id.track_time_rel: //时间选择器
                Intent beginTime = new Intent(this, DateFilterDialogActivity.class);
                // The dialog is given the same format as getTime so the returned dates match the
                // default label.
                beginTime.putExtra("key_format_string", "yyyy.MM.dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                FilterDateOperationObject filterDateOperationObject = new FilterDateOperationObject(sdf);
                // The end date is fixed at the current moment when the dialog opens.
                filterDateOperationObject.setEnd(new Date());
                beginTime.putExtra(KeyConstants.KEY_DATA_OBJECT, filterDateOperationObject);
                startActivityForResult(beginTime, RESULTTIME);
                break;
            case R.id.track_personel_rel: //人选择器
                // The current picks go to the picker in cList; the result comes back under request
                // code IS_G.
                Intent intent2 = new Intent(mContext, MyDepartmentMailListActivity.class);
                intent2.putExtra("from", "worktrack");
                intent2.putExtra("type", 1002);
                intent2.putExtra("list", (Serializable) cList);
                startActivityForResult(intent2, IS_G);
                break;
            default:
                break;
        }
    }

    /**
     * Each flag array holds two 0/1 values in a fixed order, e.g. signType is {address checked,
     * customer checked}; the receiving screen depends on that order.
     */
    public void setRequstData() {
        requstObj = new TrackScreenRequstObj();
        requstObj.setStartTime(beginDate);
        requstObj.setEndTime(endDate);
        requstObj.setSignType(new int[]{track_addre_cb.isChecked() ? 1 : 0, track_customer_cb.isChecked() ? 1 : 0});
        requstObj.setOutsideType(new int[]{un_track_about_cb.isChecked() ? 1 : 0, track_about_cb.isChecked() ? 1 : 0});
        requstObj.setImgType(new int[]{un_track_photo_cb.isChecked() ? 1 : 0, track_photo_cb.isChecked() ? 1 : 0});
        // Types other than 1, 2 or 3 leave titleStr as it was from an earlier confirm, or null.
        switch (type) {
            case 1:
                titleStr = cList.get(0).getName() + getResources().getString(R.string.track_work_screen_title);
                break;
            case 2:
                titleStr = cList.get(0).getName() + getResources().getString(R.string.track_in_screen_title);
                break;
            case 3:
                titleStr = cList.get(0).getName() + getResources().getString(R.string.tack_all_screen_title);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The person picker answers with result code 1002 instead of RESULT_OK; both codes must
        // match for the list to be taken.
        if (resultCode == 1002 && requestCode == IS_G) {
            // The returned list replaces cList outright; only its first entry sets the label and
            // the id.
            cList = (List<MailObject>) data.getSerializableExtra("IS_G");
            if (cList != null && !cList.isEmpty()) {
                track_personel_txt.setText(cList.get(0).name);
                personelId = cList.get(0).getId();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULTTIME) {
            FilterDateOperationObject filterDateOperationObject
                    = (FilterDateOperationObject) data.getSerializableExtra(KeyConstants.KEY_DATA_OBJECT);
            // A missing date object leaves the previous range and label unchanged.
            if (filterDateOperationObject != null) {
                beginDate = filterDateOperationObject.formatStart();
                endDate = filterDateOperationObject.formatEnd();
                showTitle(beginDate, endDate);
            }
        }
    }

    /**
     * Both dates give "start~end", only a start gives "after start", only an end gives "before
     * end"; when both are empty the label is left as it was.
     */
    public void showTitle(String start, String end) {
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            track_time_txt.setText(start + "~" + end);
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            track_time_txt.setText(start + "之后");
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            track_time_txt.setText(end + "之前");
        }
    }

    /**
     * Checked options get white text and unchecked ones dark text, following each checkbox's own
     * state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.track_customer_cb:
                if (isChecked) {
                    track_customer_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    track_customer_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            case R.id.track_about_cb:
                if (isChecked) {
                    track_about_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    track_about_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            case R.id.track_photo_cb:
                if (isChecked) {
                    track_photo_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    track_photo_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            case R.id.track_addre_cb:
                if (isChecked) {
                    track_addre_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    track_addre_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            case R.id.un_track_about_cb:
                if (isChecked) {
                    un_track_about_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    un_track_about_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            case R.id.un_track_photo_cb:
                if (isChecked) {
                    un_track_photo_cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    un_track_photo_cb.setTextColor(getResources().getColor(R.color.color231815));
                }
                break;
            default:
                break;
        }
    }
}
