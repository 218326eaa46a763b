package com.galnovex.cysatec.chat.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 存放id的父类
 */
public class BaseRowViewHolder {
    public TextView textDelivered;
    public TextView textDate;
    public ImageView imagePhoto;
    public TextView textUsername;
    public FrameLayout viewFrame;
    public View viewContent;
    public ImageView imageResend;
    public ProgressBar progressLoading;
    /**
     * No-argument form leaves every field null; subclasses that use it must look up their own
     * views.
     */
    public BaseRowViewHolder(){

    }
    public BaseRowViewHolder(View v){
        textDate=(TextView)v.findViewById(R.id.chat_item_date);
        imagePhoto=(ImageView)v.findViewById(R.id.chat_item_photo);
        textUsername=(TextView)v.findViewById(R.id.chat_item_username);
        viewFrame=(FrameLayout)v.findViewById(R.id.chat_item_frame);
        viewContent=v.findViewById(R.id.chat_item_content);
    }
    /**
     * Only rows with delivery state carry these views, so they are looked up separately from the
     * shared ones in the constructor.
     */
    public void initRightView(View rowView) {
        textDelivered=(TextView)rowView.findViewById(R.id.chat_item_delivered);
        imageResend=(ImageView)rowView.findViewById(R.id.chat_item_resend);
        progressLoading=(ProgressBar)rowView.findViewById(R.id.chat_item_loading);
    }

    /**
     * Rebinds just the progress bar, for rows that show loading without delivery or resend views.
     */
    public void initProgressView(View rowView){
        progressLoading=(ProgressBar)rowView.findViewById(R.id.chat_item_loading);
    }
}
