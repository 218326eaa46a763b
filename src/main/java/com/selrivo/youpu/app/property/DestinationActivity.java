package com.selrivo.youpu.app.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.selrivo.youpu.vo.BookCarDestination;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 叫车destination
 */
public class DestinationActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener {

    private EditText mEtSearch;
    private PullToRefreshListView mRefreshLv;
    private EverDestinationAdapter mAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_bookcar_desination);

        mEtSearch = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.ok_bt).setOnClickListener(this);

        mRefreshLv = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new EverDestinationAdapter(this);
        mRefreshLv.setAdapter(mAdapter);
        mRefreshLv.setOnItemClickListener(this);

        requestUserEverList();
    }

    /**
     * 请求目的地列表
     */
    private void requestUserEverList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(UserInfoManager.getInstance().getMuserId()));
        MAsyncTask.invokeApi(
                ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_USER_EVER_WHERE_LIST,
                params,
                this);
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage message, ESNConstants.RequestInterface ri, String resultJson) {
        super.onPostExecute(message, ri, resultJson);
        // Ends the pull-to-refresh spinner on every response, whatever the request, so it never
        // stays spinning after a failed or unrelated call.
        mRefreshLv.onRefreshComplete();
        switch (ri) {
            case INVOKE_BOOK_CAR_GET_USER_EVER_WHERE_LIST:
                Jmodel<List<BookCarDestination>> modelList = GsonUtils.getJmodel(resultJson, new TypeToken<List<BookCarDestination>>() {
                }.getType());
                // Only error code "0" updates the list. Any other code leaves the previous rows in
                // place and shows no message.
                if (modelList.getError_code().equals("0")) {
                    List<BookCarDestination> data = modelList.getData();
                    mAdapter.setData(data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_bt:
                String destination = mEtSearch.getText().toString();
                // An empty field shows a toast and keeps the screen open. Whitespace-only text is
                // not empty and is returned as is.
                if (TextUtils.isEmpty(destination)) {
                    MLog.showToast(this, "目的地不能为空");
                } else {
                    goBack(destination);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, not mAdapter, so the position already
        // accounts for any header rows the pull-to-refresh list adds. A null item, such as a
        // header row, is ignored.
        BookCarDestination destination = (BookCarDestination) parent.getAdapter().getItem(position);
        if (destination != null) {
            goBack(destination.getDestination());
        }
    }

    /**
     * Returns the chosen text to the caller under the "destination" extra with RESULT_OK and
     * closes the screen. Both the typed text and the tapped row end here.
     */
    private void goBack(String str){
        Intent intent = new Intent();
        intent.putExtra("destination", str);
        setResult(RESULT_OK, intent);
        finish();
    }

    class EverDestinationAdapter extends CommonAdapter<BookCarDestination> {

        public EverDestinationAdapter(Context context) {
            super(context, R.layout.list_item_book_car_destination);
        }

        @Override
        public void convert(ViewHolder holder, BookCarDestination item, int position) {
            holder.setText(R.id.address, item.getDestination());
        }

    }

}
