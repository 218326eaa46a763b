/*
 * A sign-in form for the free-location mode. onCreate reads the sign config, related customer and
 * located address from the intent and fills the views. The photo button opens the camera, which
 * saves into a new file under the app's pictures folder, and onActivityResult keeps each photo
 * that was actually written. sign() checks the coordinates, builds a SignParamEnty and starts
 * WorkTrackActivity with it and the photo paths. photoPaths and currentPhotoPath carry state from
 * the camera launch to its result.
 */
package com.galnovex.cysatec.workField;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.ActivityListUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.workField.view.WorkTrackActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 签到编辑（签到配置为任意模式时）：显示定位到的地址和关联客户，填写签到内容后签到。
 * 签到交给 WorkTrackActivity（sign_object_param），它提交并刷新轨迹后关掉本页。
 * 关联客户时为客户签到（类型 2），否则为位置签到（类型 1）。可拍照片随签到一起提交（sign_img_param）。
 */
public class SignEditActvity extends BaseActivity implements View.OnClickListener {

    private SignConfigEnty signConfig;
    private CustomerObject customerObject;
    private AddressObject addressObject;
    private EditText contentEdit;
    private TextView photoView;
    /**
     * Grows by one path for each successful capture. It is sent with the sign-in only when it is
     * not empty.
     */
    private final ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * The path of the capture in progress. It is set before the camera starts and checked when the
     * result comes back.
     */
    private String currentPhotoPath;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_edit);
        ActivityListUtils.addDestoryActivity(this, SignEditActvity.class.getName());
        Intent intent = getIntent();
        signConfig = (SignConfigEnty) intent.getSerializableExtra("sign_track_config");
        customerObject = (CustomerObject) intent.getSerializableExtra("relate_customer_info");
        addressObject = (AddressObject) intent.getSerializableExtra("sign_edit_address");

        TextView addressView = (TextView) findViewById(R.id.tv_sign_edit_address);
        TextView customerView = (TextView) findViewById(R.id.tv_sign_edit_customer);
        contentEdit = (EditText) findViewById(R.id.et_sign_edit_content);
        findViewById(R.id.sign_edit_back).setOnClickListener(this);
        findViewById(R.id.btn_sign_edit_sign).setOnClickListener(this);
        photoView = (TextView) findViewById(R.id.tv_sign_edit_photo);
        photoView.setOnClickListener(this);

        if (addressObject != null) {
            // The place name, when present, gets its own line above the address. A null address
            // prints as nothing.
            String name = TextUtils.isEmpty(addressObject.name) ? "" : addressObject.name + "\n";
            addressView.setText(name + (addressObject.address == null ? "" : addressObject.address));
        }
        // A customer with id 0 counts as no customer, as it does in sign(), so the customer row is
        // hidden.
        if (customerObject != null && customerObject.id != 0) {
            customerView.setText(customerObject.name);
        } else {
            customerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_edit_back) {
            finish();
        } else if (id == R.id.btn_sign_edit_sign) {
            sign();
        } else if (id == R.id.tv_sign_edit_photo) {
            takePhoto();
        }
    }

    private void takePhoto() {
        // getExternalFilesDir returns null when external storage is unavailable, and the tap is
        // then ignored.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return;
        }
        // The millisecond timestamp gives each capture its own file name, so earlier photos are
        // not overwritten.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // resolveActivity checks that some camera app can handle the intent before launching it;
        // otherwise a toast is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            Toast.showToast(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo is kept only when the camera reports RESULT_OK and the file really exists, so a
        // cancelled capture adds nothing. The label shows the running count.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && currentPhotoPath != null
                && new File(currentPhotoPath).exists()) {
            photoPaths.add(currentPhotoPath);
            photoView.setText("拍照（已拍" + photoPaths.size() + "张）");
        }
    }

    private void sign() {
        // Both coordinates must be non-empty. Without them, sign-in stops and shows the location
        // failure message.
        if (addressObject == null || TextUtils.isEmpty(addressObject.lat) || TextUtils.isEmpty(addressObject.lng)) {
            Toast.showToast(this, R.string.location_sign_fail);
            return;
        }
        SignParamEnty signParamEnty = new SignParamEnty();
        signParamEnty.lat = addressObject.lat;
        signParamEnty.lng = addressObject.lng;
        signParamEnty.address = addressObject.address;
        signParamEnty.addrName = addressObject.name;
        String content = contentEdit.getText().toString().trim();
        // Blank or whitespace-only content leaves content unset instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(content)) {
            signParamEnty.content = content;
        }
        // For example, customer id 15 gives type 2 with id "15". No customer, or id 0, gives type
        // 1 and no id.
        boolean customerSign = customerObject != null && customerObject.id != 0;
        if (customerSign) {
            signParamEnty.id = String.valueOf(customerObject.id);
        }
        signParamEnty.type = customerSign ? 2 : 1;
        // isFar is always "0" here, and addrType is set to KeyConstant.KEY_MUTILE_SIGN_STRING.
        signParamEnty.isFar = "0";
        signParamEnty.addrType = KeyConstant.KEY_MUTILE_SIGN_STRING;

        Intent intent = new Intent(this, WorkTrackActivity.class);
        intent.putExtra("sign_track_type", 1);
        intent.putExtra("sign_object_param", signParamEnty);
        if (!photoPaths.isEmpty()) {
            intent.putStringArrayListExtra("sign_img_param", photoPaths);
        }
        // This activity does not finish itself after starting WorkTrackActivity.
        startActivity(intent);
    }
}
