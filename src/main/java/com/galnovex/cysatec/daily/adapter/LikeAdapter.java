package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.daily.custom.ReportLikeBean;

/**
 * Adapter for the list of people who liked a report; tapping an avatar opens that person's detail
 * page.
 */
public class LikeAdapter extends BaseRefreshAdapter<ReportLikeBean> {

	private Context context;

	public LikeAdapter(@NonNull Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.report_comment_like;
	}

	@Override
	protected void convert(BaseRecyclerViewHolder holder, final ReportLikeBean item) {
		holder.setText(R.id.record_reply_name, item.name);
		holder.setText(R.id.record_reply_date, item.createTime);
		holder.setImageUrl(R.id.record_reply_avatar, item.avatar,
				BaseApplication.getInstance().options_persion);
		holder.setOnclick(R.id.record_reply_avatar, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the context from the constructor rather than the view's, so the caller
				// decides which context starts the activity.
				Intent intent = new Intent(context, PersonelDetailActivity.class);
				// The id is sent as a string under "userId"; the detail screen receives it in that
				// form.
				intent.putExtra("userId", String.valueOf(item.id));
				context.startActivity(intent);
			}
		});
	}

}
