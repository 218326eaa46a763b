package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.dispatch.IJumpCallBack;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Group;
import com.galnovex.cysatec.base.esn.vo.MsgFile;

/**
 * 描述：附件组件
 */
public class ChatContentFileView extends LinearLayout implements View.OnClickListener{
    /**
     * Shows either a file attachment or a shared group; type decides what a click opens.
     */
    private ImageView file_img;
    private TextView file_name;
    private TextView file_size;
    private TextView file_status;
    private LinearLayout chat_content_file;
    private MsgFile item;
    private Context context;
    private Group group;
    
    private int TYPE_FILE=0;
    private int TYPE_GROUP=2;
    private int type;
    private int fid;
    
    private int textColor;
    /**
     * This constructor inflates the layout itself before the view lookups.
     */
    public ChatContentFileView(Context context){
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ckp_chat_content_file, this, true);
        inintView(context);
        
    }

    public ChatContentFileView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ckp_chat_content_file, this, true);
        
        // 获取定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatContentFileView);
        // Opaque black is the default and doubles as the signal that no color was set.
        textColor = typedArray.getColor(R.styleable.ChatContentFileView_textcolor, 0xff000000);
        
        typedArray.recycle();
    }
    
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        inintView(context);
        setTextColor();
    }

    private void setTextColor(){
        // A color explicitly set to opaque black is treated as unset and leaves the layout colors.
        if(textColor!=0xff000000){
            file_name.setTextColor(textColor);
            file_size.setTextColor(textColor);
        }
    }

    /**
     * Registers the click listener on the container, so clicks on the inner row reach onClick.
     */
    private void inintView(Context context){
        file_img=(ImageView) findViewById(R.id.file_img);
        file_name=(TextView) findViewById(R.id.file_name);
        file_size=(TextView) findViewById(R.id.file_size);
        file_status=(TextView) findViewById(R.id.file_status);
        chat_content_file=(LinearLayout) findViewById(R.id.chat_content_file);
        chat_content_file.setOnClickListener(this);
    }

     /**
     * 分享信息
     * @param group
     * @param fid
     */
    public void setShare(Group group, int fid){
        this.fid=fid;
        this.type= TYPE_GROUP ;
        this.group=group;
        if(group != null){
        DisplayImageOptions optionsImg = ImageLoaderUtil.getStretchedDisplayImageOptions();
        ImageLoader.getInstance().displayImage(group.getGroup_logo(),file_img,optionsImg);
        file_name.setText(group.getGroup_name());
        file_size.setText(group.getDescription());
        }
    }

    public void  setData(MsgFile item){
        // Type is set before the null check, so a null item still switches clicks to file mode
        // with whatever item was last set.
        this.type=this.TYPE_FILE;
        if(item==null)
            return;
        this.item=item;
        
        // Ext_num picks the icon; 7 and any unknown value share the generic attachment icon.
        switch(item.getExt_num()) {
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
        }
        
        // Extension is appended only when present, avoiding a trailing dot.
        if (!TextUtils.isEmpty(item.getExt())) {
            file_name.setText(item.getName() + "." + item.getExt());
        } else {
            file_name.setText(item.getName());
        }
        
        file_size.setText(item.getSize());
    }

    @Override
    public void onClick(View v){
        final int id = v.getId();
        if(id==R.id.chat_content_file){
            if(this.type == TYPE_FILE ){
                try {
                    Intent intent =new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Web addresses open with a plain VIEW intent; anything else goes through
                    // FileUtil to build the intent.
                    if (item.getFilepath().startsWith("http:") || item.getFilepath().startsWith("https:")) {
                        Uri content_url = Uri.parse(item.getFilepath());
                        intent.setData(content_url);
                    } else {
                        intent = FileUtil.openFile(item.getFilepath());
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    MLog.showToast(context, "文件打开失败");
                    e.printStackTrace();
                }
            }else if(this.type == this.TYPE_GROUP && group != null){
                Bundle params=new Bundle();
                // A null group, which setShare accepts, makes the click do nothing.
                params.putString("gid", group.getGid());
                params.putInt("fid", this.fid);
                DispatchManager.getInstance().dispatchEvent(DispatchAction.VIEW_GROUP, context, params, new IJumpCallBack(){

                    @Override
                    public void onJump(Intent intent){
                        context.startActivity(intent);
                    }
                    
                });
            }
        }
    }
}
