package com.galnovex.cysatec.newcustomer.presenter;

import android.os.Handler;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.NearByPositionEnty;
import com.galnovex.cysatec.newcustomer.CustomerPositionBiz;
import com.galnovex.cysatec.newcustomer.IAddressListener;
import com.galnovex.cysatec.newcustomer.create.ICustomerPositionView;

import java.util.List;

/**
 * 客户地址信息的处理
 */
public class CustomerPositionPrestener {
    /**
     * Presenter for address lookups; recommendation and adjust results are posted to mHandler,
     * which belongs to the thread that built this presenter.
     */
    ICustomerPositionView iCustomerPositionView;
    CustomerPositionBiz   customerPositionBiz;
    /**
     * Guards getAddressList only: a call made while a request is pending is dropped, not queued.
     */
    private boolean isGetAddress=false;  //是否正在获取周边地址信息
    /**
     * Bound to the constructing thread's looper, so this presenter must be created on the main
     * thread for the posts to reach the UI.
     */
    Handler mHandler=new Handler();

    public CustomerPositionPrestener(ICustomerPositionView iCustomerPositionView){
        this.iCustomerPositionView=iCustomerPositionView;
        customerPositionBiz=new CustomerPositionBiz();
    }

    /**
     * 获取地址列表
     * @param longitude 经度
     * @param latitude 纬度
     * @param key 关键字
     * @param pageIndex 页码
     * @param city 城市
     * @param district 区县
     */
    public void getAddressList(String longitude, String latitude, String key, int pageIndex, String city, String district){
        if(!isGetAddress) {
            isGetAddress=true;
            iCustomerPositionView.showProgressDailog();
            customerPositionBiz.getAddressList(longitude, latitude, key, pageIndex, city, district, new IAddressListener() {
                @Override
                public void sucess(List<AddressObject> result) {
                    // The flag resets after the view is updated; these callbacks are not posted to
                    // mHandler, unlike the two methods below.
                    progressComplete();
                    iCustomerPositionView.getAddressSucess(result);
                    isGetAddress=false;
                }

                @Override
                public void fail(String fail) {
                    progressComplete();
                    iCustomerPositionView.getAddressFail(fail);
                    isGetAddress=false;
                }
            });
        }
    }

    /**
     * 获取推荐地址列表
     * @param address  用户输入的关键字内容
     */
    public void getRecommadArresss(String address) {
            // No in-flight guard here, so overlapping requests may deliver results out of order.
            customerPositionBiz.getRecommendAddressList(address, new IAddressListener() {
                @Override
                public void sucess(final List<AddressObject> result) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressComplete();
                            iCustomerPositionView.getRecommendAddressSucess(result);
                        }
                    });

                }

                @Override
                public void fail(final String fail) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressComplete();
                            iCustomerPositionView.getRecommendAddressFail(fail);
                        }
                    });

                }
            });
    }

    /**
     * 获取当前位置的调整列表
     * @param nearByPositionEnty  当前的现场位置参考信息
     */
    public void getAddrAdjust(NearByPositionEnty nearByPositionEnty) {
        customerPositionBiz.getPositionAdjustList(nearByPositionEnty, new IAddressListener() {
            @Override
            public void sucess(final List<AddressObject> result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressComplete();
                        // Adjust results reuse the recommendation view callbacks, so the view
                        // cannot tell the two apart.
                        iCustomerPositionView.getRecommendAddressSucess(result);
                    }
                });

            }

            @Override
            public void fail(final String fail) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressComplete();
                        iCustomerPositionView.getRecommendAddressFail(fail);
                    }
                });
            }
        });

    }
    /**
     * Both the refresh indicator and the progress dialog are closed on success and failure alike.
     */
    private void progressComplete(){
        iCustomerPositionView.finishRefresh();
        iCustomerPositionView.dismissProgressDailog();
    }
}
