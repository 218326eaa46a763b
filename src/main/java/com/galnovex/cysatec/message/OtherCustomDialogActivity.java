package com.galnovex.cysatec.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.RobotLoginActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.utils.Preferences;

/**
 * 其他弹框消息
 *
 */
public class OtherCustomDialogActivity extends CustomDialogActivity {

    /**
     * Type code for the login-timeout reminder; it is sent as the message type and tested again
     * when the dialog closes.
     */
    public static final int KEY_TYPE_REMINDER = 111;

    @Bind(R.id.custom_dialog_title)
    TextView custom_dialog_title;
    @Bind(R.id.tv_service_phone)
    TextView tv_service_phone;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.ll_reminder_content)
    LinearLayout ll_reminder_content;
    @Bind(R.id.custom_dialog_icon)
    ImageView custom_dialog_icon;
    @Bind(R.id.custom_dialog_content)
    EditText custom_dialog_content;
    @Bind(R.id.custom_dialog_button)
    Button custom_dialog_button;
    @Bind(R.id.custom_dialog_close)
    ImageView custom_dialog_close;

    private MessageObject messageObject;
    /**
     * Class name of the screen that opened the dialog, used on close to decide whether to send the
     * user back to log in.
     */
    private String key_login;
    private int type;

    @Override
    protected int getInflateLayout() {
        return R.layout.reminder_notice_dialog;
    }

    @Override
    protected void initView() {
        // The message comes in the extras; if none is there, it is fetched from the server
        // instead.
        Bundle bundle = getIntent().getExtras();
        key_login = getIntent().getStringExtra("key_reminder_login");
        if (bundle != null) {
            messageObject = (MessageObject) bundle.get("key_message_obj");
        }
        custom_dialog_button.setOnClickListener(this);
        custom_dialog_close.setOnClickListener(this);
        if (messageObject != null) {
            setData(messageObject);
        } else {
            requestMessageInfo();
        }
    }

    @Override
    public void setData(MessageObject messageObject) {
        super.setData(messageObject);
        this.messageObject = messageObject;
        custom_dialog_title.setText(messageObject.getHeader());
        custom_dialog_content.setText(messageObject.getContent());
        // The content box is an EditText, made unfocusable so it acts as read-only text.
        custom_dialog_content.setFocusable(false);

        if (messageObject.getType() == 1) {//更新
            custom_dialog_icon.setImageResource(R.drawable.icon_renew);
        } else if (messageObject.getType() == 2) {//弹框
            custom_dialog_button.setVisibility(View.VISIBLE);
            custom_dialog_icon.setImageResource(R.drawable.icon_popup);
            if (!TextUtils.isEmpty(messageObject.getUrl())) {
                // The button text changes only when there is a URL; without one the button keeps
                // its layout text and just closes the dialog.
                custom_dialog_button.setText("去看看");
            }
        } /**
         * 调购弹框，当登录超时时候
         */ else if (messageObject.getType() == KEY_TYPE_REMINDER) {
            // The saved default user is cleared as soon as the reminder is shown, before the user
            // does anything.
            Preferences.getInstance(context).clearDefaultUser();
            // type is set only on this branch, so the close handler below reacts only to the
            // reminder.
            type = messageObject.getType();
            custom_dialog_icon.setImageResource(R.drawable.icon_renew);
            custom_dialog_title.setVisibility(View.GONE);
            custom_dialog_content.setVisibility(View.GONE);
            ll_reminder_content.setVisibility(View.VISIBLE);
            tv_service_phone.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            custom_dialog_icon.setImageResource(R.drawable.icon_othernews);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_dialog_button:
                // Opens the detail page only for type 2 with a URL; the dialog closes in every
                // case.
                if (messageObject.getType() == 2 && !TextUtils.isEmpty(messageObject.getUrl())) {
                    Intent intent = new Intent(this, RenewAlterActivity.class);
                    intent.putExtra("key_message_obj", messageObject);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.custom_dialog_close:
                finish();
                // The 10001 login-error path runs unless the dialog was opened from
                // RobotLoginActivity, so the login screen is not opened on top of itself.
                if (type == KEY_TYPE_REMINDER && (TextUtils.isEmpty(key_login) || !key_login.equals(RobotLoginActivity.class.getName()))) {
                    BaseApplication.getInstance().handleErrorCode(10001, "");
                }
                break;
        }
    }
}
