package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.CircleImageView;

import java.io.Serializable;

public class MyDepartmentMailListActivity extends AbsMailListActivity{

    /**
     * Row of avatar chips for the current selection. It exists only after getDefaultBottomLayout
     * has inflated it.
     */
    private LinearLayout mailOkLayout;
    private int ITEM_HEIGHT,ITEM_WIDTH;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Chip size is ten times dip4, and the right margin is a quarter of that height.
        ITEM_HEIGHT = (int)(new Dip(getResources()).dip4 * 10);
        ITEM_WIDTH = (int)(new Dip(getResources()).dip4 * 10);
    }

    @Override
    public ViewGroup getDefaultBottomLayout() {
        RelativeLayout layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.rl_common_select_contact_bottom, null);
        ImageButton imgOk = (ImageButton)layout.findViewById(R.id.okButton);
        mailOkLayout = (LinearLayout)layout.findViewById(R.id.mail_ok_layout);

        imgOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
                setResultData();
            }
        });

        return layout;
    }

    @Override
    public Fragment getDefaultFragment() {
        return CustomerDepartmentAddFragment.getInstanceMyDepart(getString(R.string.my_department), 1);
    }

    private void setResultData() {
        // The result shape depends on type. For 1002 an empty selection is refused with a toast;
        // 1003 returns either comma-joined ids under RESULT_OK or the list itself. The other types
        // return the list with the type as the result code.
        if(type==1002){
            if(CollectionsUtil.isEmpty(getSelectData())){
                if(!TextUtils.isEmpty(from) && "worktrack".equals(from))
                    showToast(R.string.track_no_select_personel_hint);
                else
                    showToast(R.string.pleaseSelectResponsible);
                return;
            }

            Intent gIntent = new Intent();
            gIntent.putExtra("IS_G", (Serializable)getSelectData());
            setResult(1002, gIntent);
            finish();
        }else if(type==1003){
            if("ids".equals(returnWay)){
                String ids = StringUtil.combineString(getSelectData(), new StringUtil.Function<MailObject, Object>() {
                    @Override
                    public Object apply(MailObject mailObject) {
                        return mailObject.id;
                    }
                }, ",");
                Intent pIntent = new Intent();
                pIntent.putExtra("ids", ids);
                setResult(RESULT_OK, pIntent);
                finish();
            }else{
                Intent pIntent = new Intent();
                pIntent.putExtra("IS_P", (Serializable)getSelectData());
                setResult(1003, pIntent);
                finish();
            }
        }else if(type==1004) {
            Intent pIntent = new Intent();
            pIntent.putExtra("IS_P", (Serializable) getSelectData());
            setResult(1004, pIntent);
            finish();
        }else if(type==1009){
            Intent pIntent = new Intent();
            pIntent.putExtra("IS_P", (Serializable)getSelectData());
            setResult(1009, pIntent);
            finish();
        }
    }

    /**
     * Looks the chip up by the contact id used as its view id, so contact ids must be unique
     * within the row.
     */
    private void removeImageView(MailObject object) {
        ImageView iv = (ImageView)mailOkLayout.findViewById(object.id);
        mailOkLayout.removeView(iv);
    }
    private void addImageView(final MailObject object) {
        CircleImageView civ = new CircleImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        params.rightMargin = ITEM_HEIGHT/4;
        civ.setLayoutParams(params);
        // The view id is the contact id; removeImageView depends on this when it looks the chip
        // up.
        civ.setId(object.id);
        ImageLoader.getInstance().displayImage(object.avatar, civ, BaseApplication.getInstance().options_persion);

        mailOkLayout.addView(civ);
        civ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chips for which isFromDaily returns true cannot be removed by tapping.
                if(!isFromDaily(v.getId())) {
                    removeImageView(object);
                    sendCustomerEvent(v, object);
                }
            }
        });
    };

	/**
	 * Tells the list, through the bus, to uncheck this contact, then drops the contact from the
	 * selection.
	 */
	private void sendCustomerEvent(View v, MailObject accoutObject) {
		CustomerEvent event = new CustomerEvent();
        event.setAction("un_check_mail_object");
        event.setIntValue(accoutObject.getId());
        BusProvider.getInstance().post(event);
        this.deleteMailObj(accoutObject);
    }


    public void addSelectView(MailObject accoutObject) {
    	addImageView(accoutObject);
    }

	@Override
	public void removeSelectView(MailObject accoutObject) {
		removeImageView(accoutObject);
	}

	@Override
	public void clearAllSelectView() {
        mailOkLayout.removeAllViews();
	}


}
