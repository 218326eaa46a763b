package com.selrivo.youpu.app.redpacket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.user.UserCardsActivity;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.RedPacketInfo;
import com.galnovex.cysatec.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 红包列表
 * 
 */

public class RedPacketListActivity extends MFragmentActivity2 implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, MAsyncTask.OnTaskListener {

	private final int REQUEST_CODE_REDPACKET_INFO = 1;

	private PullToRefreshListView refreshLv;
	private RedPacketAdapter mAdapter;

	private Dialog redPacketDialog;
	private EditText searchEt;

	private ImageView avatar;
	private TextView nameTv;
	private TextView senderTv;
	private TextView descriptionTv;
	private TextView contentTv;
	private Button deconstructBt;
	private TextView stateTv;
	private TextView lookupTv;

	@Override
	protected void init(Bundle bundle) {
		setContentView(R.layout.app_redpacket_list);

		searchEt = (EditText) findViewById(R.id.search_et);
		refreshLv = (PullToRefreshListView) findViewById(R.id.list);
		int padding = (int) getResources().getDimension(
				R.dimen.app_redpacket_list_padding);
		refreshLv.getRefreshableView().setPadding(padding, 0, padding, 0);
		mAdapter = new RedPacketAdapter(this);
		refreshLv.setAdapter(mAdapter);

		refreshLv.setOnItemClickListener(this);
		refreshLv.setOnRefreshListener(this);

		// 获取红包列表
		requestRedPacketList(0);
	}

