package com.galnovex.cysatec.newcustomer.create;

import android.content.Intent;
import android.view.View;

import com.galnovex.cysatec.customer.CustomerPositionSearchActivity;
import com.galnovex.cysatec.utils.KeyConstant;

/**
 * Address picker for a customer's coordinates, with search, recommendations and a draggable map.
 */
public class CustomerAddrActivity extends AddrPositionActivity{


    @Override
    protected void initView() {
        super.initView();
        // Clears the keyword and the shared recommendation results so the last screen's data is
        // not shown again.
        keyWords = "";
        KeyConstant.tuiJianResult.clear();
    }

    @Override
    public boolean isShowSearch() {
        return true;
    }

    @Override
    public String initTitle() {
        return "设置客户坐标";
    }

    @Override
    public boolean isShowRecommend() {
        return true;
    }

    @Override
    public void getPosition() {

    }

    @Override
    public boolean isPositionDrag() {
        return true;
    }

    @Override
    public void goSearchPosition() {
        Intent intent = new Intent(this, CustomerPositionSearchActivity.class);
        intent.putExtra("search_procvence", isProvence);
        intent.putExtra("search_city", isCity);
        intent.putExtra("search_district", isDistry);
        // Passes province, city and district to scope the search. The result arrives with request
        // code 101, and onActivityResult here only calls super.
        startActivityForResult(intent, 101);
    }

    @Override
    public void goRecommend() {
        // Cached recommendations are shown straight away. Otherwise a pull-down refresh fetches
        // them.
        if(KeyConstant.tuiJianResult!=null && KeyConstant.tuiJianResult.size()>0){
            ll_noimage.setVisibility(View.GONE);
            adapterListTools(KeyConstant.tuiJianResult);
        }else{
            onPullDownToRefresh(positionListView);
        }
    }


    @Override
    public void getPositionPullDown() {
        // Tab 1 uses the current position, tab 0 keywords or recommendations, tab 2 the dragged
        // map centre. Pull-down resets page to 1, and pull-up reuses the current page.
        if(currentPager == 1){
            isTabSearch = true;
            // A longitude or latitude of exactly 0 counts as no fix, so no request is sent.
            if(mLongitude!= 0 && mLatitude != 0){
                customerPositionPrestener.getAddressList(String.valueOf(mLongitude),String.valueOf(mLatitude),null,page =1,null,null);
            }
        }else if(currentPager == 0){//关键字
            // While this shared flag is set, the keyword tab asks for recommendations for
            // addressDdetail instead of running a keyword search.
            if(KeyConstant.KEY_CUSTOMER_LOCATION_BOOLEAN){
                isTabSearch = false;
                customerPositionPrestener.getRecommadArresss(addressDdetail);
            }else{
                customerPositionPrestener.getAddressList("","",keyWords,page =1,isCity,isDistry);
            }

        }else if(currentPager == 2){//拖动的地图
            customerPositionPrestener.getAddressList(String.valueOf(mLongitude),String.valueOf(mLatitude),null,page =1,null,null);
        }
    }

    @Override
    public void getPositionPullUp() {
        if(currentPager == 1){
            customerPositionPrestener.getAddressList(String.valueOf(mLongitude),String.valueOf(mLatitude),null,page,null,null);
        }else if(currentPager == 0){//关键字
            customerPositionPrestener.getAddressList("","",keyWords,page,isCity,isDistry);
        }else if(currentPager == 2){//拖动的地图
            customerPositionPrestener.getAddressList(String.valueOf(mLongitude),String.valueOf(mLatitude),null,page,null,null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
