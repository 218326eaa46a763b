/*
 * Renders the comments and likes section of a report detail screen as a RecyclerView adapter
 * delegate, claiming module items whose attribute type matches the comment widget. On bind it
 * reads the comment and like lists from the shared report map, cuts each to its first five entries
 * for display, and builds two tabs whose titles carry the full counts. Choosing a tab fills one
 * LinearLayout with a row per entry. A local broadcast receiver, registered when the first view
 * holder is created, either takes lists pushed from elsewhere or fetches page 1 from the server,
 * then rewrites the tab titles and rows. Broadcasts and network callbacks act on the holder,
 * module item and lists left in fields by the most recent bind.
 */
package com.galnovex.cysatec.daily.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.record.Comment;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.daily.custom.CutomComment;
import com.galnovex.cysatec.daily.custom.CutomLike;
import com.galnovex.cysatec.daily.custom.ReportLikeBean;
import com.galnovex.cysatec.daily.util.ReportEventBus;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportDetailCommentDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements View.OnClickListener {
    public static final String KEY_COMMENT = "Comment";
    /**
     * Map key for the like data, a CutomLike, in the report map. Comment data is instead looked up
     * under the bound module item's name.
     */
    public static final String KEY_LIKE = "Like";
    /**
     * The value under this key is turned into a string on each bind and sent as ObjId in the
     * comment and like fetches.
     */
    public static final String KEY_ID = "ID";
    /**
     * Local broadcast actions handled by MyReceiveBroadCast. The first two start a fresh page-1
     * fetch; the last two only switch the selected tab.
     */
    public static final String ACTION_COMMENT_DELEGATE_SHOW = "action_comment_delegate_show";
    public static final String ACTION_LIKE_DELEGATE_SHOW = "action_like_delegate_show";
    public static final String ACTION_LIKE_CHANGE_SHOW = "action_like_change_show";
    public static final String ACTION_COMMENT_CHANGE_SHOW = "action_comment_change_show";
    /**
     * The shared report map, written back by the fetch callbacks and the receiver so that a later
     * bind shows fresh data.
     */
    private Map<String, Object> reportDetail;
    private LayoutInflater inflater;
    /**
     * Rebuilt by initReplyPop on every tap on a comment row.
     */
    private PopupWindow rPopupWindow;
    private ModuleBean moduleItem;
    /**
     * Holder from the most recent bind. Every view update, including those from broadcasts and
     * network callbacks, goes to it.
     */
    private DogViewHolder viewHolder;
    /**
     * 0 means the comments tab and 1 the likes tab. getCommentMore and getLikeMore act only when
     * it matches their tab.
     */
    private int tab_position;
    private int commentSize = 0;
    private int likeSize = 0;
    /**
     * Tab custom views are rebuilt on every bind, so index 0 and 1 hold the current bind's views.
     * Later title updates write into those views.
     */
    protected List<View> mTabViews = Utility.listNewInstance();
    protected FragmentActivity activity;
    private String mCurrentTabTitle;
    /**
     * Both lists start as immutable empty lists. Every clear() call is guarded by a size check, so
     * these are never cleared.
     */
    List<Comment> commentList = Collections.emptyList();
    List<ReportLikeBean> likeList = Collections.emptyList();
    /**
     * At most five entries each, taken from the full lists by subCommentChildList and
     * subLikeChildList.
     */
    List<Comment> childCommentList;
    List<ReportLikeBean> childLikeList;
    protected ArrayList<BaseFragment> mFragmentList = Utility.listNewInstance();
    private PopupWindow cPopupWindow;
    private MyReceiveBroadCast receiveBroadCast;


    /**
     * The inflater comes from the activity. customerMap is the initial report map, which setValue
     * can replace later.
     */
    public  ReportDetailCommentDelegate(FragmentActivity activity, Map<String, Object> customerMap) {
            this.inflater = activity.getLayoutInflater();
            this.activity = activity;
            this.reportDetail = customerMap;
    }

    @Override
    public void setValue(@NonNull Map<String, Object> data) {
        reportDetail = data;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        int type = items.get(position).getAttrType();
        return type == WidgetType.REPORT_WIDAGET_DETAIL_COMMENT.value();


    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The receiver is registered once, when the first view holder is created. Nothing here
        // unregisters it.
        registerBrocast();
        return new ReportDetailCommentDelegate.DogViewHolder(inflater.inflate(R.layout.report_detail_comment_widget, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads, int type) {
        // Each bind overwrites the shared fields, so later broadcasts and callbacks update this
        // holder and module item.
        viewHolder = (DogViewHolder) holder;
        moduleItem = items.get(position);
        // With no ID in the map, String.valueOf produces the text "null", which is then sent as
        // ObjId.
        reportId = String.valueOf(reportDetail.get(KEY_ID));
        if (moduleItem != null) {
            // When the map has no entry, commentList keeps whatever the previous bind or callback
            // left in it.
            if (reportDetail.get(moduleItem.getName()) != null) {
                CutomComment comment = (CutomComment) reportDetail.get(moduleItem.getName());
                commentList = comment.getRowData();

            }
            if (reportDetail.get(KEY_LIKE) != null) {
                CutomLike like = (CutomLike) reportDetail.get(KEY_LIKE);
                likeList = like.getRowData();
            }
            childCommentList = subCommentChildList();
            childLikeList = subLikeChildList();
            // The listener is set before initTbaLayoutView rebuilds the tabs. Adding the first tab
            // to an empty TabLayout selects it, which reaches onTabSelected and draws the comment
            // rows.
            viewHolder.mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab_position = tab.getPosition();
                    if (tab_position ==0) {
                        initCommentView();

                    } else if (tab_position ==1) {
                        initLikeView();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

            });
            // Both "more" links share this delegate as their listener, and onClick tells them
            // apart by view id.
            viewHolder.tv_next.setOnClickListener(this);
            viewHolder.tv_next_zan.setOnClickListener(this);
            initTbaLayoutView(commentList, likeList);
            }
        Log.d("Scroll", "CustomerSourceCommonDelegate bind  " + position);
    }
    /**
     * Returns up to five comments. With 8 comments it returns subList(0, 5), a view backed by
     * commentList. With 3 it returns a new list holding all 3. With null it returns an empty list.
     */
    private List<Comment> subCommentChildList(){

        List<Comment> childCommentList = new ArrayList<>();
        if (commentList != null && commentList.size() > 5) {
            childCommentList = commentList.subList(0, 5);
        } else if (commentList != null) {
            childCommentList.addAll(commentList);
        }
        return childCommentList;
    }
    /**
     * Same trimming as subCommentChildList, applied to likeList.
     */
    private List<ReportLikeBean> subLikeChildList(){
        List<ReportLikeBean> childLikeList = new ArrayList<>();

            if (likeList != null && likeList.size() > 5) {
                childLikeList = likeList.subList(0, 5);
            } else if (likeList != null) {
                childLikeList.addAll(likeList);
            }
        return childLikeList;
    }

    /**
     * Example: 7 comments and 0 likes give the tabs "评论7" and "点赞0". Titles use the full counts
     * even though at most five rows are drawn.
     */
    private void initTbaLayoutView(List<Comment> commentList, List<ReportLikeBean> likeList) {
        // An empty or null list resets commentSize (and likeSize below) to 0.
        commentSize = 0;
        if (commentList != null && commentList.size() > 0) {
            commentSize = commentList.size();
        }
        // This runs before the tabs are rebuilt, so it sees the tab_position left over from the
        // previous bind.
        getCommentMore(commentSize);
        mTabViews.clear();
        mTabViews.add(getTabView("评论"+commentSize));
        likeSize = 0;
        if (likeList != null && likeList.size() > 0) {
            likeSize = likeList.size();
        }
        mTabViews.add(getTabView("点赞"+likeSize));
        getLikeMore(likeSize);
        viewHolder.mTabLayout.removeAllTabs();

           TabLayout.Tab tab = viewHolder.mTabLayout.newTab();
           // Indices 0 and 1 are the two views just built on this bind.
           tab.setCustomView(mTabViews.get(0));
           viewHolder.mTabLayout.addTab(tab);

            TabLayout.Tab tab02 = viewHolder.mTabLayout.newTab();
            tab02.setCustomView(mTabViews.get(1));
            viewHolder.mTabLayout.addTab(tab02);
        // Restores the previous tab by its title, or falls back to 0 when no title matches. Titles
        // include counts, so a stored "评论3" matches nothing once the count is 4, and tab 0 is
        // used. A null stored title also gives 0.
        changePosition(getPositionByTabTitle(mCurrentTabTitle));

    }

    /**
     * 初始化评论
     */
    private void initCommentView() {

        // Rows are removed first, because this runs again after every tab change and data update,
        // and without this rows would pile up.
        if (viewHolder.replyListView.getChildCount() > 0) {
            viewHolder.replyListView.removeAllViews();
        }
        // With no comments, the comment placeholder is shown and the like placeholder hidden.
        // Otherwise both are hidden and rows are added.
        if (childCommentList == null || childCommentList.isEmpty()) {
            viewHolder.comment_none.setVisibility(View.VISIBLE);
            viewHolder.like_none.setVisibility(View.GONE);
        } else {
            viewHolder.comment_none.setVisibility(View.GONE);
            viewHolder.like_none.setVisibility(View.GONE);
            int count = 0;
            for (count = 0; count < childCommentList.size(); count++) {
                addItem(viewHolder.replyListView, getItem(childCommentList.get(count)));
            }

        }
        // Refreshes the "more" link after the rows are drawn. This takes effect only while the
        // comments tab is current.
        getCommentMore(commentSize);

    }

    /**
     * 初始化点赞
     */
    private void initLikeView() {

        // Same redraw as initCommentView, for the trimmed like list and the like placeholder.
        if (viewHolder.replyListView.getChildCount() > 0) {
            viewHolder.replyListView.removeAllViews();
        }
        if (childLikeList == null || childLikeList.isEmpty()) {
            viewHolder.like_none.setVisibility(View.VISIBLE);
            viewHolder.comment_none.setVisibility(View.GONE);
        } else {
            viewHolder.like_none.setVisibility(View.GONE);
            viewHolder.comment_none.setVisibility(View.GONE);
            int count = 0;
            for (count = 0; count < childLikeList.size(); count++) {
                addItem(viewHolder.replyListView, getItem(childLikeList.get(count)));
            }

        }
        getLikeMore(likeSize);
    }

    /**
     * 当切换Tab动画&position改变
     *
     * @param position 当前位置
     */
    protected void changePosition(int position) {
        if (position < 0) {
            position = 0;
        }
        tab_position = position;
        mCurrentTabTitle = getCurrentTabTitle(position);
    }

    /**
     * Linear search over the current tabs' titles. It returns the first match, or 0 when none
     * matches.
     */
    protected int getPositionByTabTitle(final String tabTitle) {
        int position = 0;
        int size = viewHolder.mTabLayout.getTabCount();
        for (int index = 0; index < size; ++index) {
            if (getCurrentTabTitle(index).equals(tabTitle)) {
                position = index;
                break;
            }
        }
        return position;
    }

    @NonNull
    protected String getCurrentTabTitle(final int position) {
        // An index outside the current tab range returns an empty string rather than reading a
        // tab.
        final int tabCount = viewHolder.mTabLayout.getTabCount();

        String result = "";
        if (position >= 0 && position < tabCount) {
            SampleTextView textView;
            final TabLayout.Tab tabAt = viewHolder.mTabLayout.getTabAt(position);
                textView = (SampleTextView) tabAt.getCustomView().findViewById(R.id.customer_detail_tab_title_stv);
            result = textView.getText().toString();
        }

        return result;
    }
    /**
     * The tab view is inflated without a parent, then handed to TabLayout as the tab's custom
     * view.
     */
    private View getTabView(String name) {
        Utility.checkNotNull(name, "DetailTab is null");
        View view = null;
            view = LayoutInflater.from(activity).inflate(R.layout.report_list_tab_item, null);
            SampleTextView textView = (SampleTextView) view.findViewById(R.id.customer_detail_tab_title_stv);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);

        return view;
    }

    /**
     * 判断有无更多评论
     */
    private void getCommentMore(int commentSize){
        if(tab_position == 0) {
            if (commentSize == 0) {
                viewHolder.tv_next.setVisibility(View.GONE);
                viewHolder.tv_next_zan.setVisibility(View.GONE);
            } else {
                viewHolder.tv_next.setVisibility(View.VISIBLE);
                viewHolder.tv_next_zan.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 判断有无更多点赞
     */
    private void getLikeMore(int likeSize){
        if(tab_position == 1) {
            if (likeSize == 0) {
                viewHolder.tv_next_zan.setVisibility(View.GONE);
                viewHolder.tv_next.setVisibility(View.GONE);
            } else {
                viewHolder.tv_next_zan.setVisibility(View.VISIBLE);
                viewHolder.tv_next.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 添加子节点到droplistView.
     *
     * @param droplistView 要添加的目标Group.
     * @param item         子节点的view.
     */
    private void addItem(LinearLayout droplistView, View item) {
        // Each row spans the container's width and wraps its content's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        droplistView.addView(item, lp);
    }

    /**
     * 设置DropListItem的值.
     *  @param replyObject 回复对象.
     * @return View 子item的view.
     */
    private View getItem(final Comment replyObject) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reply_content_item, null);
        final RelativeLayout replyLayout = (RelativeLayout) view.findViewById(R.id.record_reply_content_layout);
        final CircleImageView replyAvatar = (CircleImageView) view.findViewById(R.id.record_reply_avatar);
        final TextView replyName = (TextView) view.findViewById(R.id.record_reply_name);
        final TextView replyDate = (TextView) view.findViewById(R.id.record_reply_date);
        final TextView replyContent = (TextView) view.findViewById(R.id.record_reply_content);
        if (replyObject.owner != null) {
            ImageLoader.getInstance().displayImage(replyObject.owner.avatar, replyAvatar,
                    BaseApplication.getInstance().options_persion);

            replyAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonelDetailActivity.class);
                    intent.putExtra("userId", String.valueOf(replyObject.owner.id));
                    activity.startActivity(intent);
                }
            });
            replyName.setText(replyObject.owner.name);
            replyDate.setText(replyObject.time);
            if (replyObject.toUser != null) {

                // The text starts with the two-character "回复", so the name occupies [2, 2 + name
                // length). Example: a three-character name gives the span [2, 5).
                String content = "回复" + replyObject.toUser.name + "：" + replyObject.content;
                SpannableString spannableInfo = new SpannableString(content);
                int fstart = 2;
                int fend = replyObject.toUser.name.length() + 2;

                spannableInfo.setSpan(
                        new Clickable(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, PersonelDetailActivity.class);
                                intent.putExtra("userId", String.valueOf(replyObject.toUser.toUserId));
                                activity.startActivity(intent);
                            }
                        }), fstart, fend,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableInfo.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.common_green)), fstart, fend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
                replyContent.setMovementMethod(LinkMovementMethod.getInstance());
                replyContent.setText(spannableInfo);
            } else {
                replyContent.setText(replyObject.content);
            }

            // Each tap builds a new popup and then shows it from the bottom of the window,
            // anchored to this row.
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initReplyPop(replyObject);

                    if (rPopupWindow != null && rPopupWindow.isShowing()) {
                        rPopupWindow.dismiss();
                    } else
                        // 设置Popupwindow显示位置（从底部弹出）
                        rPopupWindow.showAtLocation(replyLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            });
        }
        return view;
    }

    /**
     * Builds a full-screen, focusable popup for one comment. The edit button is hidden. When
     * canDel is 0 the delete button is relabeled "回复"; otherwise it is hidden.
     */
    private void initReplyPop(final Comment replyObject) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.daily_more_popup, null);
        Button cancelButton = (Button) layout.findViewById(R.id.daily_pop_cancel);
        Button eButton = (Button) layout.findViewById(R.id.daily_pop_edit);
        Button deleteButton = (Button) layout.findViewById(R.id.daily_pop_delete);
        Button taskButton = (Button) layout.findViewById(R.id.daily_pop_task);
        eButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
            }
        });
        if (replyObject != null) {
            if (replyObject.canDel == 0) {
                deleteButton.setText("回复");

            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
        // If the comment's owner is not the current user, this posts an ACTION_HUIFU event
        // carrying the comment on the shared bus. Otherwise it only logs.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
                if (replyObject.owner.id != Preferences.getInstance(activity).getUserId()) {
                    Log.e("record ", "点击了回复");
                    ReportEventBus commentEvent = new ReportEventBus(ReportEventBus.ACTION_HUIFU);
                    commentEvent.setComment_huifu(replyObject);
                    BusProvider.getInstance().post(commentEvent);

                } else {
                    Log.e("record ", "点击了删除评论");

                }
            }
        });
        taskButton.setText("评论转任务");
        // Opens task creation with the comment's text as the remark and source index 4.
        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rPopupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, TaskCreateActivity.class);
                intent.putExtra("sourceIndex", 4);// 评论
                intent.putExtra("remark", replyObject.content);// 评论
                activity.startActivity(intent);
            }
        });
        rPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        rPopupWindow.setTouchable(true);
        rPopupWindow.setOutsideTouchable(true);
        // Giving the popup a background drawable is what lets outside touches dismiss it on older
        // Android versions.
        rPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        rPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 设置DropListItem的值.
     *
     * @return View 子item的view.
     */
    private View getItem(final ReportLikeBean liker) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reply_content_item, null);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.record_reply_content_layout);
        final CircleImageView replyAvatar = (CircleImageView) view.findViewById(R.id.record_reply_avatar);
        final TextView replyName = (TextView) view.findViewById(R.id.record_reply_name);
        final TextView replyDate = (TextView) view.findViewById(R.id.record_reply_date);
        final TextView view1 = (TextView) view.findViewById(R.id.record_reply_content);
        if (liker != null) {
            ImageLoader.getInstance().displayImage(liker.avatar, replyAvatar,
                    BaseApplication.getInstance().options_persion);

            replyAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonelDetailActivity.class);
                    intent.putExtra("userId", String.valueOf(liker.id));
                    activity.startActivity(intent);
                }
            });
            replyName.setText(liker.name);
            replyDate.setText(liker.createTime);
        }
        return view;
    }
    /**
     * The null check means repeated view-holder creation registers only one receiver per delegate.
     * It listens for the two list-replacement actions and the four ACTION_ constants.
     */
    public void registerBrocast() {
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new MyReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("key_commnetlist_action");
        intentFilter.addAction("key_likelist_action");
        intentFilter.addAction(ACTION_COMMENT_DELEGATE_SHOW);
        intentFilter.addAction(ACTION_LIKE_DELEGATE_SHOW);
        intentFilter.addAction(ACTION_LIKE_CHANGE_SHOW);
        intentFilter.addAction(ACTION_COMMENT_CHANGE_SHOW);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiveBroadCast, intentFilter);
    }
    /**
     * Switches tabs only when the current tab is originIndex. Example: setDefaultPosition(0, 1)
     * moves from likes to comments, and does nothing when comments is already current. Selecting
     * the tab fires onTabSelected, which redraws the rows.
     */
    private void setDefaultPosition(int changeTabIndex,int originIndex){
        if (tab_position ==originIndex) {
            changePosition(changeTabIndex);
            if (viewHolder.mTabLayout != null && (viewHolder.mTabLayout.getSelectedTabPosition() != changeTabIndex)) {
                viewHolder.mTabLayout.getTabAt(changeTabIndex).select();
            }
        }
    }
    /**
     * Fetches one page of comments for the given report, 25 rows per page. The Option is
     * serialized and wrapped as {"option": ...} under the "param" request key.
     */
    private void requestComment(final int pageNum,final String id) {
        HttpParams param = new HttpParams() {

            @Override
            public String getBaseUrl() {
                return activity.getString(R.string.getBriefingComment);
            }

            @Override
            public Map<String, String> getRequestParams() {
                Map<String, String> map = Utility.mapNewInstance();

                Option option = new Option();
                option.ObjId =id;
                option.PageNum = pageNum;
                option.PagePerRows = 25;
                final String optionJson = GsonUtils.ObjectToJson(option);
                String jsonStr = String.format("{\"option\":%s}", optionJson);

                map.put("param", jsonStr);

                return map;
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
        HttpUtil.request(param, new HttpAsynCallback<CutomComment>() {

            @Override
            public void onAsynSuccess(CutomComment o, Object tag) {
                // The old list is emptied only when a response exists, so a failed parse leaves
                // the current data shown.
                if (o != null && commentList != null && commentList.size() > 0) {
                    commentList.clear();
                }
                if (o != null) {
                    commentList = o.getRowData();
                    childCommentList = subCommentChildList();
                    // Index 0 of mTabViews is the comments tab view built by the last bind, so its
                    // title is updated in place.
                    SampleTextView aa = (SampleTextView) mTabViews.get(0).findViewById(R.id.customer_detail_tab_title_stv);
                    commentSize = commentList.size();
                    aa.setText("评论" + commentSize);
                    // Storing the response under the module name lets the next bind show it
                    // without another fetch.
                    reportDetail.put(moduleItem.getName(),o);
                    initCommentView();
                    } else {
                    Toast.makeText(activity,
                            "没有获取到评论数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
            }

            @Override
            public CutomComment parseData(Gson gson, String json) {
                // An empty body parses to null, which leads to the toast in onAsynSuccess.
                return TextUtils.isEmpty(json) ? null : gson.fromJson(json, CutomComment.class);
            }
        });

    }
    /**
     * Set on every bind, and used by the receiver to fetch data for the last bound report.
     */
    private String reportId;
    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.tv_next:
                 ReportEventBus commentEvent = new ReportEventBus(ReportEventBus.ACTION_NEXT);
                 BusProvider.getInstance().post(commentEvent);
                 break;
             case R.id.tv_next_zan:
                 ReportEventBus commentEvent2 = new ReportEventBus(ReportEventBus.ACTION_NEXT);
                 BusProvider.getInstance().post(commentEvent2);
                 break;
         }
    }

    /**
     * Views are bound by ButterKnife from the comment widget layout. The comment placeholder is an
     * image and the like placeholder is text.
     */
    class DogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fragment_content)
        LinearLayout fragment_content;
        @Bind(R.id.customer_comment_tl)
        TabLayout mTabLayout;

        @Bind(R.id.tv_next)
        TextView tv_next;
        @Bind(R.id.tv_next_zan)
        TextView tv_next_zan;
        @Bind(R.id.daily_detail_reply_list)
        LinearLayout replyListView;
        @Bind(R.id.comment_none)
        ImageView comment_none;
        @Bind(R.id.Like_none)
        TextView like_none;

        public DogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 点赞/评论成功后，更新详情页
     */
    public class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The list arrives as a serializable extra and is cast without checking. The comment
            // tab title and the map entry are updated, the view moves to the comments tab if likes
            // was showing, and the rows are redrawn.
            if (intent.getAction().equals("key_commnetlist_action")) {
                if (commentList != null && commentList.size() > 0) {
                    commentList.clear();
                }
                commentList = (List<Comment>) intent.getSerializableExtra("key_report_comment_list");
                // The map's comment entry gets the new list too, so a rebind shows it.
                if (reportDetail.get(moduleItem.getName()) != null)
                    ((CutomComment) reportDetail.get(moduleItem.getName())).setRowData(commentList);
                childCommentList = subCommentChildList();
                View aa = mTabViews.get(0);
                SampleTextView textView = (SampleTextView) aa.findViewById(R.id.customer_detail_tab_title_stv);
                commentSize = commentList.size();
                textView.setText("评论" + commentSize);
                // If this switches tabs, onTabSelected has already drawn the rows. initCommentView
                // then clears and redraws them, so nothing is duplicated.
                setDefaultPosition(0,1);
                initCommentView();

            } else if (intent.getAction().equals("key_likelist_action")) {
                if (likeList != null && likeList.size() > 0) {
                    likeList.clear();
                }
                likeList = (List<ReportLikeBean>) intent.getSerializableExtra("key_report_like_list");
                if (reportDetail.get(KEY_LIKE) != null)
                    ((CutomLike) reportDetail.get(KEY_LIKE)).setRowData(likeList);
                childLikeList=subLikeChildList();
                View aa = mTabViews.get(1);
                SampleTextView textView = (SampleTextView) aa.findViewById(R.id.customer_detail_tab_title_stv);
                likeSize = likeList.size();
                textView.setText("点赞" + likeSize);
                setDefaultPosition(1,0);
                initLikeView();

            }else if (intent.getAction().equals(ACTION_COMMENT_DELEGATE_SHOW )) {
                // Both fetch actions request page 1 with the reportId from the last bind.
                requestComment(1,reportId);
            } else if (intent.getAction().equals(ACTION_LIKE_DELEGATE_SHOW )) {
                requestLike(1,reportId);
            }else if (intent.getAction().equals(ACTION_LIKE_CHANGE_SHOW )) {
                setDefaultPosition(1,0);
            }else if (intent.getAction().equals(ACTION_COMMENT_CHANGE_SHOW )) {
                setDefaultPosition(0,1);
            }
        }
    }

    /**
     * 点击#人名#跳转
     */
    class Clickable extends ClickableSpan implements
            View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);

        }

        @Override
        public void updateDrawState(TextPaint ds) {// 去除超链接下划线
            ds.setUnderlineText(false);
        }

    }
    /**
     * 二级评论和点赞的请求条件
     */
    static class Option {
        public List<Integer> UserID;
        public String TimeType;
        public String TimePeriod;
        public int PageNum;
        public int PagePerRows;
        public String ObjId;
    }
    /**
     * Like requestComment, but against the likes endpoint, with two differences. On success it
     * also posts an ACTION_LIKE_CALLBACK event carrying the response. On error it shows the
     * exception's message.
     */
    private void requestLike(final int pegeNum,final String id) {
        HttpParams param = new HttpParams() {

            @Override
            public String getBaseUrl() {
                return activity.getString(R.string.getBriefingClaps);

            }

            @Override
            public Map<String, String> getRequestParams() {
                Map<String, String> map = Utility.mapNewInstance();

                Option option = new Option();
                option.ObjId = id;
                option.PageNum = pegeNum;
                option.PagePerRows = 25;
               final String optionJson = GsonUtils.ObjectToJson(option);
                String jsonStr = String.format("{\"option\":%s}", optionJson);

                map.put("param", jsonStr);

                return map;
            }

            @Override
            public Object getTag() {
                return null;
            }
        };
        HttpUtil.request(param, new HttpAsynCallback<CutomLike>() {

            @Override
            public void onAsynSuccess(CutomLike o, Object tag) {
                if (o != null && likeList != null && likeList.size() > 0) {
                    likeList.clear();
                }
                if (o != null) {
                    likeList = o.getRowData();
                    // The event is posted before the tab title and rows are redrawn. The map is
                    // updated last.
                    ReportEventBus reportEventBus = new ReportEventBus(ReportEventBus.ACTION_LIKE_CALLBACK);
                    reportEventBus.setCutomLike(o);
                    BusProvider.getInstance().post(reportEventBus);
                    childLikeList=subLikeChildList();
                    SampleTextView aa = (SampleTextView) mTabViews.get(1).findViewById(R.id.customer_detail_tab_title_stv);
                    likeSize = likeList.size();
                    aa.setText("点赞" + likeSize);
                    initLikeView();
                    reportDetail.put(KEY_LIKE,o);

                } else {
                    Toast.makeText(activity,
                            "没有获取到点赞数据", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                Toast.makeText(activity, exception.showErrorMessage(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public CutomLike parseData(Gson gson, String json) {
                return TextUtils.isEmpty(json) ? null : gson.fromJson(json, CutomLike.class);
            }
        });

    }
}
