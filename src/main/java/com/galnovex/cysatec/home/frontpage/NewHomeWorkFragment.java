package com.galnovex.cysatec.home.frontpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.selrivo.youpu.library.LibraryListActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.U8.HomeWorkU8Object;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.daily.custom.ReportCustomListActivity;
import com.galnovex.cysatec.home.GscxActivity;
import com.galnovex.cysatec.home.WCkActivity;
import com.galnovex.cysatec.home.adapter.HomeWorkTypeViewAdapter;
import com.galnovex.cysatec.schedule.activity.ScheduleListActivity;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.activity.TaskListActivity;
import com.galnovex.cysatec.task.activity.VisitPlanListActivity;
import com.galnovex.cysatec.u8.U8CloudYYCenterActivity;
import com.galnovex.cysatec.upload.ActivityCamera;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.workField.BusRotationPlanActivity;
import com.galnovex.cysatec.workField.CheckInActivity;
import com.galnovex.cysatec.workField.WorkOutSideActivity;
import com.galnovex.cysatec.workField.view.NavigationActivity;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment for the work home page: a list of work-entry tiles whose content comes from the server
 * and from the add flow, refreshed by the refresh button or by a "refresh_home" broadcast.
 */
public class NewHomeWorkFragment extends YYFragment implements VerifyBroadcastReceiver.OnReceiveListener,HomeWorkTypeViewAdapter.RelOnclick,View.OnClickListener {

    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.refresh_img)
    private ImageView refresh_img;

    /**
     * Request code that lets onActivityResult pick out the result of the add screen from
     * onAddClick.
     */
    private  final static int ADDREQUESTCODE = 100;

    @Override
    protected int getLayoutResId() {
        return R.layout.new_home_work_fragment;
    }

    HomeWorkTypeViewAdapter adapter;
    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on the first resume only and unregistration in onDestroy, so a
        // "refresh_home" sent while another screen is on top still reloads the tiles.
        if (!receiver.isRegister()) {
            registerBoradcastReceiver();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no data and is filled when the first request returns; it must
        // exist before getRequstData, since both callbacks use it.
        adapter = new HomeWorkTypeViewAdapter(getActivity(),null);
        adapter.setOnclick(this);
        refresh_img.setOnClickListener(this);
        listView.setAdapter(adapter);
        getRequstData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.refresh_img:
                showProgressDialog(getActivity());
                getRequstData();
                break;
        }
    }

    /**
     * Loads the tile data for the stored user id. Callers show the progress dialog themselves;
     * both callbacks dismiss it, including the first load from onActivityCreated, which shows
     * none.
     */
    public void  getRequstData(){
        HttpUtil.request(new HttpParamsComble(){
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String,String> map = new HashMap<>();
                map.put("ID", String.valueOf(Preferences.getInstance(getActivity()).getUserId()));
                return map;
            }
            @Override
            public String getBaseUrl() {
                return getString(R.string.homework_get_user_jumpur);
            }
            @Override
            public Object getTag() {
                // The tag is the simple name of this anonymous params class, not of the fragment.
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<HomeWorkU8Object>() {
            @Override
            public HomeWorkU8Object parseData(Gson gson, String data) {
                return gson.fromJson(data, HomeWorkU8Object.class);
            }
            @Override
            public void onAsynSuccess(HomeWorkU8Object object, Object tag) {
                dismissProgressDialog();
                adapter.setData(object);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressDialog();
                // On error the adapter keeps its previous data; only a toast is shown.
                Toast.showToast(getActivity(),exception.showErrorMessage());
            }
        });
    }


    /**
     * Callback from the adapter with the id of the tapped tile. Each case logs its own stat event
     * key before opening the matching screen; an unknown id does nothing.
     */
    @Override
    public void onclick(int  id) {
        Intent intent = new Intent();
        switch(id){
            case R.id.rel_wck_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_sanfang_0007", null);
                intent.setClass(getActivity(), WCkActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_ckhr_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_sanfang_0008", null);
                intent.setClass(getActivity(), ActivityCamera.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_business_inquiry_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_gongshang_0001", null);
                intent.setClass(getActivity(), GscxActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_stroke_planning_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_daohang_0001", null);
                intent.setClass(getActivity(), NavigationActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_bus_inquiry_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_daohang_0003", null);
                intent.setClass(getActivity(), BusRotationPlanActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_task_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_renwu_0001", null);
                intent.setClass(getActivity(), TaskListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_visit_plan_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_baifang_0001", null);
                intent.setClass(getActivity(), VisitPlanListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_schedule_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_richeng_0001", null);
                intent.setClass(getActivity(), ScheduleListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_sales_library_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_wenku_0001", null);
                intent.setClass(getActivity(), LibraryListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_field_personnel_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_waiqin_0001", null);
                intent.setClass(getActivity(), WorkOutSideActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_punch_the_clock_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_daka_0001", null);
                intent.setClass(getActivity(), CheckInActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rel_track_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_guiji_0001", null);
                // The track screen gets its own intent with an empty userId and sign_track_type 3,
                // and is started from the fragment, not the activity.
                Intent signintent = new Intent();
                signintent.setClass(getActivity(), WorkTrackActivity.class);
                signintent.putExtra("userId", "");
                signintent.putExtra("sign_track_type",3);
                startActivity(signintent);
                break;
            case R.id.rel_briefing_work:
                StatService.trackCustomKVEvent(activity, "gongzuo_jianbao_0001", null);
                intent.setClass(getActivity(), ReportCustomListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onAddClick() {
       Intent intent = new Intent(getActivity(),U8CloudYYCenterActivity.class);
        startActivityForResult(intent,ADDREQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled or failed return changes nothing; the adapter keeps the data it already had.
        if (resultCode != Activity.RESULT_OK) return;
        if(requestCode ==ADDREQUESTCODE){
            // Only a RESULT_OK return with ADDREQUESTCODE reaches this line, so data is read
            // without a null check; the launched activity must put a serializable list under
            // "list".
            List<U8CloudYYObjcetList> u8list = (List<U8CloudYYObjcetList>)data.getSerializableExtra("list");
            HomeWorkU8Object object = new HomeWorkU8Object();
            object.setListData(u8list);
            // Data from the add flow is shown as connected (1) without a server round trip; the
            // next getRequstData call replaces it with the server's view.
            object.setIsU8Connected(1);
            adapter.setData(object);
        }
    }



    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refresh_home");
        getActivity().registerReceiver(receiver, myIntentFilter);
        receiver.setIsRegister(true);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only "refresh_home" is registered, but action is still checked because switch on a null
        // String throws.
        if ( intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "refresh_home":
                    showProgressDialog(getActivity());
                    getRequstData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // getActivity() can be null once the fragment is detached; the catch covers
            // unregistering a receiver the activity does not hold.
            if (getActivity() != null && receiver != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
