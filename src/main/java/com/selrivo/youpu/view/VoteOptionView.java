package com.selrivo.youpu.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.app.VoteActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.selrivo.youpu.listener.EffectListener;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.Vote;
import com.galnovex.cysatec.base.esn.vo.VoteOption;
import com.galnovex.cysatec.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VoteOptionView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, MAsyncTask.OnTaskListener {

	private Context context;
	private MAsyncTask.OnTaskListener taskListener;
	private ListView vote_optionlist;
	private TextView tv_vote;
	private VoteOptionAdapter voteOptionAdapter;

	public VoteOptionView(Context context) {
		super(context);
		init(context);
	}

	public VoteOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.app_vote_option_view, this, true);
		vote_optionlist = (ListView) findViewById(R.id.vote_optionlist);
		tv_vote = (TextView) findViewById(R.id.tv_vote);
	}

	/**
	 * Binds a vote and picks the adapter and button state for it. A null voteAdapter keeps the one
	 * already held.
	 */
	public void setOptions(Vote vote, VoteActivity.VoteAdapter voteAdapter, MAsyncTask.OnTaskListener taskListener) {
		this.taskListener = taskListener;
		this.vote = vote;
		if (voteAdapter != null) {
			this.voteAdapter = voteAdapter;
		}
		// Drops any press effect from an earlier binding; the button starts disabled in every
		// state and is enabled only by item selection.
		findViewById(R.id.btn_vote).setOnTouchListener(null);
		List<VoteOption> optionlist = vote.getOptionlist();
		// options are selectable while the vote is open and not yet joined, or shown read-only before it starts
		if (("0".equals(vote.getIsover()) && "false".equals(vote.getIsjoined())) || ("2".equals(vote.getIsover()))) {
			// Is_checkbox must parse as an integer or this throws.
			voteOptionAdapter = new VoteOptionAdapter(context, R.layout.app_vote_option_items, Integer.valueOf(vote.getIs_checkbox()));
			vote_optionlist.setAdapter(voteOptionAdapter);
			if (optionlist != null && optionlist.size() > 0) {
				voteOptionAdapter.setData(optionlist);
			}
			if ("2".equals(vote.getIsover())) {
				// Not started yet: options are listed but no item click listener is set, so
				// nothing can be chosen.
				vote_optionlist.setOnItemClickListener(null);
				findViewById(R.id.btn_vote).setOnClickListener(null);
				findViewById(R.id.btn_vote).setBackgroundResource(R.drawable.vote_button_disable_bg);
				tv_vote.setText("未开始");
			} else {
				vote_optionlist.setOnItemClickListener(this);
				findViewById(R.id.btn_vote).setOnClickListener(null);
				findViewById(R.id.btn_vote).setBackgroundResource(R.drawable.vote_button_disable_bg);
				tv_vote.setText("投票");
			}
		} else {
			// Vote_total must parse as an integer; it is the divisor for each option's percent.
			VoteStaticAdapter voteStaticAdapter = new VoteStaticAdapter(context, R.layout.app_vote_stat_items, Integer.valueOf(vote.getVote_total()));
			vote_optionlist.setAdapter(voteStaticAdapter);
			if (optionlist != null && optionlist.size() > 0) {
				voteStaticAdapter.setData(optionlist);
			}
			findViewById(R.id.btn_vote).setOnClickListener(null);
			findViewById(R.id.btn_vote).setBackgroundResource(R.drawable.vote_button_disable_bg);
			if ("true".equals(vote.getIsjoined())) {
				tv_vote.setText("已投票");
			} else {
				tv_vote.setText("已结束");
			}
		}
	}

	class VoteOptionAdapter extends CommonAdapter<VoteOption> {

		private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
		private DisplayImageOptions options = BitmapUtils.getSimpleDisplayImageOptions();
		private int is_checkbox;

		public VoteOptionAdapter(Context context, int layoutId, int is_checkbox) {
			super(context, layoutId);
			this.is_checkbox = is_checkbox;
		}

		/**
		 * An is_checkbox of 0 means single choice and is normalised to 1, so a value of 1 here
		 * always means single-select; larger values are the maximum number of choices.
		 */
		public int getmaxChk() {
			if (is_checkbox == 0) {
				is_checkbox = 1;// 单选为1
			}
			return is_checkbox;
		}

		@Override
		public void convert(ViewHolder helper, VoteOption item, final int position) {
			helper.setText(R.id.option_name, item.getOption_value());
			// The map is keyed by list position; a missing key counts as not selected.
			if (getIsSelected() != null && getIsSelected().get(position) != null && getIsSelected().get(position)) {
				helper.setImageResource(R.id.option_check, R.drawable.contacts_item_select);
			} else {
				helper.setImageResource(R.id.option_check, R.drawable.select);
			}
			if (!TextUtils.isEmpty(item.getImage())) {
				helper.setImageByUrl(R.id.vote_img, item.getImage(), options);
				helper.setVisibility(R.id.vote_img, View.VISIBLE);
				helper.getView(R.id.vote_img).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						// Builds the full list of large image paths so the browser can page
						// through every option, opening at the tapped one. Options without images
						// add their path value as well, so indexes match list positions.
						List<VoteOption> allFeedFileItemsStatic = vote.getOptionlist();
						List<String> voteList = new ArrayList<String>();
						for (int i = 0; i < allFeedFileItemsStatic.size(); i++) {
							voteList.add(allFeedFileItemsStatic.get(i).getBigfilepath());
						}
						Intent subIntent = new Intent(VoteOptionView.this.getContext(), ImageBrowserActivity.class);
						subIntent.putStringArrayListExtra("key_all_model_files_info", (ArrayList<String>) voteList);
						subIntent.putExtra("image_browser_model", 273);
						subIntent.putExtra("key_current_display_index", position);
						VoteOptionView.this.getContext().startActivity(subIntent);
					}
				});
			} else {
				helper.getView(R.id.vote_img).setVisibility(View.GONE);
			}
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

		public int getSelecedNum() {
			int selectedNum = 0;
			for (Map.Entry<Integer, Boolean> entry : getIsSelected().entrySet()) {
				// Entries set to false stay in the map after deselection, so only true values are
				// counted.
				if ((entry.getKey() != null) && (entry.getValue())) {
					selectedNum += 1;
				}
			}
			return selectedNum;
		}

		public void clearSelect() {
			isSelected.clear();
		}
	}

	class VoteStaticAdapter extends CommonAdapter<VoteOption> {
		private DisplayImageOptions options = BitmapUtils.getSimpleDisplayImageOptions();
		private int vote_total;

		public VoteStaticAdapter(Context context, int layoutId, int vote_total) {
			super(context, layoutId);
			this.vote_total = vote_total;
		}

		@Override
		public void convert(ViewHolder helper, VoteOption item, final int position) {
			helper.setText(R.id.option_name, item.getOption_value());
			View view = helper.getView(R.id.seekBar1);
			View view2 = helper.getView(R.id.seekBar_none);
			// Colour resources are vote_static_bg1 through vote_static_bg26, so positions wrap
			// every 26 options (position 27 reuses vote_static_bg2).
			int index = position % 26;
			final String colorValue;
			colorValue = "vote_static_bg" + (index + 1);
			String pkName = VoteOptionView.this.context.getPackageName();
			int bgId = VoteOptionView.this.context.getResources().getIdentifier(colorValue, "color", pkName);
			view.setBackgroundColor(getResources().getColor(bgId));
			if (vote_total != 0) {
				// Percent share of all votes for this option. Example: 3 votes of 12 total gives
				// 3*100/12 = 25.0, so the bar weight is 25 and the remainder weight is 75. Assumes
				// getOption_num() parses as a number.
				float percent = Float.valueOf(item.getOption_num()) * 100 / vote_total;
				// Width 0 with a weight lets the two bars split the row by percent; -1 is
				// MATCH_PARENT height.
				LayoutParams param = new LayoutParams(0, -1, percent);
				view.setLayoutParams(param);
				view2.setLayoutParams(new LayoutParams(0, -1, 100 - percent));
				// Rounds the percent to a whole number for display, e.g. 33.33 shows as "33%".
				DecimalFormat df = new DecimalFormat("######0");
				helper.setText(R.id.option_stat, item.getOption_num() + "票" + df.format(percent) + "%");
			} else {
				// With no votes cast the division above would be by zero, so the filled bar gets
				// weight 0 and the empty bar takes the whole row.
				view.setLayoutParams(new LayoutParams(0, -1, 0));
				view2.setLayoutParams(new LayoutParams(0, -1, 100));
				helper.setText(R.id.option_stat, item.getOption_num() + "票" + "0%");
			}
			if (!TextUtils.isEmpty(item.getImage())) {
				helper.setImageByUrl(R.id.vote_img, item.getImage(), options);
				helper.setVisibility(R.id.vote_img, View.VISIBLE);
				helper.getView(R.id.vote_img).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						List<VoteOption> allFeedFileItemsStatic = vote.getOptionlist();
						List<String> voteList = new ArrayList<String>();
						for (int i = 0; i < allFeedFileItemsStatic.size(); i++) {
							voteList.add(allFeedFileItemsStatic.get(i).getBigfilepath());
						}
						Intent subIntent = new Intent(VoteOptionView.this.getContext(), ImageBrowserActivity.class);
						subIntent.putStringArrayListExtra("key_all_model_files_info", (ArrayList<String>) voteList);
						subIntent.putExtra("image_browser_model", 273);
						subIntent.putExtra("key_current_display_index", position);
						VoteOptionView.this.getContext().startActivity(subIntent);
					}
				});
			} else {
				helper.getView(R.id.vote_img).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These task callbacks are left empty; vote results are handled by the listener given in
	 * setOptions.
	 */
	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface request) {
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface request, String resultMsg) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only reacts to taps on the selectable list; the statistics adapter never registers this
		// listener.
		if (voteOptionAdapter != null && voteOptionAdapter.equals(parent.getAdapter())) {
			int maxNum = voteOptionAdapter.getmaxChk();
			// Single choice: picking a new row clears any earlier pick; tapping the already chosen
			// row does nothing, so one row always stays selected.
			if (maxNum == 1) {
				if ((voteOptionAdapter.getIsSelected().get(position) == null) || !voteOptionAdapter.getIsSelected().get(position)) {
					voteOptionAdapter.clearSelect();
					voteOptionAdapter.getIsSelected().put(position, true);
				}
			} else {
				// Multi choice under the limit: tapping toggles the row.
				if (voteOptionAdapter != null && voteOptionAdapter.getSelecedNum() < maxNum) {
					if ((voteOptionAdapter.getIsSelected().get(position) != null) && (voteOptionAdapter.getIsSelected().get(position))) {
						voteOptionAdapter.getIsSelected()
								.put(position, false);
					} else {
						voteOptionAdapter.getIsSelected().put(position, true);
					}
				} else {
					if ((voteOptionAdapter.getIsSelected().get(position) != null) && (voteOptionAdapter.getIsSelected().get(position))) {
						voteOptionAdapter.getIsSelected()
								.put(position,
										false);
					} else {
						MLog.showToast(context, "此投票最多可选" + maxNum + "项");
					}
				}
			}
			// Rebuilds the comma-joined option ids from the selection map to decide whether the
			// vote button is enabled: enabled with its click and touch effect only while at least
			// one option is selected.
			Map<Integer, Boolean> isSelected = voteOptionAdapter.getIsSelected();
			String optionString = "";
			for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
				if ((entry.getKey() != null) && (entry.getValue())) {
					optionString += voteOptionAdapter.getItem(entry.getKey()).getId() + ",";
				}
			}
			if (optionString == null || optionString.length() <= 0) {
				findViewById(R.id.btn_vote).setOnClickListener(null);
				findViewById(R.id.btn_vote).setBackgroundResource(R.drawable.vote_button_disable_bg);
				findViewById(R.id.btn_vote).setOnTouchListener(null);
			} else {
				findViewById(R.id.btn_vote).setOnClickListener(this);
				findViewById(R.id.btn_vote).setBackgroundResource(R.drawable.vote_button_bg);
				findViewById(R.id.btn_vote).setOnTouchListener(new EffectListener());
			}
			// Redraws the rows so the check icons match the updated selection map.
			voteOptionAdapter.notifyDataSetChanged();
		}
	}

	VoteActivity.VoteAdapter voteAdapter;

	public interface OnFinishListener {
		public void onFinish();
	}

	Vote vote;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.btn_vote:
				List<NameValuePair> dataList = new ArrayList<NameValuePair>();
				dataList.add(new BasicNameValuePair("vote_id", vote.getId()));
				Map<Integer, Boolean> isSelected = voteOptionAdapter.getIsSelected();
				String optionString = "";
				for (Map.Entry<Integer, Boolean> entry : isSelected.entrySet()) {
					if ((entry.getKey() != null) && (entry.getValue())) {
						optionString += voteOptionAdapter.getItem(entry.getKey()).getId() + ",";
					}
				}
				// Checks again because the button can be tapped while its listener is still
				// attached.
				if (optionString == null || optionString.length() <= 0) {
					MLog.showToast(context, "请选择数据");
				} else {
					dataList.add(new BasicNameValuePair("access_token", UserInfoManager.getInstance().getAccessToken()));
					// Drops the trailing comma, e.g. "12,15," becomes "12,15".
					dataList.add(new BasicNameValuePair("options", optionString.substring(0, optionString.length() - 1)));
					// The response goes to the listener passed to setOptions, not to this view's
					// empty callbacks.
					MAsyncTask.postInvokeApi(ESNConstants.InvokeRequestCategory.VOTE, ESNConstants.RequestInterface.INVOKE_VOTE_VOTE, taskListener, dataList.toArray(new NameValuePair[] {}));
				}
				break;
			default:
				break;
		}
	}
}
