package com.galnovex.cysatec.speak.post;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;

/**
 * Row adapter for mail attachments that the user can remove; each row shows a type icon, name,
 * size and a delete button.
 */
public class FileDeletableAdapter extends AttachmentDeletableAdapter<MemailFile> {

    private DisplayImageOptions options;

    public FileDeletableAdapter(Context context, int imageLoaderSize) {
        super(context, R.layout.attachment_file_deletable_item ,imageLoaderSize);
        options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
    }

    @Override
    public void convert(ViewHolder helper, MemailFile item, int position) {
        // The ext code picks the icon. Codes outside 0 to 8 fall through to the generic icon.
        switch (item.getExt()) {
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
            case 7:
                // Code 7 loads a thumbnail from the file path only when the item was marked as an
                // image, for example through Files.setImage. Otherwise it shows the generic icon.
                if (item.isImg()) {
                    helper.setImageByUrl(R.id.attachment_avatar, item.getFilepath(), options);
                } else {
                    helper.setImageResource(R.id.attachment_avatar,
                            R.drawable.attachment_other);
                }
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

        // A null or empty name shows a fixed placeholder label, so the row is never blank.
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.attachment_name, "未命名");
        } else {
            helper.setText(R.id.attachment_name, item.getName());
        }
        helper.setText(R.id.attachment_size, FileUtil.formatFileSize(item.getFilesize()));
        // The delete button carries its row position as a tag, so the shared click handler on this
        // adapter can tell which row was tapped. The tag is rewritten on every bind because views
        // are recycled.
        helper.getView(R.id.delete).setTag(position);
        helper.getView(R.id.delete).setOnClickListener(this);
    }

}
