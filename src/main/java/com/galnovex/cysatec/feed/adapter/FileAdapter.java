package com.galnovex.cysatec.feed.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.feed.bean.MemailFile;

/**
 * @ClassName: FileAdapter
 */

public class FileAdapter extends CommonAdapter<MemailFile> {
	
	private DisplayImageOptions options;

    public FileAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        
        options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
    }

    public FileAdapter(Context context) {
        this(context, R.layout.attachment_file_item);
    }

    @Override
    public void convert(ViewHolder helper, MemailFile item, int position) {
    	/* 设置各类型的icon */
        switch (item.getExt()) {
            case 0: // 文档
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_doc);
                break;
            case 1: // PPT
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_ppt);
                break;
            case 2: // Excel
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_xlsx);
                break;
            case 3: // 文本
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_txt);
                break;
            case 4: // PDF
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_pdf);
                break;
            case 5: // 压缩包
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_rar);
                break;
            case 6: // 视频
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_video2);
                break;
            case 7: // 图片
            	if(item.isImg()) {
            		helper.setImageByUrl(R.id.attachment_avatar, item.getFilepath(), options);
            	}else {
            		helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
            	}
                break;
            case 8: // 音频
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_audio);
                break;
            default:
            	helper.setImageResource(R.id.attachment_avatar, R.drawable.attachment_other);
        }

        // 设置名称
        String name = item.getName();
        String fileext = item.getFileext();
        if(TextUtils.isEmpty(name) && TextUtils.isEmpty(fileext)) {
        	helper.setText(R.id.attachment_name, "未命名");
        }else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(fileext) && name.contains(fileext)) {
        	helper.setText(R.id.attachment_name, name);
		}else {
	        helper.setText(R.id.attachment_name, TextUtils.isEmpty(fileext) ? name
	                : (TextUtils.isEmpty(name) ? "未命名" : name) + "." + fileext);
		}
        // 设置大小
        helper.setText(R.id.attachment_size, FileUtil.formatFileSize(item.getFilesize()));
    }
}
