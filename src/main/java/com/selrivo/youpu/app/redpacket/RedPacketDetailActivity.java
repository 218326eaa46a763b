package com.selrivo.youpu.app.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.listener.EffectListener;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserActivity;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.selrivo.youpu.util.ContentParser.AtOnTextClcikedListener;
import com.selrivo.youpu.util.ContentParser.RULClickedListener;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.RedPacketInfo;
import com.selrivo.youpu.vo.RedPacketMember;
import com.galnovex.cysatec.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RedPacketDetailActivity extends MFragmentActivity2 implements OnClickListener, OnScrollListener, OnTaskListener {
  public  static final String  EXTRA_REDPACKET_INFO = "redpacket_info";
  public  static final String  EXTRA_REDPACKET_ID   = "redpacket_id";

  public  static final int     REDPAKCET_MODE_BROWSE     = 1;
  public  static final int     REDPAKCET_MODE_DECONTRUCT = 2;
  public  static final int     REDPAKCET_MODE_LOOKUP     = 3;
  public  static final String  EXTRA_REDPACKET_MODE      = "mode";
  private int                  mMode                     = REDPAKCET_MODE_BROWSE;
  RedPacketInfo   redPacketInfo;
  RedPacketReplyAdapter redPacketReplyAdapter;
  private ImageView avatar;
  private TextView name;
  private TextView deptname;
  private TextView content;
  private TextView amount;
  private TextView receivetype;
  private Button btn_share;
  private TextView receive_state;
  private TextView mystateText;
  private boolean isLookup = false;
  private NavBar   inavBar;
  protected PullToRefreshListView refreshLv;
	@Override
	protected void init(Bundle savedInstanceState) {
    setContentView(R.layout.app_redpacket_detail);
    inavBar = (NavBar) findViewById(R.id.nav_bar);
    refreshLv = (PullToRefreshListView) findViewById(R.id.listview);
    View header = LayoutInflater.from(context).inflate(R.layout.app_redpacket_detail_head, refreshLv.getRefreshableView(), false);
    avatar = (ImageView)header.findViewById(R.id.avatar);
    avatar.setImageDrawable(BitmapUtils.getRoundedDrawable(this, R.drawable.avatar_default, R.dimen.avatar_width));
    name = (TextView)header.findViewById(R.id.name);
    deptname = (TextView)header.findViewById(R.id.deptname);
    content = (TextView)header.findViewById(R.id.content);
    amount = (TextView)header.findViewById(R.id.amount);
    btn_share = (Button) header.findViewById(R.id.btn_share);
    receive_state = (TextView)header.findViewById(R.id.receive_state);
    mystateText = (TextView)header.findViewById(R.id.mystateText);
    receivetype = (TextView) header.findViewById(R.id.receivetype);
    // The header is added before setAdapter. Older ListView versions reject addHeaderView once an
    // adapter is set.
    refreshLv.getRefreshableView().addHeaderView(header);
    redPacketReplyAdapter = new RedPacketReplyAdapter(context, R.layout.app_redpacket_detail_items);
    refreshLv.getRefreshableView().setFastScrollEnabled(true);
    refreshLv.setOnScrollListener(this);
    refreshLv.setAdapter(redPacketReplyAdapter);
    refreshLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(0, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(redPacketReplyAdapter.getCount(), false);
			}
		});
    // In deconstruct mode both pull directions are turned off. The list then holds only the
    // locally built row for the current user.
    mMode = getIntent().getIntExtra(EXTRA_REDPACKET_MODE, REDPAKCET_MODE_BROWSE);
    if(mMode == REDPAKCET_MODE_DECONTRUCT) {
      refreshLv.setMode(Mode.DISABLED);
    }
    // Serialized info in the intent takes priority. Only when it is absent is the packet fetched
    // by id, and an id of 0 means there is nothing to fetch, so the views stay unfilled.
    String redPacketInfoString = getIntent().getStringExtra(EXTRA_REDPACKET_INFO);
    if(redPacketInfoString != null) {
      redPacketInfo = GsonUtils.toObject(redPacketInfoString, RedPacketInfo.class);
      updateViews();
    }else{
      int redPacketID = getIntent().getIntExtra(EXTRA_REDPACKET_ID, 0);
      if( redPacketID != 0) {
        requestRedpacket(redPacketID);
      }
    }

	}

  private  void updateViews() {
   if( redPacketInfo != null) {
      findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
     ImageLoader.getInstance().displayImage(redPacketInfo.getAvatar(), avatar, BitmapUtils.getDisplayImageOptions(context, R.drawable.avatar_default, R.dimen.app_redpacket_avatar_width_border));
     name.setText(redPacketInfo.getName());
     deptname.setText(redPacketInfo.getOrganization());

     if(redPacketInfo.getStyle() == 2) {
       Drawable drawable = getResources().getDrawable(R.drawable.app_redpacket_type);
       drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
       deptname.setCompoundDrawables(null, null, drawable, null);
     }
     content.setText(redPacketInfo.getMessage());
     // The amount row has three cases. A positive personal amount shows that amount with the
     // receive type. States 3 and 4 show the packet total formatted with two decimals. Otherwise
     // the row is hidden.
     if(redPacketInfo.getAmount() > 0) {
       amount.setText(String.valueOf(Util.formatAmount(redPacketInfo.getAmount())));
       receivetype.setVisibility(View.VISIBLE);
     }else if(redPacketInfo.getMystate()== 3 ||redPacketInfo.getMystate()== 4){
       amount.setText(String.valueOf(new DecimalFormat("0.00").format(redPacketInfo.getTotalAmount())));
     }else{
       findViewById(R.id.ll_amount).setVisibility(View.GONE);
     }
     // The share button appears only for state 2 with sharing allowed. States 3 and 4 instead show
     // their status text.
     if(redPacketInfo.getMystate() == 2 && redPacketInfo.getIsShare() == 1) {
       btn_share.setVisibility(View.VISIBLE);
       btn_share.setOnClickListener(this);
       btn_share.setOnTouchListener(new EffectListener());
     }else if(redPacketInfo.getMystate() == 3){
        mystateText.setVisibility(View.VISIBLE);
        mystateText.setText("手慢了, 红包被抢光了");
     }else if(redPacketInfo.getMystate() == 4){
       mystateText.setVisibility(View.VISIBLE);
       mystateText.setText("红包已过期");
     }
     String type = "领取方式";
     receivetype.setText(type+"："+redPacketInfo.getPaymentText());
     // Browse and lookup modes load the receiver list from the server. Deconstruct mode shows a
     // single row built from the signed-in user and this packet's amount, without a request.
     switch (mMode) {
       case REDPAKCET_MODE_BROWSE:
       case REDPAKCET_MODE_LOOKUP:
         // An empty receive state hides the label instead of showing blank text.
         if(TextUtils.isEmpty(redPacketInfo.getReceiveState())) {
           receive_state.setVisibility(View.GONE);
         }else {
           receive_state.setText(redPacketInfo.getReceiveState());
         }
         requestData(0, true);
         break;
       case REDPAKCET_MODE_DECONTRUCT:
         receive_state.setVisibility(View.GONE);
         RedPacketMember redPacketMember = new RedPacketMember();
         redPacketMember.setName(UserInfoManager.getInstance().getUserName());
         redPacketMember.setMemberId(UserInfoManager.getInstance().getMuserId());
         redPacketMember.setAmount(redPacketInfo.getAmount());
         redPacketMember.setAvatar(UserInfoManager.getInstance().getAvatar());
         redPacketReplyAdapter.addItem(redPacketMember);
         break;
     }
   }
  }


  public void requestRedpacket(int id){
    Map<String, String> params = new HashMap<String, String>();
    params.put("id", String.valueOf(id));
    MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.REDPACKET,
        ESNConstants.RequestInterface.INVOKE_RED_PACKET_GET_RED_PACKET_INFO, params, this);
  }
  final void requestData(int start, boolean isRefresh) {
    // Nothing can be paged before the packet info has loaded, because the request needs its id.
    if(redPacketInfo==null) {
      return;
    }
    int perSize = 10;
    Map<String, String> params = new HashMap<String, String>();
    // Math.ceil returns a double, so the page is sent with a decimal part. For example, start 0
    // gives "1.0", start 10 gives "2.0", and start 15 gives ceil(1.5)+1, which is "3.0". A partly
    // filled last page makes the next page number round up.
    params.put("page", "" + (Math.ceil(start / (float) perSize) + 1));
    params.put("count", perSize + "");
    params.put("id", redPacketInfo.getId() + "");
    // The start offset travels as the task's what value. onPostExecute uses it to choose between
    // replacing the rows (0) and appending them.
    MAsyncTask.invokeApi(new TaskMessage(start, null), ESNConstants.InvokeRequestCategory.REDPACKET,
        ESNConstants.RequestInterface.INVOKE_RED_PACKET_GET_RED_PACKET_USER_LIST, params, this);
  }
  @Override
  public void onPreExecute(TaskMessage msg, ESNConstants.RequestInterface requestInterface) {
  }
  @Override
  public void onPostExecute(TaskMessage message, ESNConstants.RequestInterface inter,
                            String resultJson) {
    if(refreshLv!= null ) {
      refreshLv.onRefreshComplete();
    }
    switch (inter) {
      case INVOKE_RED_PACKET_GET_RED_PACKET_INFO:
        // On success the data is cast to RedPacketInfo. That is the class passed to getJmodel, and
        // updateViews then redraws the header and reloads the list.
        Jmodel<Object> jmodelInfo = GsonUtils.getJmodel(resultJson, RedPacketInfo.class);
        if(jmodelInfo.getError_code().equals("0")) {
          redPacketInfo = (RedPacketInfo)jmodelInfo.getData();
          updateViews();
        } else {
          MLog.showToast(this, "网络请求失败");
        }
        break;
      case INVOKE_RED_PACKET_GET_RED_PACKET_USER_LIST:

        Jmodel<List<RedPacketMember>> jmodel =
            GsonUtils.getJmodel(resultJson, new TypeToken<List<RedPacketMember>>(){}.getType());
        List<RedPacketMember> redPacketReplyItems = jmodel.getData();
        // what 0 means a pull-down or first load, so the rows are replaced. Any other offset
        // appends a further page.
        if(message.what == 0 ) {
          redPacketReplyAdapter.setData(redPacketReplyItems);
        }else {
          redPacketReplyAdapter.addData(jmodel.getData());
        }
        break;
    }
  }


  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // At or near the top the navigation bar's color is made fully transparent. Past the first item
    // it becomes opaque. Both branches set the color first, so the alpha only applies to the fresh
    // background.
    if (inavBar != null ) {
      if (firstVisibleItem > 1) {
        inavBar.setBackgroundColor(getResources().getColor(R.color.nav_bg));
      } else {
        inavBar.setBackgroundColor(getResources().getColor(R.color.nav_bg));
        inavBar.getBackground().setAlpha(0);
      }
    }
  }

  /**
   * Applies a page on the UI thread's queue. what 0 replaces the rows and anything else appends
   * them, the same rule used in onPostExecute.
   */
  private void complite(final List list, final int what) {
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        refreshLv.onRefreshComplete();
        if (what == 0) {
          redPacketReplyAdapter.setData(list);
        } else {
          redPacketReplyAdapter.addData(list);
        }
      }
    });
  }
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_share:
        Intent intent = new Intent(context, FeedOperateActivity.class);
        intent.putExtra("KEY_VIEW_MODE", 9);
        intent.putExtra("KEY_SHARE_INFO", GsonUtils.toJson(redPacketInfo));
        startActivityForResult(intent, 0);
        break;
    }
    super.onClick(v);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than 0 (RESULT_CANCELED) counts as a completed share or reply. The share
    // button is hidden, the packet is reloaded in browse mode so the list is fetched again, and
    // RESULT_OK is passed on to this screen's caller. redPacketInfo must already be loaded here.
    if(resultCode != 0) {
      btn_share.setVisibility(View.GONE);
      mMode= REDPAKCET_MODE_BROWSE;
      requestRedpacket(redPacketInfo.getId());
      setResult(RESULT_OK);
    }

  }

  class RedPacketReplyAdapter  extends CommonAdapter<RedPacketMember> {

    public RedPacketReplyAdapter(Context context,int layoutId) {
      super(context, layoutId);
    }

    /**
     * Drops incoming members already shown, using RedPacketMember equality, so overlapping pages
     * do not list anyone twice. The removal changes the caller's list itself. A null or empty page
     * is ignored before the iteration.
     */
    @Override
    public void addData(List<RedPacketMember> data) {
      if(data == null || data.size() == 0) {
        return;
      }
      for (Iterator<RedPacketMember> iterator = data.iterator(); iterator.hasNext(); ) {
        RedPacketMember member = iterator.next();
        if(mDatas.contains(member)) {
          iterator.remove();
        }
      }
      super.addData(data);
    }

    @Override
    public void convert(ViewHolder holder, final RedPacketMember redPacketMember, int pos) {
      holder.setImageByUrl(R.id.avatar, redPacketMember.getAvatar());
      holder.getView(R.id.avatar).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, UserActivity.class);
          // The member id is boxed to Integer before being put in the intent, so the extra is
          // stored as an int.
          intent.putExtra("user_id", Integer.valueOf(redPacketMember.getMemberId()));
          startActivity(intent);
        }
      });
      holder.setText(R.id.deptname, redPacketMember.getName());
      if(TextUtils.isEmpty(redPacketMember.getContent())) {
        // Only the current user's own row without a message gets the "留言" link to write one. Other
        // rows without a message show their creation time instead.
        if(redPacketMember.getMemberId() == UserInfoManager.getInstance().getMuserId()) {
          holder.setText(R.id.content,"留言");
          ((TextView)holder.getView(R.id.content)).setTextColor(getResources().getColor(R.color.redpacket_reply));
          holder.getView(R.id.content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(context, FeedOperateActivity.class);
              intent.putExtra("KEY_VIEW_MODE", 10);
              intent.putExtra("KEY_SHARE_INFO", GsonUtils.toJson(redPacketInfo));
              // The reply screen is started with request code 0, like the share screen, so
              // onActivityResult handles both the same way.
              startActivityForResult(intent,0 );
            }
          });
        }else {
          holder.setText(R.id.content, Util.getCreatedTime(redPacketMember.getCreate_time()));
        }
      }else {
        holder.setText(R.id.content,
            ContentParser.getInstance().parsorContent(redPacketMember.getContent(), context, true,
                new AtOnTextClcikedListener(), null, new RULClickedListener()));
        ((TextView)holder.getView(R.id.content)).setTextColor(getResources().getColor(R.color.font_email_grey_content));
      }
      holder.setText(R.id.amount,Util.formatAmount(redPacketMember.getAmount()) + "元");
      // INVISIBLE rather than GONE keeps the luck badge's space, so rows stay aligned whether or
      // not it shows.
      if(redPacketMember.getIsLuck() == 1) {
        holder.getView(R.id.isLuck).setVisibility(View.VISIBLE);
      }else{
        holder.getView(R.id.isLuck).setVisibility(View.INVISIBLE);
      }

    }
  }
}
