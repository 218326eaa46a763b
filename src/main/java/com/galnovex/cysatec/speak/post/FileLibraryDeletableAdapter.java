package com.galnovex.cysatec.speak.post;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selrivo.youpu.library.model.FileModel;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;

/**
 * Same row layout as FileDeletableAdapter, but for file-library items. The icon comes from
 * getExtflag, which uses the same 0 to 8 code table.
 */
public class FileLibraryDeletableAdapter extends
        AttachmentDeletableAdapter<FileModel> {
    private DisplayImageOptions options;

    public FileLibraryDeletableAdapter(Context context, int imageLoaderSize) {
        super(context, R.layout.attachment_file_deletable_item, imageLoaderSize);
        options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
    }

    @Override
    public void convert(ViewHolder helper, FileModel item, int position) {
        switch (item.getExtflag()) {
            case 0:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_doc);
                break;
            case 1:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_ppt);
                break;
            case 2:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_xlsx);
                break;
            case 3:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_txt);
                break;
            case 4:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_pdf);
                break;
            case 5:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_rar);
                break;
            case 6:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_video2);
                break;
            // Unlike the mail adapter, code 7 always loads the preview URL here, with no image
            // flag to check.
            case 7:
                helper.setImageByUrl(R.id.attachment_avatar,
                        item.getFilePreviewUrl(), options);
                break;
            case 8:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_audio);
                break;

            default:
                helper.setImageResource(R.id.attachment_avatar,
                        R.drawable.attachment_other);
                break;
        }
        // A null or empty file name falls back to the same placeholder label used for mail
        // attachments.
        if (TextUtils.isEmpty(item.getFilename())) {
            helper.setText(R.id.attachment_name, "未命名");
        } else {
            helper.setText(R.id.attachment_name, item.getFilename());
        }
        helper.setText(R.id.attachment_size,
                FileUtil.formatFileSize(item.getFileSize()));
        // The position tag is reset on each bind so that recycled delete buttons point at their
        // current row.
        helper.getView(R.id.delete).setTag(position);
        helper.getView(R.id.delete).setOnClickListener(this);
    }

}
