/*
 * Lists ExpandableRecord items, each either a date header (item type GROUP) or a record row. It
 * uses two view types so that a recycled view is only reused for a row of the same kind. A record
 * row fills in the owner, the content and the like and comment counts. It shows a voice link when
 * its sound has a URL, and it hands comment taps to the CommentListener. Only one MediaPlayer is
 * held at a time: play releases the previous one first, and stopPlayer lets the host release it
 * when leaving.
 */
package com.galnovex.cysatec.home.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewItemType;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.bean.record.ExpandableRecord;
import com.galnovex.cysatec.bean.record.RecordObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The follow-up record list: a date header row before each day's records; a record row shows its
 * owner, content and counts, plays its voice note when tapped and asks the host to comment on it.
 */
public class RecordListAdapter extends BaseAdapter {

    /**
     * The host writes the comment; a null comment means a new one for the record.
     */
    public interface CommentListener {
        /**
         * Receives the tapped row's adapter position (date headers count), the record id as text
         * and, from this adapter, always a null comment.
         */
        void sendComment(int position, String recordId, Comment comment);
    }

    /**
     * Values returned by getItemViewType; they must stay between 0 and getViewTypeCount() − 1.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private Context mContext;
    private ArrayList<ExpandableRecord> mDatas;
    private TextView picApplaud;
    private CommentListener commentListener;
    /**
     * The current voice note player, or null when none is held.
     */
    private MediaPlayer player;

    public RecordListAdapter(Context context, ArrayList<ExpandableRecord> datas, TextView picApplaud) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.mDatas = datas != null ? datas : new ArrayList<ExpandableRecord>();
        this.picApplaud = picApplaud;
    }

    public void setOnClickListener(CommentListener listener) {
        this.commentListener = listener;
    }

    public void notifyDataSetChanged(ArrayList<ExpandableRecord> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public ArrayList<ExpandableRecord> getListData() {
        return mDatas;
    }

    /**
     * Releases the player and clears the field, so a later play or stopPlayer starts from nothing.
     */
    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void play(String url) {
        // Tapping another voice note stops the current one first, so only one note plays.
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs in the background; playback starts in onPrepared, not here.
            player.prepareAsync();
        } catch (IOException e) {
            // A bad source releases the half-built player and leaves the field null.
            stopPlayer();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).itemType == ViewItemType.GROUP ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandableRecord item = mDatas.get(position);
        if (getItemViewType(position) == TYPE_GROUP) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.record_list_group_item, null);
            }
            ((TextView) convertView.findViewById(R.id.record_group_time)).setText(item.time);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.record_list_row, null);
        }
        final RecordObject record = item.RecordObject;
        TextView owner = (TextView) convertView.findViewById(R.id.record_owner);
        TextView content = (TextView) convertView.findViewById(R.id.record_content);
        TextView voice = (TextView) convertView.findViewById(R.id.record_voice);
        TextView counts = (TextView) convertView.findViewById(R.id.record_counts);
        TextView comment = (TextView) convertView.findViewById(R.id.record_comment);
        // A record without an owner shows an empty name.
        owner.setText(record.owner != null ? record.owner.name : "");
        content.setText(record.content);
        // Missing like or comment lists count as 0; for example, 3 likes and no comment list give
        // 3 and 0 to the record_counts text.
        int likes = record.likeList == null ? 0 : record.likeList.size();
        int comments = record.commentList == null ? 0 : record.commentList.size();
        counts.setText(mContext.getString(R.string.record_counts, likes, comments));
        // The voice link is hidden when there is no sound or no URL, which also clears a link left
        // on a recycled row.
        if (record.sound != null && record.sound.url != null) {
            voice.setVisibility(View.VISIBLE);
            voice.setText(mContext.getString(R.string.record_voice, record.sound.length));
            voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(record.sound.url);
                }
            });
        } else {
            voice.setVisibility(View.GONE);
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.sendComment(position, String.valueOf(record.id), null);
                }
            }
        });
        return convertView;
    }
}
