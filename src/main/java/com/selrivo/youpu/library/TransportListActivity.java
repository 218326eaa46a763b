package com.selrivo.youpu.library;

import com.galnovex.cysatec.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.selrivo.youpu.library.fragment.DownLoadFragment;
import com.selrivo.youpu.library.fragment.UploadFragment;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Shows the download or upload transfer list, with a button pair to switch between them and a
 * multi-select toggle.
 */
public class TransportListActivity extends MFragmentActivity implements View.OnClickListener {

    private Fragment fragment;
    private TextView toDownload, toUpload;//下载传输列表的切换按钮
    public NavBar mNavBar;//标题栏
    private int gray, white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_list);
        toDownload = (TextView) findViewById(R.id.to_download);
        toUpload = (TextView) findViewById(R.id.to_upload);
        mNavBar = (NavBar) findViewById(R.id.nav_bar);
        toDownload.setOnClickListener(this);
        toUpload.setOnClickListener(this);
        mNavBar.setOnClickListener(this);
        gray = getResources().getColor(R.color.gray_aaa);
        white = getResources().getColor(R.color.color_white);
        // The download list shows first. Neither button gets its pressed style until one is
        // tapped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new DownLoadFragment();
        transaction.add(R.id.fragment, fragment);
        transaction.commit();
    }

    /**
     * Resets both buttons to the unselected look, so the caller only has to style the button that
     * was tapped.
     */
    private void initButton() {
        toUpload.setBackgroundResource(R.drawable.button_upload_list);
        toDownload.setBackgroundResource(R.drawable.button_download_list);
        toUpload.setTextColor(gray);
        toDownload.setTextColor(gray);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_left_bt) {//返回键
            finish();
        } else if (id == R.id.to_download) {//下载列表
            initButton();
            // Switching lists always leaves multi-select, because the new fragment starts
            // unselected.
            mNavBar.setRightText("多选");
            toDownload.setBackgroundResource(R.drawable.button_download_list_down);
            toDownload.setTextColor(white);
            fragment = new DownLoadFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment);
            transaction.commit();
        } else if (id == R.id.to_upload) {//上传列表
            initButton();
            mNavBar.setRightText("多选");
            toUpload.setBackgroundResource(R.drawable.button_upload_list_down);
            toUpload.setTextColor(white);
            fragment = new UploadFragment();
            FragmentTransaction transaction2 = this.getSupportFragmentManager().beginTransaction();
            transaction2.replace(R.id.fragment, fragment);
            transaction2.commit();
        } else if (id == R.id.nav_right_tv) {//右上角的多选键
            // The right text ("多选" or "取消") is the only record of the mode. Leaving the mode also
            // hides the current fragment's delete view before selection is turned off.
            boolean isChecked = false;
            if ("多选".equals(mNavBar.getRightText())) {
                isChecked = true;
                mNavBar.setRightText("取消");
            } else {
                mNavBar.setRightText("多选");
                if (fragment instanceof DownLoadFragment) {
                    ((DownLoadFragment) fragment).delete.setVisibility(View.GONE);
                } else if (fragment instanceof UploadFragment) {
                    ((UploadFragment) fragment).delete.setVisibility(View.GONE);
                }
            }
            if (fragment instanceof DownLoadFragment) {
                ((DownLoadFragment) fragment).selectOrNo(isChecked);
            } else if (fragment instanceof UploadFragment) {
                ((UploadFragment) fragment).selectOrNo(isChecked);
            }
        }
    }
}
