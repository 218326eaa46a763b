package com.galnovex.cysatec.participate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.participate.bean.MailObjectType;

/**
 * 参与人列表
 *
 */

public class TaskParticipateAdapter extends NewParticipateAdapter {

    public TaskParticipateAdapter(@NonNull Context context) {
        super(context);
    }

    public TaskParticipateAdapter(@NonNull Context context, @NonNull View emptyView) {
        super(context, emptyView);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MailObjectType itemType) {
        // The parent binds every view first, and this method then overwrites only the name text.
        super.convert(holder, itemType);
        switch (holder.getItemViewType()) {
            case 8450:
                MailObject item = itemType.getMailObject();
                if ("参与人".equals(itemType.getTitle())) {
                    // This runs after the parent set the plain name, so the text with the status
                    // is the one left on screen.
                    holder.setText(R.id.participate_name, nameAppendStatus(item.name, item.getStatus()));
                } else {
                    holder.setText(R.id.participate_name, item.name);

                }
                break;
        }
    }

    /**
     * 组装名字加状态
     */
    private String nameAppendStatus(String name, int status) {
        StringBuilder builder = new StringBuilder(name);
        String append;
        // Status 0, 1 and 2 add a bracketed label. Status 3 and any other value add nothing,
        // leaving the plain name; for example, "Li" with status 1 gives "Li(已接受)".
        switch (status) {
            case 0:
                append = "(待确认)";
                break;
            case 1:
                append = "(已接受)";
                break;
            case 2:
                append = "(已拒绝)";
                break;
            case 3:
                append = "";
                break;
            default:
                append = "";
                break;
        }
        return builder.append(append).toString();
    }
}
