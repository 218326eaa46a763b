package com.galnovex.cysatec.talk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.events.PushEvent;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkCoupon;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 嘟嘟优惠券列表.
 */
public class TalkCouponActivity extends MFragmentActivity2 implements
        PullToRefreshBase.OnRefreshListener2 {
    public static final String EXTRA_COUPON_NUM = "coupon_num";

    private PullToRefreshListView mRefreshLv;
    private CouponAdapter mCouponAdapter;
    private View mLtCouponNo;
    private int mCouponNum;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_talk_coupon);
        // A count above zero hides the empty-list hint before any response arrives; otherwise it
        // stays until a page returns at least one coupon.
        mCouponNum = getIntent().getIntExtra(EXTRA_COUPON_NUM, 0);
        findViewById(R.id.btn_activate).setOnClickListener(this);
        mRefreshLv = (PullToRefreshListView) findViewById(R.id.list);
        mCouponAdapter = new CouponAdapter(this);
        mRefreshLv.setAdapter(mCouponAdapter);
        mRefreshLv.setOnRefreshListener(this);
        mLtCouponNo = findViewById(R.id.lt_coupon_no);
        if(mCouponNum > 0){
            mLtCouponNo.setVisibility(View.GONE);
        }
        requestCoupons(0);
        // Registered after the first request; the matching unregister is in onDestroy, so every
        // push while this screen lives reloads page one.
        EventBus.getDefault().register(this);
    }

    // 按已加载条数计算页码，每页10条
    private void requestCoupons(int offset) {
        Map<String, String> maps = new HashMap<String, String>();
        // Page is derived from how many rows are already shown, 10 per page: offset 0 gives page
        // 1, offset 20 gives page 3, sent as a whole number.
        maps.put("page", String.valueOf((int) Math.ceil(offset / 10f) + 1));
        maps.put("count", String.valueOf(10));
        // The offset travels as the task's what, and onPostExecute uses it to choose between
        // replacing the list (0) and appending to it.
        MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(offset, null), ESNConstants.InvokeRequestCategory.TALK,
                ESNConstants.RequestInterface.INVOKE_TALK_GET_QUAN_BY_MID, maps, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_activate://激活
                Intent rechargeInt = new Intent(this, TalkRechargeActivity.class);
                // Request code 31 is sent, but onActivityResult switches on the result code rather
                // than the request code.
                startActivityForResult(rechargeInt, 31);
                break;
            case R.id.nav_left_bt:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.nav_right_bt://规则说明
                intent = new Intent(this, TalkCouponTermActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        super.onPostExecute(msg, action, result);
        mRefreshLv.onRefreshComplete();
        List<TalkCoupon> coupons;
        Jmodel jmodel = GsonUtils.getJmodel(result, new TypeToken<List<TalkCoupon>>() {
        }.getType());
        // Only error code "0" updates the list; any other code leaves the current rows untouched,
        // and the refresh spinner is already stopped above.
        if (jmodel.getError_code().equals("0")) {
            coupons = (List<TalkCoupon>) jmodel.getData();
            // An empty or null page never shows the empty hint again; it only hides it when data
            // arrives.
            if (coupons != null && coupons.size() > 0) {
                mLtCouponNo.setVisibility(View.GONE);
            }
            // A what of 0 means a first-page load (initial, pull-down or push), so the list is
            // replaced; any other offset appends.
            if (msg.what == 0) {
                mCouponAdapter.setData(coupons);
            } else {
                mCouponAdapter.addData(coupons);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestCoupons(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page starts after the rows already in the adapter, so a short last page yields
        // a fractional offset that ceil rounds up to the following page.
        requestCoupons(mCouponAdapter.getCount());
    }

    // 收到PushEvent后重新加载第一页
    public void onEventMainThread(final PushEvent event) {
       requestCoupons(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result of 31 is passed straight up and this screen closes with it; any other
        // result keeps the list open.
        switch (resultCode) {
            case 31:
                setResult(31);
                finish();
                break;

            default:
                break;
        }
    }
    class CouponAdapter extends CommonAdapter<TalkCoupon> {
        private int mTvLeaveTimeFrontWidth;
        private int mTvLeaveTimeUnitWidth;
        private int mIvStatusWidth;

        public CouponAdapter(Context context) {
            super(context, R.layout.list_item_app_talk_coupon);
        }

        @Override
        public void convert(ViewHolder helper, TalkCoupon item, int position) {
            helper.setText(R.id.title, item.getType());
            helper.setText(R.id.validity_time, item.getEndTime());
            helper.setText(R.id.time,
                    String.format(TalkCouponActivity.this.context.getString(R.string.total_time_format) + item.getUnit(), item.getTotalTime()));
            helper.setText(R.id.tv_leave_time_unit, item.getUnit());
            // Both times must be integer strings; a non-numeric value throws NumberFormatException
            // while binding the row.
            int totalTime = Integer.parseInt(item.getTotalTime());
            int usedTime = Integer.parseInt(item.getUsedTime());
            // Remaining time is total minus used, e.g. 30 total and 12 used shows 18; it is not
            // clamped, so overuse displays a negative value.
            String leaveTime = String.valueOf(totalTime - usedTime);
            // Status 1 and 2 share the invalid color and differ only in the label; every other
            // status counts as valid and shows no label.
            switch (item.getStatus()) {
                case 1://过期
                    helper.setTextWithColor(R.id.tv_leave_time, leaveTime, getResources().getColor(R.color.app_talk_coupon_invalid));
                    helper.setText(R.id.tv_status, getString(R.string.talk_expired));
                    break;
                case 2: //无效
                    helper.setTextWithColor(R.id.tv_leave_time, leaveTime, getResources().getColor(R.color.app_talk_coupon_invalid));
                    helper.setText(R.id.tv_status, getString(R.string.talk_invlid));
                    break;

                default: //有效
                    helper.setTextWithColor(R.id.tv_leave_time, leaveTime, getResources().getColor(R.color.app_talk_num));
                    helper.setText(R.id.tv_status, "");
                    break;
            }

            calculateWidth(helper, leaveTime);
        }

        // 右侧区域宽度取剩余时长文本与状态图标中较大者
        private void calculateWidth(ViewHolder helper, String leaveTime) {
            // Fixed widths are measured once on the first bound row and cached in the adapter; a
            // value of 0 or less triggers measuring again.
            int frontWidth = mTvLeaveTimeFrontWidth;
            int unitWidth = mTvLeaveTimeUnitWidth;
            int imageWidth = mIvStatusWidth;
            if(frontWidth <= 0){
                View tvFront = helper.getView(R.id.tv_leave_time_front);
                // measure(0, 0) passes UNSPECIFIED for both axes, giving the view's natural size
                // regardless of its parent.
                tvFront.measure(0, 0);
                frontWidth = tvFront.getMeasuredWidth();
                mTvLeaveTimeFrontWidth = frontWidth;
            }
            if(unitWidth <= 0){
                View tvUnit = helper.getView(R.id.tv_leave_time_unit);
                tvUnit.measure(0, 0);
                unitWidth = tvUnit.getMeasuredWidth();
                mTvLeaveTimeUnitWidth = unitWidth;
            }
            if(imageWidth <= 0){
                View ivStatus = helper.getView(R.id.iv_status);
                ivStatus.measure(0,0);
                imageWidth = ivStatus.getMeasuredWidth();
                mIvStatusWidth = imageWidth;
            }

            TextView tvLeaveTime = (TextView) helper.getView(R.id.tv_leave_time);
            //剩余天数所占的文本宽度
            float leaveTimeWidth = tvLeaveTime.getPaint().measureText(leaveTime);

            float textWidth =  frontWidth + leaveTimeWidth + unitWidth;
            // E.g. front 40, number 25 and unit 20 give 85; with a 100-pixel status image the area
            // becomes 100 so the image is not clipped.
            float realWidth = Math.max(textWidth, imageWidth);
            View rlRight = helper.getView(R.id.rl_right);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlRight.getLayoutParams();
            params.width = (int)realWidth;
            rlRight.setLayoutParams(params);
        }
    }
}
