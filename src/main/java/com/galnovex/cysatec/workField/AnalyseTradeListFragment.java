/*
 * Loads the opportunities of one sales-funnel stage from the analyse_trade_list URL and shows them
 * in a list; tapping a row opens BusinessDetailActivity. onCreateView builds the list and calls
 * request(). request() turns the arguments into an AnalyseTradeListParam through getParam() and
 * sends it as form fields. On success it refills the shared list that the adapter reads. Because
 * request() runs from onCreateView, every recreation of the view fetches the data again.
 */
package com.galnovex.cysatec.workField;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.analyse.AnalyseBusinessListEnty;
import com.galnovex.cysatec.bean.analyse.AnalyseBusinessListEnty.AnalyseListEntity;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.param.AnalyseSubParam;
import com.galnovex.cysatec.sdk.param.AnalyseTradeListParam;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售漏斗里一个阶段（和状态）的商机列表，点一条进商机详情。参数由各漏斗页放在 arguments 里：
 * user、timeType、stage、status、tempId，以及筛选的 trade_sub_type/trade_sub_id（-1 为不筛选）。
 */
public class AnalyseTradeListFragment extends Fragment {

    private ListView listView;
    private TextView emptyView;
    /**
     * Owned by the fragment and handed to the adapter once. Responses clear and refill this same
     * instance instead of replacing it, so the adapter keeps reading the current rows.
     */
    private final List<AnalyseListEntity> list = new ArrayList<AnalyseListEntity>();
    private com.galnovex.cysatec.workField.adapter.AnalyseTradeListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analyse_trade_list, container, false);
        listView = (ListView) view.findViewById(R.id.lv_analyse_trade);
        emptyView = (TextView) view.findViewById(R.id.tv_analyse_trade_empty);
        adapter = new com.galnovex.cysatec.workField.adapter.AnalyseTradeListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes this list directly, because the adapter was built on it. The ID
                // is passed as a string under key_business_id.
                AnalyseListEntity entity = list.get(position);
                Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
                intent.putExtra("key_business_id", String.valueOf(entity.ID));
                startActivity(intent);
            }
        });
        request();
        return view;
    }

    private AnalyseTradeListParam getParam() {
        // When there are no arguments, an empty Bundle is used instead, so every field takes its
        // default rather than throwing.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        AnalyseTradeListParam param = new AnalyseTradeListParam();
        // user, timeType and stage arrive as strings. For example, "3" becomes 3, while a missing
        // or non-numeric value becomes 0.
        param.user = parseInt(bundle.getString("user"));
        param.timeType = parseInt(bundle.getString("timeType"));
        param.stage = parseInt(bundle.getString("stage"));
        param.status = bundle.getString("status");
        // tempId is read as an int and is 0 when absent.
        param.tempId = bundle.getInt("tempId");
        // -1 means no sub-filter, so sub stays null and no sub field is sent. Otherwise the sub
        // type is -1 when trade_sub_type is missing.
        int subId = bundle.getInt("trade_sub_id", -1);
        if (subId != -1) {
            AnalyseSubParam sub = new AnalyseSubParam();
            sub.ID = subId;
            sub.type = bundle.getInt("trade_sub_type", -1);
            param.sub = sub;
        }
        return param;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and each
     * of those cases maps to 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void request() {
        // The parameters are built once into a final local before the request is queued, and the
        // anonymous params builder reads only that value.
        final AnalyseTradeListParam param = getParam();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("user", String.valueOf(param.user));
                map.put("timeType", String.valueOf(param.timeType));
                map.put("stage", String.valueOf(param.stage));
                map.put("status", param.status);
                // tempId is sent under the key templateID.
                map.put("templateID", String.valueOf(param.tempId));
                if (param.sub != null) {
                    // The sub-filter goes out as a single JSON string holding its ID and type.
                    map.put("sub", GsonUtils.ObjectToJson(param.sub));
                }
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.analyse_trade_list);
            }

            @Override
            public Object getTag() {
                // The fragment's simple class name is used as the request tag.
                return AnalyseTradeListFragment.class.getSimpleName();
            }
        }, new HttpAsynCallback<AnalyseBusinessListEnty>() {
            @Override
            public AnalyseBusinessListEnty parseData(Gson gson, String data) {
                return gson.fromJson(data, AnalyseBusinessListEnty.class);
            }

            @Override
            public void onAsynSuccess(AnalyseBusinessListEnty result, Object tag) {
                // The response can arrive after the fragment has been detached. Returning early
                // keeps the code from touching its views or resources once it is no longer added.
                if (!isAdded()) {
                    return;
                }
                list.clear();
                // A null result or a null inner list leaves the list empty, which then shows the
                // empty view.
                if (result != null && result.getList() != null) {
                    list.addAll(result.getList());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // On error, a toast appears only while the fragment is attached. Rows already
                // shown stay unchanged.
                if (isAdded()) {
                    Toast.showToast(getActivity(), R.string.server_error);
                }
            }
        });
    }
}
