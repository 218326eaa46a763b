/*
 * Loads the current user's U8 groups from the server once, when the screen is created, and shows
 * one list row per group. The `groups` list is shared by everything here: the success callback
 * empties and refills it, `GroupAdapter` reads it for each row, and each row's grid adapter
 * receives the whole list plus the row position. Tapping the right title text returns that same
 * list as the result. The request is tagged with the class's simple name, and `onDestroy` passes
 * the same tag to `HttpUtil.cancel`.
 */
package com.galnovex.cysatec.u8;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.U8.HomeWorkU8Object;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.u8.adapter.U8CloudGridViewAdapter;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The U8 cloud application centre, opened by the work page's "add" cell: every U8 group with its
 * applications, each of which can be checked. "确定" hands the groups back under "list".
 */
public class U8CloudYYCenterActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.right_txt)
    private TextView rightTxt;
    @ViewInject(R.id.u8_group_list)
    private ListView listView;

    /**
     * The only list instance the screen uses. It is never reassigned, only cleared and refilled,
     * so the row adapter and every grid adapter built from it keep pointing at current data.
     */
    private ArrayList<U8CloudYYObjcetList> groups = new ArrayList<U8CloudYYObjcetList>();
    private GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lines below use the `@ViewInject` fields, which refer to views in this layout, so
        // the layout must be set first.
        setContentView(R.layout.activity_u8_center);
        title.setText(R.string.u8_center_title);
        rightTxt.setText(R.string.ensure);
        backBtn.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        // The adapter is attached before the request starts. Until a reply arrives, `getCount`
        // returns 0 and the list shows no rows.
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        requestData();
    }

    /**
     * Shows a progress dialog and posts the user's ID to the address held in a string resource.
     * Gson parses the reply into a `HomeWorkU8Object`. Both the success and the error callback
     * dismiss the dialog; only success touches `groups`.
     */
    private void requestData() {
        showProgressDialog(this, getString(R.string.load_data));
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                // `String.valueOf` turns whatever `getUserId` returns into the single `ID`
                // parameter; for example, an id of 42 is sent as `ID=42`.
                map.put("ID", String.valueOf(Preferences.getInstance(U8CloudYYCenterActivity.this).getUserId()));
                return map;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.homework_get_user_jumpur);
            }

            @Override
            public Object getTag() {
                // This tag must stay identical to the one passed to `HttpUtil.cancel` in
                // `onDestroy`, or that cancel call will not match this request.
                return U8CloudYYCenterActivity.class.getSimpleName();
            }
        }, new HttpAsynCallback<HomeWorkU8Object>() {
            @Override
            public HomeWorkU8Object parseData(Gson gson, String data) {
                return gson.fromJson(data, HomeWorkU8Object.class);
            }

            @Override
            public void onAsynSuccess(HomeWorkU8Object object, Object tag) {
                dismissProgressDialog();
                // Clearing first means a second successful reply replaces the groups instead of
                // appending to them. A null reply or a null group list leaves the list empty.
                groups.clear();
                if (object != null && object.getListData() != null) {
                    groups.addAll(object.getListData());
                }
                // Notifying even when the list is empty removes any rows that were shown before.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // On failure `groups` keeps whatever it held, and only a toast reports the error.
                dismissProgressDialog();
                Toast.showToast(U8CloudYYCenterActivity.this, exception.showErrorMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.right_txt:
                Intent intent = new Intent();
                // An `ArrayList` goes through the `Serializable` overload of `putExtra`, so every
                // `U8CloudYYObjcetList` element must be serializable. If the user taps before data
                // arrives, an empty list is returned.
                intent.putExtra("list", groups);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels by the same tag set in `getTag`, before the activity is torn down.
        HttpUtil.cancel(U8CloudYYCenterActivity.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * One row a group: its name over the grid of its applications.
     */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not stay tied to a group when the list is
            // refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(U8CloudYYCenterActivity.this).inflate(R.layout.u8_cloud_group_item, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.u8_group_name);
            GridView grid = (GridView) convertView.findViewById(R.id.u8_group_grid);
            name.setText(groups.get(position).getName());
            // A new grid adapter is made on every bind. It is handed the full group list and this
            // row's position rather than a single group.
            grid.setAdapter(new U8CloudGridViewAdapter(U8CloudYYCenterActivity.this, groups, position, null));
            return convertView;
        }
    }
}
