/*
 * Binds one FeedData to an inflated layout and launches the profile, detail, reply and share
 * screens from their views. While attached to a window, the view is registered on the bus. A
 * FeedEvent with the same fid rebinds it with the event's data while keeping its list position.
 * Content text is parsed into spans, and a custom touch listener makes those spans clickable
 * without taking taps on plain text.
 */
package com.galnovex.cysatec.feed;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.feed.bean.RelativeDateFormat;
import com.galnovex.cysatec.speak.post.ContentParser;
import com.galnovex.cysatec.speak.post.SpeakReplyActivity;
import com.galnovex.cysatec.speak.post.SpeakShareActivity;
import com.galnovex.cysatec.utils.BusProvider;

import org.greenrobot.eventbus.Subscribe;

/**
 * 一条发言：头像、姓名、时间、内容（表情、@、链接）、转发的原文、点赞/评论/转发数。
 * 点头像进个人详情，点整条进发言详情；isShowOption(false) 时（系统发言）不显示评论和转发。
 * 显示期间收到同一条发言的 FeedEvent（详情页点赞、评论、转发后发出）时按新的数目重新显示。
 */
public class FeedContentView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView shareContentView;
    private View optionLayout;
    private TextView likeView;
    private TextView commentView;
    private TextView shareView;
    private FeedData feed;
    /**
     * Sent with the detail intent and kept when a FeedEvent rebinds the row.
     */
    private int position;

    public FeedContentView(Context context) {
        this(context, null);
    }

    public FeedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feed_content_view, this, true);
        avatarView = (ImageView) findViewById(R.id.feed_avatar);
        nameView = (TextView) findViewById(R.id.feed_name);
        timeView = (TextView) findViewById(R.id.feed_time);
        contentView = (TextView) findViewById(R.id.feed_text);
        shareContentView = (TextView) findViewById(R.id.feed_share_text);
        optionLayout = findViewById(R.id.feed_option_layout);
        likeView = (TextView) findViewById(R.id.feed_like);
        commentView = (TextView) findViewById(R.id.feed_comment);
        shareView = (TextView) findViewById(R.id.feed_share);
        // Lets links and @ names in the content react to taps; taps on plain text fall through to
        // the row's click.
        contentView.setOnTouchListener(new TextOnTouchListener());

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    Intent intent = new Intent(getContext(), PersonelDetailActivity.class);
                    intent.putExtra("userId", feed.muid);
                    getContext().startActivity(intent);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                    intent.putExtra(FeedDetailActivity.EXTRA_FEED_DETAIL_INFO, feed);
                    intent.putExtra("position", position);
                    getContext().startActivity(intent);
                }
            }
        });
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    Intent intent = new Intent(getContext(), SpeakReplyActivity.class);
                    intent.putExtra(FeedData.class.getName(), feed);
                    getContext().startActivity(intent);
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    Intent intent = new Intent(getContext(), SpeakShareActivity.class);
                    intent.putExtra(FeedData.class.getName(), feed);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window, so rows that have been detached receive no events.
        BusProvider.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BusProvider.unRegister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onFeedEvent(FeedEvent event) {
        // Matches on fid, so any view showing the same feed updates, wherever it sits in the list.
        if (feed != null && event.data != null && TextUtils.equals(feed.fid, event.data.fid)) {
            setFeed(event.data, position);
        }
    }

    /** 是否显示评论、转发 */
    public void isShowOption(boolean isSystem) {
        commentView.setVisibility(isSystem ? GONE : VISIBLE);
        shareView.setVisibility(isSystem ? GONE : VISIBLE);
    }

    public void setFeed(FeedData feed, int position) {
        this.feed = feed;
        this.position = position;
        ImageLoader.getInstance().displayImage(feed.getAvatar(), avatarView);
        nameView.setText(feed.getUname());
        String time = feed.create;
        // Shows a relative time when the server string parses; on ParseException the raw string
        // stays.
        try {
            if (!TextUtils.isEmpty(time)) {
                time = RelativeDateFormat.formatFeed(time);
            }
        } catch (java.text.ParseException e) {
            // 保留服务器给的时间文字
        }
        timeView.setText(time);
        contentView.setText(parse(feed.content));
        FeedData source = feed.getSFeed();
        // The quoted original appears only when the shared source has content, formatted as
        // @name：content.
        if (source != null && !TextUtils.isEmpty(source.content)) {
            shareContentView.setVisibility(VISIBLE);
            shareContentView.setText(parse("@" + source.getUname() + "：" + source.content));
        } else {
            shareContentView.setVisibility(GONE);
        }
        // A liked feed with 3 likes shows 已赞 3; otherwise 赞 3.
        likeView.setText((feed.isLike() ? "已赞 " : "赞 ") + feed.getLikeNum());
        commentView.setText("评论 " + feed.getReplyNum());
        shareView.setText("转发 " + feed.getSNum());
        optionLayout.setVisibility(VISIBLE);
    }

    private CharSequence parse(String content) {
        // Null content shows as empty text, so setFeed never passes null to the parser.
        if (content == null) {
            return "";
        }
        return ContentParser.getInstance().parsorContent(content, getContext(), true,
                new ContentParser.AtOnTextClcikedListener(), null, new ContentParser.RULClickedListener());
    }

    /** 让 TextView 里的 ClickableSpan 可点，点在普通文字上时交给外层 */
    public static class TextOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            // Plain text has no spans, so the touch goes to the parent unchanged.
            if (!(text instanceof Spannable)) {
                return false;
            }
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Converts the touch into layout coordinates by removing padding and adding scroll, so
            // the offset found below matches the character under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = ((Spannable) text).getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // DOWN on a link is consumed so that UP reaches this listener; only UP fires the
            // link's onClick.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }
}
