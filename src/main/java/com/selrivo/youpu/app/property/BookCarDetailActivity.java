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

public class BookCarDetailActivity extends MFragmentActivity2 {

    // 订单id
    public static final String EXTRA_ORDER_ID = "id";
    private int mId;

    private TextView mTvName, mTvCarType;
    private ImageView mIvAvatar;
    private PullToRefreshListView mRefreshLvReply;
    private ReplyAdapter mReplyAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_book_car_order_detail);
        // -1 marks a missing order id; nothing is done in that case, so later requests would send
        // "-1".
        mId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        if (mId == -1) {

        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);

        switch (v.getId()) {
        case R.id.nav_right_tv:
            // 投诉
            startActivity(new Intent(this, BookCarComplaintActivity.class));
            break;

        default:
            break;
        }

    }

    @SuppressWarnings("unused")
    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oid", String.valueOf(mId));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_ORDER_INFO, params, this);
    }

    @SuppressWarnings("unused")
    private void requestOrderReplies() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("oid", String.valueOf(mId));
        params.put("page", String.valueOf(1));
        params.put("pageSize", String.valueOf(10));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_ORDER_COMMENT_LIST, params, this);
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface mInterface, String result) {

        super.onPostExecute(message, mInterface, result);

        switch (mInterface) {
        case INVOKE_BOOK_CAR_GET_ORDER_INFO:

            // The anonymous subclass keeps the generic List type so Gson can parse the list
            // elements.
            Jmodel<List<BookCarOrderInfo>> model1 = GsonUtils.getJmodel(result,
                    new TypeToken<List<BookCarOrderInfo>>() {
                    }.getType());

            if (model1.getError_code().equals("0")) {

                List<BookCarOrderInfo> infoList = model1.getData();
                // 显示订单基本信息
                BookCarOrderInfo info = infoList.get(0);
                mTvName.setText(info.getName());
                // Shows the name and seat count, e.g. a name with 7 sites gives "name  7座".
                mTvCarType.setText(info.getName() + "  " + info.getSites() + "座");

            }

            break;
        case INVOKE_BOOK_CAR_GET_ORDER_COMMENT_LIST:

            Jmodel<List<BookCarReply>> model2 = GsonUtils.getJmodel(result,
                    new TypeToken<List<BookCarReply>>() {
                    }.getType());
            if (model2.getError_code().equals("0")) {
                List<BookCarReply> replies = model2.getData();
                mReplyAdapter.setData(replies);
            }
            break;
        default:
            break;
        }
    }

    class ReplyAdapter extends CommonAdapter<BookCarReply> {

        public ReplyAdapter(Context context) {
            super(context, R.layout.list_item_book_car_order_reply);
        }

        @Override
        public void convert(ViewHolder holder, BookCarReply reply, int position) {
            // The name column shows a fixed string for every reply; only content and time come
            // from the data.
            holder.setText(R.id.name, "张三");
            holder.setText(R.id.reply, reply.getContent());
            holder.setText(R.id.time, reply.getAddTime());
        }

    }
}
