package com.galnovex.cysatec.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.record.RecordAdd;
import com.galnovex.cysatec.bean.record.RecordObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.record.adapter.PhotoGridAdapter;
import com.galnovex.cysatec.service.RecordService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

/**
 * 写图片记录的说说
 */
public class PhotoFragment extends YYFragment implements RecordAddActivity.ReleaseRecordListener,
        YYCallback<RecordObject>, VerifyBroadcastReceiver.OnReceiveListener {
    /**
     * These four strings are both the broadcast actions this fragment listens for and, for IS_PIC,
     * the extra key the map screen receives.
     */
    public final static java.lang.String IS_PHOTO = "IS_PHOTO";
    public final static java.lang.String IS_CAMERA = "IS_CAMERA";
    public final static String IS_SEND = "IS_SEND";
    public final static String IS_PIC = "IS_PIC";
    @ViewInject(R.id.record_add_content)
    EditText contentEditText;
    TextViewConfigListener configListener;
    @ViewInject(R.id.record_add_photo)
    private GridView photoGridView;
    @ViewInject(R.id.photo_add_address)
    private TextView addressTextView;
    List<String> pathList = new ArrayList<String>();
    PhotoGridAdapter gridAdapter;
    private String customerId;
    /**
     * 提交到后台的参数
     */
    private String content;

    private ProgressDialog progressDialog;
    private int type;
    AddressObject addressObject;
    // 可输入的最大长度，汉字按2计算，约1000个汉字
    int maxLen = 2000;
    /**
     * Matches a single CJK ideograph. Each one counts as 2 toward maxLen.
     */
    Pattern patternH = Pattern.compile("^([\\u4E00-\\u9FA5])+$");
    /**
     * Matches a single ASCII letter, digit or one of the listed symbols, which counts as 1. A
     * character matching neither pattern adds nothing to the length.
     */
    Pattern patternE = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]$");
    Location location;
    private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(this);
    RecordService recordService = new RecordService();

    @Override
    protected int getLayoutResId() {
        return R.layout.photo_fragment;
    }

    /**
     * Arguments go in the Bundle so they survive re-creation. They are read back in
     * onActivityCreated.
     */
    public static PhotoFragment newInstance(String customerId, int type) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_customer_id", customerId);
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement TextViewConfigListener. It is told whether the release
            // action should be enabled.
            configListener = (TextViewConfigListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement TextViewConfigListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.register(this);
        // Registered here and unregistered in onDestroy, so photo, camera, send and address
        // results only reach this fragment while it lives.
        registerBoradcastReceiver();
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEditText.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);
        // Read after the views are set up. A missing Bundle leaves customerId null and type 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("key_customer_id");
            type = bundle.getInt("key_type");
        }
        if (configListener != null) {
            configListener.configChanged(false);
        }
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Four photos per row. For example, a 1080 px wide screen gives 270 px cells.
        int gridWidth = width / 4;
        photoGridView.setColumnWidth(gridWidth);
        gridAdapter = new PhotoGridAdapter(getActivity(), pathList, gridWidth);
        photoGridView.setAdapter(gridAdapter);
        addressTextView.setOnClickListener(new AddressClickListener(this));
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        photoGridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Uses only the cached GPS fix. It stays null when GPS is off or has no fix yet, which
        // makes sendRecord mark the record as not a visit.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
        if (getActivity() != null) {
            if (mBroadcastReceiver != null && mBroadcastReceiver.isRegister()) {
                getActivity().unregisterReceiver(mBroadcastReceiver);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Actions are checked in a fixed order. Only the four actions added in
        // registerBoradcastReceiver arrive here.
        if (data.getAction() == IS_PHOTO) {
            try {
                ArrayList<String> tempPathList = data.getStringArrayListExtra("CONFIRMIMAGE");
                for (String temp : tempPathList) {
                    // The suffix is the text after the last dot, compared case-insensitively, so
                    // "a.b.JPG" is accepted as jpg. A path with no dot is compared whole.
                    String[] str = temp.split("[.]");// 得到图片名称的后缀
                    String lastName = str[str.length - 1];
                    if ("jpg".equals(lastName.toLowerCase()) || "png".equals(lastName.toLowerCase())
                            || "jpeg".equals(lastName.toLowerCase()) || "gif".equals(lastName.toLowerCase())) {
                        pathList.add(temp);
                        gridAdapter.notifyDataSetChanged();
                        // Any photo makes the record releasable even when the text is empty.
                        if (pathList != null && pathList.size() > 0 && configListener != null) {
                            configListener.configChanged(true);
                        }
                    } else {
                        // Stops at the first unsupported file. Images earlier in the same batch
                        // stay added and the rest are dropped.
                        Toast.showToast(getActivity(), R.string.imgType);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getAction() == IS_CAMERA) {
            System.out.println("###########");
            String picPath = data.getStringExtra("url");
            pathList.add(picPath);
            gridAdapter.notifyDataSetChanged();
            if (pathList != null && pathList.size() > 0 && configListener != null) {
                configListener.configChanged(true);
            }
        } else if (data.getAction() == IS_SEND) {
            sendRecord();
        } else if (data.getAction() == IS_PIC) {
            //地图返回的地址
            addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
            if (addressObject != null) {
                Log.e("返回的地址", addressObject.lat + "    " + addressObject.lng);
                addressTextView.setText(addressObject.name);
            }
        }
    }

    /**
     * 设置广播过滤
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(IS_PHOTO);
        myIntentFilter.addAction(IS_CAMERA);
        myIntentFilter.addAction(IS_SEND);
        myIntentFilter.addAction(IS_PIC);
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
        // onDestroy checks this flag so it unregisters only what was registered.
        mBroadcastReceiver.setIsRegister(true);
    }

    @Override
    public void sendRecord() {
        content = contentEditText.getText().toString().trim();
        String address = addressTextView.getText().toString().trim();
        RecordAdd requestModel = new RecordAdd();
        //将recordAdd的ISvisit 赋值。。
        if (location == null) {
            requestModel.isVisit = false;
        } else {
            if (addressObject == null) {
                requestModel.isVisit = false;
            } else {
                LatLng pt1 = new LatLng(Double.parseDouble(addressObject.lat.toString()), Double.parseDouble(addressObject.lng.toString()));
                LatLng pt2 = new LatLng(location.getLatitude(), location.getLongitude());
                double mDistance = DistanceUtil.getDistance(pt2, pt1);
                if (mDistance > 500) {
                    requestModel.isVisit = false;
                } else {
                    requestModel.isVisit = true;
                }
            }
        }
        // lat, lng and address are sent only when an address was picked on the map.
        if (addressObject != null) {
            if (addressObject.lat != null) {
                requestModel.lat = addressObject.lat;
            }
            if (addressObject.lng != null) {
                requestModel.lng = addressObject.lng;
            }
            requestModel.address = address;
        }
        requestModel.content = content;
        // Type 1 means text only, 2 photos only, 3 both. With neither, a toast is shown and
        // nothing is sent.
        if ((pathList == null || pathList.size() == 0) && (content == null || TextUtils.isEmpty(content))) {
            Toast.showToast(getActivity(), R.string.contentString);
            return;
        } else if (pathList == null || pathList.size() == 0) {
            requestModel.type = 1;
        } else if (content == null || TextUtils.isEmpty(content)) {
            requestModel.type = 2;
        } else {
            requestModel.type = 3;
        }
        // The dialog stays up until invoke dismisses it.
        progressDialog = new ProgressDialog(getActivity(), R.style.NewDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(this.getResources().getString(R.string.release));
        progressDialog.show();
        // The fragment's own type argument is passed separately from requestModel.type. Results
        // come back through invoke.
        recordService.saveRecord(this, customerId, type, requestModel, pathList);
    }

    @Override
    public void invoke(RecordObject data, Throwable error, String strMsg) {
        // The dialog is dismissed only while the fragment is attached.
        if (isAdded()) {
            progressDialog.dismiss();
        }
        if (data == null) {
            if (!TextUtils.isEmpty(strMsg)) {
                Toast.showToast(getActivity(), strMsg);
            }
        } else {
            // Only a positive id counts as saved. The "IS_RECORD" broadcast tells other screens to
            // refresh, then this screen closes.
            if (data.id > 0) {
                Intent toIntent = new Intent("IS_RECORD");
                BaseApplication.getInstance().sendBroadcast(toIntent);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 获取语音发送的内容
     * @param value
     */
    @Subscribe
    public void getVoiceText(String value) {
        if (!TextUtils.isEmpty(value)) {
            int index = contentEditText.getSelectionStart();
            Editable editable = contentEditText.getEditableText();
            // With no cursor, or with the cursor at the end, the recognised text is appended.
            // Otherwise it goes in at the cursor.
            if (index < 0 || index >= editable.length()) {
                editable.append(value);
            } else {
                editable.insert(index, value);
            }
        }
    }

}
