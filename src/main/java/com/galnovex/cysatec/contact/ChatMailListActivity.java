package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.customer.CustomerDiscussUserFragment;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ChatMailListActivity extends AbsMailListActivity {

    private Button btnSelectIm;
    private TextView tvMailChoose;

    @Override
    public ViewGroup getDefaultBottomLayout() {
        ViewGroup bottomView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rl_chat_select_contact_bottom, null);
        btnSelectIm = (Button) bottomView.findViewById(R.id.btn_select_im);
        tvMailChoose = (TextView) bottomView.findViewById(R.id.tv_mail_choose);
        // The view fields must be assigned before setSelectText, or it throws.
        setSelectText("聊天", "已选择0人");
        btnSelectIm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CollectionsUtil.isEmpty(getSelectData())) {
                    showToast(R.string.at_least_to_choose_a_person);
                } else if (ChatActivity.class.getSimpleName().equals(
                        from)) {//来自聊天界面，并跳转到选择联系人界面
                    Intent pIntent = new Intent();
                    ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                    for (MailObject user : getSelectData()) {
                        TalkMember member = new TalkMember();
                        if (Util.isMobileNum(user.mobile)) {
                            member.setId(user.id);
                            member.setName(user.name);
                            member.setAvatar(user.avatar);
                            member.setPhone(user.mobile);
                            members.add(member);
                        }
                    }
                    pIntent.putExtra("members", members);
                    setResult(RESULT_OK, pIntent);
                    finish();
                    return;
                } else if ("ids".equals(returnWay)) {// 返回id
                    // Joins the selected ids with commas, in selection order, for example
                    // "3,7,12".
                    String combineString = StringUtil.combineString(
                            getSelectData(), new StringUtil.Function<MailObject, Object>() {
                                @Override
                                public Object apply(MailObject mailObject) {
                                    return mailObject.id;
                                }

                            }, ",");
                    Intent pIntent = new Intent();
                    pIntent.putExtra("ids", combineString);
                    setResult(RESULT_OK, pIntent);
                    finish();
                    return;
                } else {// 返回对象
                    Intent pIntent = new Intent();
                    // The default path returns the full selected objects.
                    pIntent.putExtra("im_result", getSelectData());
                    setResult(RESULT_OK, pIntent);
                    finish();
                    return;
                }
            }
        });
        return bottomView;
    }

    @Override
    public Fragment getDefaultFragment() {
        Fragment fragment;
        if (ChatActivity.class.getSimpleName().equals(from)) {//来自聊天界面
            fragment = CustomerDiscussUserFragment.getInstance("选择联系人", departmentId, disablewithmobile);
        } else {
            // This instance is discarded at once and replaced by the one from getInstance.
            fragment = new ChatMailListFragment();
            fragment = ChatMailListFragment.getInstance(titleStr);
        }
        return fragment;
    }

    @Override
    public void addSelectView(MailObject mailObject) {
        updateSelectText();
    }

    private void updateSelectText() {
        setSelectText("聊天", String.format("已选择%d人", getSelectData().size()));

    }

    @Override
    public void removeSelectView(MailObject mailObject) {
        // An empty selection resets the label to zero.
        if (CollectionsUtil.isEmpty(getSelectData())) {
            clearAllSelectView();
        } else {
            updateSelectText();
        }
    }

    @Override
    public void clearAllSelectView() {
        setSelectText("聊天", "已选择0人");
    }

    private void setSelectText(String text1, String text2) {
        btnSelectIm.setText(text1);
        tvMailChoose.setText(text2);
    }

    /**
     * 接收到消息后，聊天界面退出，因为已经创建
     *
     * @param message
     */
    @Subscribe
    public void finish(String message) {
        if (message != null) {
            if ("chatMailActivity".equals(message))
                finish();
        }
    }

}
