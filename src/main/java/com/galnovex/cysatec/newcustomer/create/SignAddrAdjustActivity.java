package com.galnovex.cysatec.newcustomer.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.NearByPositionEnty;
import com.galnovex.cysatec.customer.CustomerPositionSearchActivity;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.KeyConstant;

import java.util.List;

/**
 * @Description : 拨动微调的位置界面
 */
public class SignAddrAdjustActivity extends AddrPositionActivity {

    private AddressObject addressObject;
    private NearByPositionEnty nearByPositionEnty;
    /**
     * 搜索的时候要查询的纬度
     */
    private double searchLatitude;
    /**
     * 搜索的时候要查询的经度
     */
    private double searchLongitude;

    @Override
    protected void initView() {
        super.initView();
        initAdjustMap();
        onPullDownToRefresh(positionListView);
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        addressObject = (AddressObject) getIntent().getSerializableExtra("address_adjust");
    }

    @Override
    public void goSearchPosition() {
        // Coordinates are only recorded once searchOnline has run; while either is still 0 the tap
        // does nothing.
        if (searchLatitude != 0 && searchLongitude != 0) {
            Intent intent = new Intent(this, CustomerPositionSearchActivity.class);
            intent.putExtra("address_search_lat", String.valueOf(searchLatitude));
            intent.putExtra("address_search_lon", String.valueOf(searchLongitude));
            // The caller's class name is passed so the search screen can tell which screen opened
            // it.
            intent.putExtra("isfromsignedit", SignAddrAdjustActivity.class.getName());
            startActivityForResult(intent, 101);
        }
    }

    // 查询界面回来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void goRecommend() {
        if (KeyConstant.tuiJianResult != null && KeyConstant.tuiJianResult.size() > 0) {
            ll_noimage.setVisibility(View.GONE);
            adapterListTools(KeyConstant.tuiJianResult);
        } else {// 各种推荐为空或者请求失败都要走这里
            onPullDownToRefresh(positionListView);
        }
    }

    @Override
    public boolean isShowRecommend() {
        return false;
    }

    @Override
    public boolean isShowSearch() {
        return true;
    }

    @Override
    public String initTitle() {
        return "位置微调";
    }

    @Override
    public void getPosition() {
        // 不需要提交定位
    }

    @Override
    public boolean isPositionDrag() {
        return false;
    }

    @Override
    public void getPositionPullDown() {
        // Pull-down and pull-up both send the current page field unchanged; this class never
        // changes page itself.
        searchOnline(page);
    }

    @Override
    public void getPositionPullUp() {
        searchOnline(page);
    }

    private void searchOnline(int page) {
        // The searched position is kept so a later search request uses the same center as this
        // list.
        searchLatitude = mLatitude;
        searchLongitude = mLongitude;
        nearByPositionEnty = new NearByPositionEnty();
        nearByPositionEnty.Lng = String.valueOf(mLongitude);
        nearByPositionEnty.Lat = String.valueOf(mLatitude);
        nearByPositionEnty.page = page;
        customerPositionPrestener.getAddrAdjust(nearByPositionEnty);
    }

    @Override
    public void initAdjustMap() {
        super.initAdjustMap();
        // addressObject must be non-null, since it comes straight from the intent extra. A lat of
        // "4.9E-324" or "-1.0" is treated the same as no coordinate and triggers relocation.
        if (addressObject.isNull() || TextUtils.isEmpty(addressObject.lat) || TextUtils.isEmpty(addressObject.lng) || addressObject.lat.equals("4.9E-324") || addressObject.lat.equals("-1.0")) {// 没有有效的坐标时重新定位
            currentPager = 1;
            startLocation();
        } else {
            // Double.valueOf throws NumberFormatException if lat or lng is not numeric text.
            mLatitude = Double.valueOf(addressObject.lat);
            mLongitude = Double.valueOf(addressObject.lng);
            setLocation(mLatitude, mLongitude);
        }
    }

    @Override
    public void initAdjustResult(List<AddressObject> result) {
        super.initAdjustResult(result);
        if (result != null) {
            // Only this branch pins the passed-in address; otherwise the result list is shown as
            // it came.
            if (!addressObject.isNull()) {
                // 去掉与当前位置同名的备选项，再把当前位置放到第一位
                for (AddressObject aob : result) {
                    if (ConstantsStr.isNotEmty(addressObject.name)) {
                        if (addressObject.name.equals(aob.name)) {
                            // Breaking right after the remove is required, because continuing the
                            // for-each loop after a remove would throw
                            // ConcurrentModificationException. At most one same-named entry is
                            // dropped.
                            result.remove(aob);
                            break;
                        }
                    }
                }
                result.add(0, addressObject);
            }
            adapterListTools(result);
        }
    }

    @Override
    protected void adapterListTools(List<AddressObject> result) {
        super.adapterListTools(result);
        // Paging is switched off as soon as a list is shown, so pull-up never fires again
        // afterwards.
        positionListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
