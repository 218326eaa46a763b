package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.activity.ContactsGroupActivity;
import com.galnovex.cysatec.chat.activity.FaceToFaceActivity;

public class ChatMailListFragment extends MailListFragment {

    private String titleStr;

    /**
     * The title travels through arguments so it survives fragment recreation.
     */
    public static ChatMailListFragment getInstance(String name) {
        ChatMailListFragment chatMailListFragment = new ChatMailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Name", name);
        chatMailListFragment.setArguments(bundle);
        return chatMailListFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        titleStr = bundle.getString("Name");
    }

    @Override
    public void initHeadList() {
        // The top bar title changes only when a title was passed.
        if (!TextUtils.isEmpty(titleStr)) {
            getTopbar().showConfig(titleStr);
        }

        View view_top = View.inflate(context, R.layout.im_list_header, null);
        RelativeLayout rlChooseGroup = (RelativeLayout) view_top.findViewById(R.id.rl_choose_group);
        RelativeLayout rlCreateGroup = (RelativeLayout) view_top.findViewById(R.id.rl_create_group);
        rlChooseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0004", null);
                Intent intent = new Intent(context, ContactsGroupActivity.class);
                startActivity(intent);
            }
        });
        rlCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0005", null);
                Intent intent = new Intent(context, FaceToFaceActivity.class);
                startActivity(intent);
            }
        });
        // The header is added to the list's own view, so it scrolls with the contacts.
        getAdapterView().getRefreshableView().addHeaderView(view_top);
    }
}
