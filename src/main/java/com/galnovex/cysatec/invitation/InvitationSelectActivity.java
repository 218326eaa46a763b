package com.galnovex.cysatec.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.utils.Preferences;

public class InvitationSelectActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;

    @ViewInject(R.id.invitationToRegisterRel)
    private TextView invitationToRegisterRel;

    @ViewInject(R.id.inviteColleaguesRel)
    private TextView inviteColleaguesRel;

    private int isMaster;

    public String userId;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_select);
        context = this;
        Preferences.getInstance(this);
        // Preferences.getInstance must run first, because the static getters read from the
        // instance it sets up.
        isMaster = Preferences.getIsMaster();
        getIntentData();
        initView();
    }

    public void getIntentData() {
        userId = getIntent().getStringExtra("userId");
    }

    public void initView() {
        title.setText(R.string.invitationStrMe);

        inviteColleaguesRel.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        invitationToRegisterRel.setOnClickListener(this);
        inviteColleaguesRel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back_linear:
                // RESULT_OK is sent on back so the caller can treat this screen as closed
                // normally.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.invitationToRegisterRel:
                // The analytics event is logged before the target screen opens, so it is recorded
                // even if the activity fails to start.
                StatService.trackCustomKVEvent(mContext,"wo_yaoqing_0002",null);
                Intent it1 = new Intent();
                it1.setClass(mContext,
                        com.galnovex.cysatec.invitation.InvitationToRegisterActivity.class);
                // The target screen reads the "title" extra and shows "--" when it is empty, so
                // this string becomes its header.
                it1.putExtra("title", mContext.getResources().getString(R.string.invitationToRegister));
                startActivity(it1);
                break;
            case R.id.inviteColleaguesRel:
                StatService.trackCustomKVEvent(mContext,"wo_yaoqing_0004",null);
                Intent it2 = new Intent();
                it2.setClass(mContext, com.galnovex.cysatec.invitation.InviteActivity.class);
                // The colleague screen reads this extra under the "nav_title" key, not "title".
                it2.putExtra("nav_title", mContext.getResources().getString(R.string.inviteColleagues));
                startActivity(it2);
                break;
            default:
                break;

        }
    }
}
