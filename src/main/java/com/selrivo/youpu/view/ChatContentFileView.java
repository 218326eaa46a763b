package com.selrivo.youpu.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.MsgFile;
import com.galnovex.cysatec.R;

/**
 * Shows one chat file attachment as icon, name and size, and opens the file when its row is
 * tapped.
 */
public class ChatContentFileView extends LinearLayout implements
        View.OnClickListener {

    private ImageView file_img;
    private TextView file_name;
    private TextView file_size;
    private TextView file_status;
    private LinearLayout chat_content_file;
    private MsgFile item;
    private Context context;
    private int textColor;

    public ChatContentFileView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_content_file,
                this, true);
        inintView(context);
    }

    /**
     * Inflation and attribute reading happen here, but child lookup waits for onFinishInflate, so
     * views are not usable until inflation finishes.
     */
    public ChatContentFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_content_file,
                this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ChatContentFileView);
        // Index 0 is the first attribute of the ChatContentFileView styleable; black is the
        // fallback when it is not set.
        textColor = ta.getColor(0, Color.BLACK);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inintView(context);
        setTextColor();
    }

    /**
     * Black doubles as "no custom colour", so an explicit black in XML leaves the layout's own
     * text colour unchanged.
     */
    private void setTextColor() {
        if (textColor != Color.BLACK) {
            file_name.setTextColor(textColor);
            file_size.setTextColor(textColor);
        }
    }

    /**
     * Both constructor paths reach this, and both inflate the layout first, so the lookups here
     * find the child views.
     */
    private void inintView(Context context) {
        file_img = (ImageView) this.findViewById(R.id.file_img);
        file_name = (TextView) this.findViewById(R.id.file_name);
        file_size = (TextView) this.findViewById(R.id.file_size);
        file_status = (TextView) this.findViewById(R.id.file_status);
        chat_content_file = (LinearLayout) this
                .findViewById(R.id.chat_content_file);
        chat_content_file.setOnClickListener(this);
    }

    /**
     * A null item is ignored, so the view keeps whatever file it showed before.
     */
    public void setData(MsgFile item) {
        if (null == item) {
            return;
        }
        this.item = item;
        // Each extension code picks an icon; 7 and any unknown code share the generic icon.
        switch (item.getExt_num()) {
            case 0:
                file_img.setImageResource(R.drawable.attachment_doc);
                break;
            case 1:
                file_img.setImageResource(R.drawable.attachment_ppt);
                break;
            case 2:
                file_img.setImageResource(R.drawable.attachment_xlsx);
                break;
            case 3:
                file_img.setImageResource(R.drawable.attachment_txt);
                break;
            case 4:
                file_img.setImageResource(R.drawable.attachment_pdf);
                break;
            case 5:
                file_img.setImageResource(R.drawable.attachment_rar);
                break;
            case 6:
                file_img.setImageResource(R.drawable.attachment_video2);
                break;
            case 7:
                file_img.setImageResource(R.drawable.attachment_other);
                break;
            case 8:
                file_img.setImageResource(R.drawable.attachment_audio);
                break;

            default:
                file_img.setImageResource(R.drawable.attachment_other);
                break;
        }
        // The extension is appended with a dot only when present, e.g. "report" + "pdf" gives
        // "report.pdf".
        if (!TextUtils.isEmpty(item.getExt())) {
            file_name.setText(item.getName() + "." + item.getExt());
        } else {
            file_name.setText(item.getName());
        }

        file_size.setText(item.getSize());
    }

    @Override
    public void onClick(View v) {
    	NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.chat_content_file:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Only "http:" paths go straight to a viewer as a URI; an "https:" path takes
                    // the local-file route below.
                    if (item.getFilepath().startsWith("http:")) {
                        intent.setData(Uri.parse(item.getFilepath()));
                    } else {
                        intent = FileUtil.openFile(item.getFilepath());
                    }
                    // Any failure, including a null item or path and no matching activity, ends in
                    // the toast instead of a crash.
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.showToast(context, "文件打开失败");
                    e.printStackTrace();
                }
                break;
        }
    }

}
