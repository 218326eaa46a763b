package com.selrivo.youpu.app.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.selrivo.youpu.vo.BookCarOrderInfo;
import com.selrivo.youpu.vo.BookCarReply;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Descrition 订车回复详情
 */
public class BookCarReplyDetailActivity extends MFragmentActivity2 {

    /**
     * Same key the order list uses when opening an order.
     */
    public static final String EXTRA_ORDER_ID = "id";

    private int mId;

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvCarType;


    private PullToRefreshListView mRefreshLvReply;
    private ReplyAdapter mReplyAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_book_car_order_reply_detail);
        // -1 marks a missing id; in that case no views are bound and no requests are sent.
        mId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        if (mId == -1) {
            // TODO: 返回错误提示
        } else {
            mIvAvatar = (ImageView) findViewById(R.id.avatar);
            mTvName = (TextView) findViewById(R.id.name);
            mTvCarType = (TextView) findViewById(R.id.car_type);
            mRefreshLvReply = (PullToRefreshListView) findViewById(R.id.list_view);
            mReplyAdapter = new ReplyAdapter(this);
            mRefreshLvReply.setAdapter(mReplyAdapter);
            // Both requests are independent and their responses may arrive in either order.
            requestOrderDetail();
            requestOrderReplies();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_right_tv:
                Intent intent = new Intent(this, BookCarComplaintActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        // The two requests send the same order id under "oid".
        params.put("oid", String.valueOf(mId));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_ORDER_INFO,
                params, this);
    }

    private void requestOrderReplies() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oid", String.valueOf(mId));
        params.put("page", String.valueOf(1));
        params.put("pageSize", String.valueOf(10));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_ORDER_COMMENT_LIST,
                params, this);
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestCode, String json) {
        super.onPostExecute(taskMessage, requestCode, json);
        switch (requestCode) {
            case INVOKE_BOOK_CAR_GET_ORDER_INFO:
                Jmodel jmodel = GsonUtils.getJmodel(json, new TypeToken<List<BookCarOrderInfo>>() {
                }.getType());
                if (jmodel.getError_code().equals("0")) {
                    List<BookCarOrderInfo> entities = (List<BookCarOrderInfo>) jmodel.getData();
                    // Only the first entry is used; an empty data list throws here.
                    BookCarOrderInfo info = entities.get(0);
                    mTvName.setText(info.getName());
                    // The car type line is built from the name and seat count, e.g. "X  5座".
                    mTvCarType.setText(info.getName() + "  " + info.getSites() + "座");
                }
                break;
            case INVOKE_BOOK_CAR_GET_ORDER_COMMENT_LIST:
                jmodel = GsonUtils.getJmodel(json, new TypeToken<List<BookCarReply>>() {
                }.getType());
                if (jmodel.getError_code().equals("0")) {
                    List<BookCarReply> entities = (List<BookCarReply>) jmodel.getData();
                    mReplyAdapter.setData(entities);
                }
                break;
        }
    }

    class ReplyAdapter extends CommonAdapter<BookCarReply> {

        public ReplyAdapter(Context context) {
            super(context, R.layout.list_item_book_car_order_reply);
        }

        @Override
        public void convert(ViewHolder holder, BookCarReply entity, int position) {
            // Every reply row shows the same fixed name, whatever the entry holds.
            holder.setText(R.id.name, "张三");
            holder.setText(R.id.reply, entity.getContent());
            holder.setText(R.id.time, entity.getAddTime());
        }
    }
}
