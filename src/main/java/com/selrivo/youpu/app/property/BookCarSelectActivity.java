package com.selrivo.youpu.app.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.GsonUtils;
import com.selrivo.youpu.vo.BookCar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Descrition 选择车界面
 */
public class BookCarSelectActivity extends MFragmentActivity2 implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Kept as fields but never set or read in this class.
     */
    private String mDept;
    private String m;
    private String mUser;
    private String mStartAddress;

    private PullToRefreshListView mRefreshLv;
    private CarAdapter mAdapter;
    private int mPage = 1;
    private List<BookCar> mCars = new ArrayList<BookCar>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_car_select);
        mRefreshLv = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new CarAdapter(this);
        mRefreshLv.setAdapter(mAdapter);
        mRefreshLv.setOnItemClickListener(this);
        mRefreshLv.setOnRefreshListener(this);
        requestCars();
    }

    /**
     * Requests page mPage with 10 cars per page.
     */
    private void requestCars() {
        Map<String, String> params = new HashMap<String, String>();
        // TODO: 修改企业id
        params.put("instanceId", String.valueOf(1));
        params.put("page", String.valueOf(mPage));
        params.put("pageSize", String.valueOf(10));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.BOOK_CAR,
                ESNConstants.RequestInterface.INVOKE_BOOK_CAR_GET_CAR_LIST,
                params, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestCars();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage++;
        requestCars();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nav_right_tv:
                Intent intent = new Intent(this, BookCarChargeIntroductionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface requestCode, String json) {
        super.onPostExecute(taskMessage, requestCode, json);
        // Refresh ends before parsing, so the spinner stops even on an error response.
        mRefreshLv.onRefreshComplete();
        switch (requestCode) {
            case INVOKE_BOOK_CAR_GET_CAR_LIST:
                Jmodel jmodel = GsonUtils.getJmodel(json, new TypeToken<List<BookCar>>() {
                }.getType());
                if (jmodel.getError_code().equals("0")) {
                    List<BookCar> entities = (List<BookCar>) jmodel.getData();
                    if (mPage == 1) {
                        mCars.clear();
                    }
                    if (entities != null && !entities.isEmpty()) {
                        mCars.addAll(entities);
                    } else if (mPage > 1) {
                        mPage--;
                    }
                    mAdapter.setData(new ArrayList<BookCar>(mCars));
                } else if (mPage > 1) {
                    mPage--;
                }
                break;
        }
    }


    /**
     * The chosen car goes back to the caller as a result under "car"; the intent's target class
     * does not affect delivery through setResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookCar car = (BookCar) parent.getAdapter().getItem(position);
        Intent intent = new Intent(BookCarSelectActivity.this, BookCarOrderActivity.class);
        intent.putExtra("car", car);
        setResult(RESULT_OK, intent);
        finish();
    }

    class CarAdapter extends CommonAdapter<BookCar> {

        /**
         * Display options are created once per adapter and reused for every row image.
         */
        private DisplayImageOptions mOption = BitmapUtils.getSimpleDisplayImageOptions();

        public CarAdapter(Context context) {
            super(context, R.layout.list_item_book_car);
        }

        @Override
        public void convert(ViewHolder holder, BookCar entity, int position) {
            holder.setImageByUrl(R.id.avatar, entity.getPic(), mOption);
            // Label joins name, seats and price per kilometre, e.g. "X  7座  3/公里".
            holder.setText(R.id.label, entity.getName() + "  " + entity.getSites() + "座" + "  " + entity.getPrice() + "/公里");
            holder.setText(R.id.description, entity.getComment());
        }
    }
}
