package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.utils.BusProvider;

/**
 * Binds report comments, with a clickable replied-to name and a tap on the text posted to the
 * event bus.
 */
public class CommentAdapter extends BaseRefreshAdapter<Comment> {

    private Context context;

    public CommentAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    protected int getLayoutId() {
        return R.layout.report_comment_like;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final Comment item) {
        // owner must be non-null, or the name, avatar and click handler all throw.
        holder.setText(R.id.record_reply_name, item.owner.name);
        holder.setText(R.id.record_reply_date, item.time);
        holder.setImageUrl(R.id.record_reply_avatar, item.owner.avatar,BaseApplication.getInstance().options_persion);
        // The delete click listener is left empty, so tapping the icon does nothing.
        holder.setOnclick(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.setOnclick(R.id.record_reply_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonelDetailActivity.class);
                intent.putExtra("userId",String.valueOf(item.owner.id));
                context.startActivity(intent);
            }
        });
        if (item.toUser != null) {
            String content = "回复" + item.toUser.name + "：" + item.content;
            SpannableString spannableInfo = new SpannableString(content);
            // Start 2 skips the two-character prefix "回复". For a name "张三", end is 4, so the span
            // covers just the name and not the colon.
            int start = 2;
            int end = item.toUser.name.length() + 2;
            spannableInfo.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonelDetailActivity.class);
                    intent.putExtra("userId",String.valueOf(item.toUser.toUserId));
                    context.startActivity(intent);
                }
            }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView replyContent = (TextView) holder.getView(R.id.record_reply_content);
            // A ClickableSpan only gets clicks when the TextView uses LinkMovementMethod.
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The holder is recycled, so it keeps the movement method from an earlier reply item
            // even when it shows plain content.
            holder.setText(R.id.record_reply_content, spannableInfo);
        } else {
            holder.setText(R.id.record_reply_content, item.content);
        }
        // The TextView is passed along with the event so the receiver can anchor its input or menu
        // to the tapped view.
        final TextView replyContent = (TextView) holder.getView(R.id.record_reply_content);
        holder.setOnclick(R.id.record_reply_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportEventBus reportEventBus = new ReportEventBus(ReportEventBus.ACTION_COTENT);
                reportEventBus.setResult(item);
                reportEventBus.setContent(replyContent);
                BusProvider.getInstance().post(reportEventBus);
            }
        });
    }

    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

}
