/*
 * Stateless helpers that fill views for record-style lists. Name lists are built in a
 * SpannableStringBuilder through appendUser, which gives each name a green, non-underlined click
 * span that opens PersonelDetailActivity for that user id. setLike and setViewUser join names with
 * "、" and turn on LinkMovementMethod so the spans receive taps. getClickableSpan only returns the
 * text, leaving the movement method to the caller.
 */
package com.galnovex.cysatec.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.bean.record.Like;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.record.adapter.PicContentAdapter;

import java.util.List;

/**
 * 跟踪记录、简报、发言列表共用的显示：图片九宫格、鼓掌的人、可见的人、评论人名（点人名进个人详情）、语音条。
 */
public class RecordUtils {

    /** 图片九宫格，点一张看大图 */
    public void showGridView(final Activity activity, GridView gridView, final List<File> files) {
        // 80dp converted to pixels for the current screen density, e.g. 240px at density 3, used
        // as both thumbnail width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                activity.getResources().getDisplayMetrics());
        final PicContentAdapter adapter = new PicContentAdapter(activity, files, size, size);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A copy of the list is passed, so changes to the copy's order or size leave the
                // grid's own list alone.
                adapter.largerView(new java.util.ArrayList<File>(files), position);
            }
        });
    }

    /** 鼓掌的人，名字可点 */
    public void setLike(Activity activity, List<Like> likeList, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (likeList != null) {
            for (int i = 0; i < likeList.size(); i++) {
                Like like = likeList.get(i);
                // The separator goes before every name except the first, so three names read
                // "A、B、C".
                if (i > 0) {
                    builder.append("、");
                }
                appendUser(activity, builder, like.name, like.id);
            }
        }
        textView.setText(builder);
        // Without a movement method, the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 可见范围里的人，名字可点 */
    public void setViewUser(Activity activity, List<ViewUser> viewUsers, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (viewUsers != null) {
            for (int i = 0; i < viewUsers.size(); i++) {
                ViewUser user = viewUsers.get(i);
                if (i > 0) {
                    builder.append("、");
                }
                appendUser(activity, builder, user.name, user.id);
            }
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** 评论一行："张三 回复 李四：内容"，两个名字可点 */
    public CharSequence getClickableSpan(Activity activity, Comment comment) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A missing owner or reply target simply drops that part; with neither, the line starts
        // straight with "：" and the content.
        if (comment.owner != null) {
            appendUser(activity, builder, comment.owner.name, comment.owner.id);
        }
        if (comment.toUser != null) {
            builder.append(" 回复 ");
            // The reply target's id is read from toUserId, while the owner's comes from id.
            appendUser(activity, builder, comment.toUser.name, comment.toUser.toUserId);
        }
        builder.append("：");
        if (comment.content != null) {
            builder.append(comment.content);
        }
        return builder;
    }

    /** 语音记录：静止的语音图标，点击播放由列表处理 */
    public void showVoiceView(LinearLayout voiceLayout, Activity activity, RecordObject object) {
        // Shows the static third frame as the idle icon; a layout without record_voice_audio is
        // left unchanged.
        ImageView audio = (ImageView) voiceLayout.findViewById(R.id.record_voice_audio);
        if (audio != null) {
            audio.setBackgroundResource(R.drawable.voice_playing_3);
        }
    }

    private void appendUser(final Activity activity, SpannableStringBuilder builder, String name, final int userId) {
        // A null name becomes empty, giving a zero-length span that nothing can tap.
        if (name == null) {
            name = "";
        }
        int start = builder.length();
        builder.append(name);
        int end = builder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the name, such as the
        // separator, outside the span.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PersonelDetailActivity.class);
                // The user id is passed to the detail screen as a string.
                intent.putExtra("userId", String.valueOf(userId));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the green colour comes from the separate
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_green)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