	/**
	 * 获取红包列表
	 */
	private void requestRedPacketList(int start) {
		// 还有start条，  从第n+1页开始，    实际请求后台的count
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
		// Page numbers are 1-based and fixed at 30 items, so start 0 asks for page 1 and start 30
		// for page 2. The value is sent as a whole number, like "2". A start
		// that is not a multiple of 30 rounds up, e.g. 31 asks for page 3.
		requestParams.put("page", String.valueOf((int) Math.ceil(start / 30f )+ 1));
		requestParams.put("count", String.valueOf(30));
		// The start offset travels as TaskMessage.what, and onPostExecute reads it to choose
		// between replacing the list and appending to it.
		MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(start, null),
				ESNConstants.InvokeRequestCategory.REDPACKET,
				ESNConstants.RequestInterface.INVOKE_RED_PACKET_GET_RED_PACKET_LIST,
				requestParams, this);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // header view
        int startIdRefreshLv = (int) parent.getAdapter().getItemId(position);
        if (startIdRefreshLv >= 0) {
            // item view
            RedPacketInfo info = (RedPacketInfo) parent.getAdapter().getItem(
                    position);
            // States 1, 3 and 4 (unopened, all taken, expired) open the in-place dialog. Every
            // other state goes straight to the detail screen in mode 1.
            if (info.getMystate() == 1 || info.getMystate() == 3
                    || info.getMystate() == 4) {
                showDialog(info);
            } else {
                Intent intent = new Intent(context,
                        RedPacketDetailActivity.class);
                intent.putExtra("redpacket_id", info.getId());
                intent.putExtra("mode", 1);
                startActivity(intent);
            }
        }
    }

	/**
	 * 拆红包
	 * 
	 * @param id
	 */
	private void desconstructRedPacket(int id) {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("id", String.valueOf(id));
		MAsyncTask.invokeApi(
				ESNConstants.InvokeRequestCategory.REDPACKET,
				ESNConstants.RequestInterface.INVOKE_RED_PACKET_DECONSTRUCT_REA_PACKET,
				requestParams, this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		
		Intent intent;

		switch (v.getId()) {
		case R.id.avatar:
			intent = new Intent(this, UserCardsActivity.class);
			intent.putExtra("user_id", (Integer) v.getTag());
			intent.putExtra("request_user_info", true);
			startActivity(intent);
			break;
		case R.id.deconstruct:
			// The dialog is dismissed before the request so the open button cannot be pressed
			// again while the call is in flight.
			if (redPacketDialog != null) {
				redPacketDialog.dismiss();
			}

			// The tag is the packet id that showDialog set, and it is only set while the packet is
			// unopened.
			desconstructRedPacket((Integer) v.getTag());
			break;
		case R.id.lookup:
			if (redPacketDialog != null) {
				redPacketDialog.dismiss();
			}

			intent = new Intent(context, RedPacketDetailActivity.class);
			intent.putExtra("redpacket_id", (Integer) v.getTag());
			intent.putExtra("mode", 3);
			startActivity(intent);
			break;
		case R.id.nav_right_bt:
			intent = new Intent(this, WebBrowserActivity.class);
			intent.putExtra("nav_title", "红包玩法");
			intent.putExtra("nav_bg", getResources().getColor(R.color.app_redpacket_bg));
			intent.putExtra("url", "http://m.portal.example/html/redpacket.html");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestRedPacketList(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The current item count is used as the offset, so the next page follows the rows already
		// shown.
		requestRedPacketList(mAdapter.getCount());
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage taskMessage,
			ESNConstants.RequestInterface requestInterface) {
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage taskMessage,
			ESNConstants.RequestInterface requestInterface, String result) {
		// The refresh indicator is stopped for every response, including failed ones, so the list
		// never stays in its loading state.
		refreshLv.onRefreshComplete();

		switch (requestInterface) {
		case INVOKE_RED_PACKET_GET_RED_PACKET_LIST:
			Jmodel<List<RedPacketInfo>> jmodel = GsonUtils.getJmodel(result,
					new TypeToken<List<RedPacketInfo>>() {
					}.getType());
			if (jmodel.getError_code().equals("0")) {
				List<RedPacketInfo> datas = jmodel.getData();
				// what == 0 means a fresh load from init or pull-down, so the list is replaced.
				// Any other offset appends the page.
				if (taskMessage.what == 0) {
					mAdapter.setData(datas);
				} else {
					mAdapter.addData(datas);
				}
			}
			
			// This runs even when the request failed, so an empty adapter always shows the "no red
			// packets" background.
			if (mAdapter.getCount() == 0) {
				refreshLv
						.setBackgroundResource(R.drawable.app_redpacket_none);
			} else {
				refreshLv.setBackgroundResource(0);
			}
			
			setResult(RESULT_OK);

			break;
		case INVOKE_RED_PACKET_DECONSTRUCT_REA_PACKET:
			Jmodel<RedPacketInfo> jmodelDeconstruct = GsonUtils.getJmodel(
					result, RedPacketInfo.class);
			if (jmodelDeconstruct.getError_code().equals("0")) {
				RedPacketInfo info = jmodelDeconstruct.getData();
				// 刷新item
				mAdapter.updateItem(info);

				// When opening returns "all taken" or "expired", the reused dialog shows that
				// state instead of navigating away.
				if (info.getMystate() == 3 || info.getMystate() == 4) {
					showDialog(info);
				} else {
					Intent intent = new Intent(context, RedPacketDetailActivity.class);
					// The full opened packet is passed as JSON in mode 2, whereas the other paths
					// pass only the id.
					intent.putExtra("redpacket_info", GsonUtils.toJson(info));
					intent.putExtra("mode", 2);
					startActivity(intent);
				}
			} else {
				MLog.showToast(this, "请求出错");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 红包刷新
		if (resultCode != RESULT_OK) {
			// This runs whenever the result is not RESULT_OK, which includes a plain back press.
			// In that case data can be null, and getSerializableExtra would then throw.
			RedPacketInfo info = (RedPacketInfo) data
					.getSerializableExtra("redpacket");
			mAdapter.updateItem(info);
		}
	}

	/**
	 * 显示红包拆红包对话框
	 */
	@SuppressWarnings("deprecation")
	private void showDialog(RedPacketInfo info) {
		// The dialog and its views are built once and reused. Every call after that only rebinds
		// data to the same views.
		if (redPacketDialog == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.app_redpacket_dialog, null);

			avatar = (ImageView) view.findViewById(R.id.avatar);
			avatar.setOnClickListener(this);
			nameTv = (TextView) view.findViewById(R.id.name);
			senderTv = (TextView) view.findViewById(R.id.sender);
			descriptionTv = (TextView) view.findViewById(R.id.description);
			descriptionTv.setTag(descriptionTv.getText());
			contentTv = (TextView) view.findViewById(R.id.content);
			deconstructBt = (Button) view.findViewById(R.id.deconstruct);
			deconstructBt.setOnClickListener(this);
			stateTv = (TextView) view.findViewById(R.id.state_tv);
			lookupTv = (TextView) view.findViewById(R.id.lookup);
			lookupTv.setOnClickListener(this);

			redPacketDialog = new Dialog(this, R.style.action_sheet);
			redPacketDialog.setContentView(view);
			redPacketDialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = redPacketDialog.getWindow();
			dialogWindow.getAttributes().windowAnimations = R.style.action_sheet_animation;
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
		}

		// 更新数据
		ImageLoader.getInstance().displayImage(info.getAvatar(),
				avatar,
				BitmapUtils.getDisplayImageOptions(this,
						R.drawable.avatar_default,
						R.dimen.app_redpacket_avatar_width_border));
		avatar.setTag(info.getMemberId());
		nameTv.setText(info.getName());
		senderTv.setText(info.getOrganization());
		// Style 2 gets its own text. Other styles get back the layout's original text, because
		// the dialog is reused.
		if (info.getStyle() == 2) {
			descriptionTv.setText("发了一个红包, 金额随机");
		} else {
			descriptionTv.setText((CharSequence) descriptionTv.getTag());
		}
		contentTv.setText(info.getMessage());
		contentTv.setVisibility(View.VISIBLE);
		lookupTv.setTag(info.getId());

		// 根据红包状态调整界面
		if (info.getMystate() == 1) {// 未拆开
			deconstructBt.setVisibility(View.VISIBLE);
			deconstructBt.setTag(info.getId());
			stateTv.setVisibility(View.GONE);
		} else if (info.getMystate() == 3) {// 抢完了
			// Content is hidden for state 3 only. It is made visible again above before each
			// packet is bound.
			contentTv.setVisibility(View.GONE);
			deconstructBt.setVisibility(View.GONE);
			stateTv.setVisibility(View.VISIBLE);
			stateTv.setText("手慢了，红包被抢光了");
		} else if (info.getMystate() == 4) {// 红包过期了
			deconstructBt.setVisibility(View.GONE);
			stateTv.setVisibility(View.VISIBLE);
			stateTv.setText("红包已过期");
		}

		redPacketDialog.show();
	}

	@SuppressLint("SimpleDateFormat")
	class RedPacketAdapter extends CommonAdapter<RedPacketInfo> {

		public RedPacketAdapter(Context context) {
			super(context, R.layout.app_redpacket_list_item);
		}

		/**
		 * 将msg消息体变成已兑现
		 */
		public void updateRedpacketToDeconstruct(int id) {
			List<RedPacketInfo> datas = getData();
			for (RedPacketInfo info : datas) {
				if (info.getId() == id) {
					info.setMystate(5);
					info.setMystateText("已兑现");
					break;
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Replaces the item with the same id at its original position so the list order is kept.
		 * If no item has that id, nothing is inserted.
		 */
		public void updateItem(RedPacketInfo redPacketInfo) {
			// 删除老item
			Iterator<RedPacketInfo> iterator = getData().iterator();
			int oldPos = 0;
			boolean removed = false;
			while (iterator.hasNext()) {
				// Comparison uses == on the return of getId(), which is an int in this class.
				if (iterator.next().getId() == redPacketInfo.getId()) {
					iterator.remove();
					removed = true;
					break;
				}
				++oldPos;
			}

			// 插入新的item
			if (removed) {
				// The removal goes through getData() but the insert writes to mDatas, so both must
				// refer to the same list.
				mDatas.add(oldPos, redPacketInfo);
				notifyDataSetChanged();
			}
		}

		@Override
		public void convert(ViewHolder helper, RedPacketInfo item, int position) {
			helper.setText(R.id.sender, item.getOrganization());
			if (item.getStyle() == 2) {
				helper.getView(R.id.type_iv).setVisibility(View.VISIBLE);
			} else {
				helper.getView(R.id.type_iv).setVisibility(View.INVISIBLE);
			}
			helper.setText(R.id.time,
					new SimpleDateFormat("yyyy/MM/dd").format(item
							.getSendTime()));
			helper.setText(R.id.amount,
					Util.formatAmount(item.getAmount()) + "元");
			// 未拆开
			if (item.getMystate() == 1) {
				helper.getView(R.id.amount).setVisibility(View.INVISIBLE);
				((TextView) helper.getView(R.id.state_tv)).setTextColor(RedPacketListActivity.this.context.getResources()
						.getColor(R.color.app_redpacket_bg));
				helper.setText(R.id.state_tv, item.getMystateText());
			} else {
				helper.getView(R.id.amount).setVisibility(View.VISIBLE);
				((TextView) helper.getView(R.id.state_tv)).setTextColor(RedPacketListActivity.this.context.getResources()
						.getColor(R.color.gray_light));
				helper.setText(R.id.state_tv, item.getMystateText());
			}
		}
	}

}
