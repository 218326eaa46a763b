/*
 * Lets the user plan a trip from a start point, an optional waypoint and an end point. Points come
 * from a picker activity, from a saved history entry, or, for the start, from the first valid
 * location fix; the end can also arrive through an intent extra. Starting navigation needs both a
 * start and an end. It then puts the trip at the front of the shared static history list and opens
 * a geo: URI for the end point in whatever map app handles it. Location updates are stopped after
 * the first callback and again when the activity is destroyed.
 */
package com.galnovex.cysatec.workField.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.newcustomer.create.NaviAddressActivity;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.workField.adapter.NavigationHistoryAdapter;
import com.galnovex.cysatec.workField.model.NavigationHistoryBean;

/**
 * 行程规划：起点（默认本机位置）、途经点、终点（可由 key_address_info_navigation_obj 带入），
 * 各点在 NaviAddressActivity 里选；"开始导航"记入导航历史（KeyConstant.naviHistoryList）
 * 并交给系统的地图应用（geo: 地址）导航到终点。点历史记录可再次使用。
 */
public class NavigationActivity extends BaseActivity implements View.OnClickListener, BaiduLocationUtils.OnRegistLocation {

    /**
     * Request codes tell onActivityResult which of the three nodes the picked address fills.
     */
    private static final int REQUEST_START = 1;
    private static final int REQUEST_PASS = 2;
    private static final int REQUEST_END = 3;

    private TextView tvStart;
    private TextView tvPass;
    private TextView tvEnd;
    private NavigationHistoryAdapter historyAdapter;
    /**
     * A null node means the point has not been chosen, and it is shown as empty text.
     */
    private BNRoutePlanNode startNode;
    private BNRoutePlanNode passNode;
    private BNRoutePlanNode endNode;
    private BaiduLocationUtils locationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        findViewById(R.id.navi_back).setOnClickListener(this);
        tvStart = (TextView) findViewById(R.id.tv_navi_start);
        tvPass = (TextView) findViewById(R.id.tv_navi_pass);
        tvEnd = (TextView) findViewById(R.id.tv_navi_end);
        tvStart.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        findViewById(R.id.btn_navi_start).setOnClickListener(this);

        ListView historyList = (ListView) findViewById(R.id.lv_navi_history);
        historyAdapter = new NavigationHistoryAdapter(this);
        // The adapter is given the shared static list; startNavigation adds to that same list and
        // sets it again.
        historyAdapter.setList(KeyConstant.naviHistoryList);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a history row overwrites all three nodes with the stored record,
                // including the waypoint.
                NavigationHistoryBean bean = historyAdapter.getList().get(position);
                startNode = bean.getStartAddress();
                passNode = bean.getPassAddress();
                endNode = bean.getEndAddress();
                showNodes();
            }
        });

        AddressObject end = (AddressObject) getIntent().getSerializableExtra("key_address_info_navigation_obj");
        if (end != null) {
            // Without this extra the end stays null until the user picks one.
            endNode = toNode(end);
        }
        // Nodes are shown before locating, so a passed-in end appears at once and the start fills
        // in later.
        showNodes();
        locate();
    }

    private void locate() {
        LocationConfiguration configuration = new LocationConfiguration.Builder(this).setScanTime(500).build();
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.init(configuration);
        locationUtils.setOnLocationListener(this);
        locationUtils.startLoaction();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationUtils != null) {
            // Updates stop on the first callback even when the fix is rejected below, so a bad fix
            // leaves the start empty until the user picks one.
            locationUtils.stopLocation();
        }
        // A latitude of exactly 0 or Double.MIN_VALUE is treated as having no fix.
        if (location == null || location.getLatitude() == 0 || location.getLatitude() == Double.MIN_VALUE) {
            return;
        }
        // A start already chosen by the user or from history is never replaced by the location
        // fix.
        if (startNode == null) {
            // The node constructor takes longitude first, then latitude.
            startNode = new BNRoutePlanNode(location.getLongitude(), location.getLatitude(), "我的位置", location.getAddrStr());
            showNodes();
        }
    }

    /**
     * Each coordinate stays 0 unless it parses. Parsing stops at the first failure, so a null or
     * malformed lat leaves both at 0, and the end point is then searched by name.
     */
    private static BNRoutePlanNode toNode(AddressObject address) {
        double lat = 0;
        double lng = 0;
        try {
            lat = Double.parseDouble(address.lat);
            lng = Double.parseDouble(address.lng);
        } catch (NumberFormatException | NullPointerException e) {
            // 没有坐标时只按名称导航
        }
        // The display name falls back to the address text when the name is null or empty.
        String name = !TextUtils.isEmpty(address.name) ? address.name : address.address;
        return new BNRoutePlanNode(lng, lat, name, address.address);
    }

    private void showNodes() {
        tvStart.setText(startNode == null ? "" : startNode.getName());
        tvPass.setText(passNode == null ? "" : passNode.getName());
        tvEnd.setText(endNode == null ? "" : endNode.getName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navi_back) {
            finish();
        } else if (id == R.id.tv_navi_start) {
            startActivityForResult(new Intent(this, NaviAddressActivity.class), REQUEST_START);
        } else if (id == R.id.tv_navi_pass) {
            startActivityForResult(new Intent(this, NaviAddressActivity.class), REQUEST_PASS);
        } else if (id == R.id.tv_navi_end) {
            startActivityForResult(new Intent(this, NaviAddressActivity.class), REQUEST_END);
        } else if (id == R.id.btn_navi_start) {
            startNavigation();
        }
    }

    private void startNavigation() {
        // Start and end are required. The waypoint is only stored in the history and never goes
        // into the map query.
        if (startNode == null) {
            Toast.showToast(this, "请选择起点");
            return;
        }
        if (endNode == null) {
            Toast.showToast(this, "请选择终点");
            return;
        }
        // The trip is recorded at index 0, newest first, before the map app is launched, so it is
        // kept even when no map app is found.
        KeyConstant.naviHistoryList.add(0, new NavigationHistoryBean(startNode, passNode, endNode));
        historyAdapter.setList(KeyConstant.naviHistoryList);
        historyAdapter.notifyDataSetChanged();
        // With coordinates, an end at lat 31.2, lng 121.5 named "A" gives "geo:31.2,121.5?q=A".
        // When both are 0, "geo:0,0?q=A" searches by name. The name is URI-encoded.
        String query = endNode.getLatitude() != 0 || endNode.getLongitude() != 0
                ? "geo:" + endNode.getLatitude() + "," + endNode.getLongitude() + "?q=" + Uri.encode(endNode.getName())
                : "geo:0,0?q=" + Uri.encode(endNode.getName());
        try {
            // ActivityNotFoundException is thrown when no installed app handles the geo: URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(query)));
        } catch (ActivityNotFoundException e) {
            Toast.showToast(this, "没有可用的地图应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing result data leaves the nodes as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker returns its AddressObject under a key equal to that class's name.
        AddressObject address = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
        if (address == null) {
            return;
        }
        // An unknown request code changes nothing but still refreshes the labels.
        switch (requestCode) {
            case REQUEST_START:
                startNode = toNode(address);
                break;
            case REQUEST_PASS:
                passNode = toNode(address);
                break;
            case REQUEST_END:
                endNode = toNode(address);
                break;
        }
        showNodes();
    }

    @Override
    protected void onDestroy() {
        // Stops location if the page closes before any fix has arrived.
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
        super.onDestroy();
    }
}
