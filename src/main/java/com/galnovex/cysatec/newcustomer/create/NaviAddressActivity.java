package com.galnovex.cysatec.newcustomer.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cysatec.maplibrary.searchutils.SearchUtils;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.CustomerPositionSearchActivity;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.workField.view.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Map point picker for navigation. Tab 0 is keyword search through SearchUtils, tab 1 is nearby
 * addresses around the current coordinates, and tab 2 also loads the address list.
 */
public class NaviAddressActivity extends AddrPositionActivity implements SearchUtils.OnSearchListener {

	@Override
	protected void initView() {
		super.initView();
		keyWords = "";
		// Clears the shared recommendation cache on every open, so goRecommend never shows results
		// from an earlier session.
		KeyConstant.tuiJianResult.clear();
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
	}

	@Override
	public void goSearchPosition() {
		Intent intent = new Intent(this, CustomerPositionSearchActivity.class);
		// The extra carries NavigationActivity's class name, which the search screen can use to
		// tell where it was opened from.
		intent.putExtra("isfromnavi", NavigationActivity.class.getName());
		intent.putExtra("search_city", locationCity);
		startActivityForResult(intent, 101);
	}

	@Override
	public void goRecommend() {
		if (KeyConstant.tuiJianResult!=null&&KeyConstant.tuiJianResult.size()>0) {
			ll_noimage.setVisibility(View.GONE);
			adapterListTools(KeyConstant.tuiJianResult);
		}else if (TextUtils.isEmpty(keyWords)) {
			initNullImage();
		}else{
			onPullDownToRefresh(positionListView);
		}
	}

	@Override
	public void getPositionPullDown() {
		// Pull-down always restarts at page 1. Pull-up reuses the current page value.
		if (currentPager == 1) {
			isTabSearch = true;
			// Skipped when either coordinate is exactly 0, so no request is sent before a location
			// fix. Tab 2 has no such guard.
			if (mLongitude != 0 && mLatitude != 0)
				customerPositionPrestener.getAddressList(String.valueOf(mLongitude),
						String.valueOf(mLatitude), null, page = 1, null, null);
		} else if (currentPager == 0) {
			isTabSearch = false;
			// A keyword search needs a prior keyword, so it stops with a prompt instead of
			// querying.
			if (TextUtils.isEmpty(keyWords)) {
				Toast.showToast(this, "请先搜索相关地址");
				return;
			}
			SearchUtils searchUtils = SearchUtils.getInstance();
			searchUtils.setOnSearchListener(this);
			// Asks for 20 results, starting from the first page.
			searchUtils.getSearch(locationCity, keyWords, 20, 1);
		} else if (currentPager == 2) {
			customerPositionPrestener.getAddressList(String.valueOf(mLongitude),
					String.valueOf(mLatitude), null, page = 1, null, null);
		}
	}

	@Override
	public void getPositionPullUp() {
		if (currentPager == 1) {
			customerPositionPrestener.getAddressList(String.valueOf(mLongitude),
					String.valueOf(mLatitude), null, page, null, null);
		} else if (currentPager == 0) {
			SearchUtils searchUtils = SearchUtils.getInstance();
			searchUtils.setOnSearchListener(this);
			searchUtils.getSearch(locationCity, keyWords, 20, page);
		} else if (currentPager == 2) {
			customerPositionPrestener.getAddressList(String.valueOf(mLongitude),
					String.valueOf(mLatitude), null, page, null, null);
		}
	}

	@Override
	public void onPoiResult(List<PoiInfo> result) {
		// Ends the refresh spinner before checking the results, so it also stops on an empty
		// result.
		finishRefresh();
		if (result != null && result.size() > 0) {
			List<AddressObject> addressObjects = new ArrayList<AddressObject>();
			for (PoiInfo poiAddrInfo : result) {
				AddressObject addressInfo = new AddressObject();
				addressInfo.name = poiAddrInfo.name;
				addressInfo.address = poiAddrInfo.address;
				addressInfo.lat = String.valueOf(poiAddrInfo.location.latitude);
				addressInfo.lng = String.valueOf(poiAddrInfo.location.longitude);
				addressObjects.add(addressInfo);
			}
			adapterListTools(addressObjects);
		} else {
			Toast.showToast(this, "未找到结果");
		}
	}

	@Override
	public void onSuggestResult(List<SuggestionResult.SuggestionInfo> result) {
		finishRefresh();
		if (result != null && result.size() > 0) {
			List<AddressObject> addressObjects = new ArrayList<AddressObject>();
			for (SuggestionResult.SuggestionInfo info : result) {
				if (info.pt == null) continue;
				AddressObject addressInfo = new AddressObject();
				addressInfo.name = info.key;
				// The address is city and district joined with no separator, for example "北京市" +
				// "海淀区" gives "北京市海淀区".
				addressInfo.address = info.city + info.district;
				addressInfo.lat = String.valueOf(info.pt.latitude);
				addressInfo.lng = String.valueOf(info.pt.longitude);
				addressObjects.add(addressInfo);
			}
			adapterListTools(addressObjects);
		} else {
			Toast.showToast(this, "未找到结果");
		}
	}

	@Override
	public boolean isPositionDrag() {
		return true;
	}

	@Override
	public boolean isShowRecommend() {
		return true;
	}

	@Override
	public boolean isShowSearch() {
		return true;
	}

	@Override
	public void getPosition() {
	}

	@Override
	public String initTitle() {
		return "地图选点";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


}
