package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.interfaces.ChatSettingListener;
import com.galnovex.cysatec.utils.StringBuilderAction;

/**
 * 聊天设置界面
 */
public class ChatSettingView extends LinearLayout implements View.OnClickListener {

    private ImageView setTopBt , notifyNewBt ;
    public TextView memberNumTV;
    private ChatSettingListener mListener;
    private Context context ;
    private int layoutId ;
    private View set_group_name,rename_line;
    public ChatSettingView(Context context) {
        this(context, null);
    }

    /**
     * attrs and defStyle are dropped here, so styled attributes are ignored on this path.
     */
    public ChatSettingView(Context context, AttributeSet attrs, int defStyle) {
        this(context, null);
    }
    public ChatSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;

        // The TypedArray is recycled once the layout id has been read.
        TypedArray a = context.obtainStyledAttributes(attrs ,
                R.styleable.ChatSettingView);
        // Index 0 is the first attribute of the ChatSettingView styleable; with no attribute given
        // the group setting layout is used.
        layoutId = a.getResourceId(0, R.layout.layout_chat_group_setting);
        a.recycle();

        // Inflating in the constructor adds the children before onFinishInflate, so the lookups
        // there find them when the view comes from XML.
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every id looked up below must exist in whichever layout layoutId names, or the cast or
        // listener call throws.
        setTopBt = (ImageView) findViewById(R.id.set_top_button);
        setTopBt.setOnClickListener(this);
        notifyNewBt = (ImageView) findViewById(R.id.notification_button);
        notifyNewBt.setOnClickListener(this);
        set_group_name = findViewById(R.id.set_group_name);
        rename_line=findViewById(R.id.rename_line);
        memberNumTV = (TextView) findViewById(R.id.show_all_chat_group_member);
        findViewById(R.id.search_history).setOnClickListener(this);
        findViewById(R.id.all_members).setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
        findViewById(R.id.set_group_name).setOnClickListener(this);
    }
    /**
     * Shows the rename row and its divider line.
     */
    public void setRenameVisible()
    {
        set_group_name.setVisibility(View.VISIBLE);
        rename_line.setVisibility(View.VISIBLE);
    }
    /**
     * For example num 5 shows "全部讨论组成员(5)".
     */
    public void setChatGroupNumber(int num){
        memberNumTV.setText(StringBuilderAction.newInstance().append("全部讨论组成员")
                .append("(").append(String.valueOf(num)).append(")").toString());
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (mListener != null) {
            switch (view.getId()) {
                case R.id.search_history:
                    mListener.findChatHistory();
                    break;
                case R.id.set_group_name:
                    mListener.renameChat();
                    break;
                case R.id.set_top_button :
                    mListener.onTopConvertion();
                    break;
                case R.id.all_members :
                    mListener.showMembersOfChatGroup();
                    break;
                case R.id.notification_button:
                    mListener.onPushNewMsg();
                    break;
                case R.id.clear_history:
                    mListener.clearChatMsg();
                    break;
                default:
                    break;
            }
        }
    }

    public void setChatSettingListener(ChatSettingListener settingListener){
        this.mListener = settingListener ;
    }
    /**
     * The same open and close drawables serve as toggle images for both switches.
     */
    public void setIsTop(boolean isTopConversation){
        setTopBt.setImageResource(isTopConversation?R.drawable.setting_open:R.drawable.setting_close);
    }

    public void setIsPushNewMsg(boolean isNotifyNewMsg){
        notifyNewBt.setImageResource(isNotifyNewMsg?R.drawable.setting_open:R.drawable.setting_close);
    }

}
