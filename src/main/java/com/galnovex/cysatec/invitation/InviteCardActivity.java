package com.galnovex.cysatec.invitation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.baen.PersonelGetBean;
import com.galnovex.cysatec.sdk.NetHelper;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Constants;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the caller's invite card, a QR card image plus name and department, and can save the
 * rendered card as a PNG in the app's external pictures folder.
 */
public class InviteCardActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.right_img)
	private ImageView right_img;
	@ViewInject(R.id.nameTxt)
	private TextView nameTxt;
	@ViewInject(R.id.departTxt)
	private TextView departTxt;
	@ViewInject(R.id.pictureImg)
	private ImageView pictureImg;
	@ViewInject(R.id.hintTxt)
	private TextView hintTxt;
	
	private PersonelGetBean personelGetBean;
	private TrackService service=new TrackService();
	
	private String pictureImgUrl;
	@ViewInject(R.id.cardrel)
	private RelativeLayout cardrel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_card);

		initView();
		
		// The dialog opened here is dismissed only in the getUserContent callback, on success or
		// failure alike.
		showProgressDialog(this, getResources().getString(R.string.loading));
		getUserContent();
		String imgUrl =  Constants.GET_INTIVE_IMAGE() ; 
	    pictureImgUrl = NetHelper
				.getAccessTokenUrlWithSalt(imgUrl);
		
		// drop cached copies so the card image is loaded again
		DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
		// The same salted URL is used for cache removal and for display, so both caches are
		// cleared for exactly the key that displayImage then fills.
		String imageUri = pictureImgUrl;
		DiskCacheUtils.removeFromCache(imageUri, diskCache);
		MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
		MemoryCacheUtils.removeFromCache(imageUri, memoryCache);
	    ImageLoader.getInstance().displayImage(pictureImgUrl, pictureImg, BaseApplication.getInstance().options_inviteCard);
	}
	public void getUserContent() {
		service.getPersonelDetail(new YYCallback<String>() {
			@Override
			public void invoke(String result, Throwable t, String errMsg) {
				// Runs for every outcome; when both result and errMsg are null the card just keeps
				// its layout defaults.
				dismissProgressDialog();
				if(result==null){
					if (errMsg!=null) {
						Toast.showToast(mContext,errMsg);
					}
				}else{
					personelGetBean= GsonUtils.JsonToObject(result, PersonelGetBean.class);
					setdata(personelGetBean);
				}
			}
		});
	}
	
	/**
	 * A null bean leaves every text view unchanged; an empty name shows "---", but a null Company
	 * or Dept prints as the text "null".
	 */
	public void setdata(PersonelGetBean personelGetBean){
		if(personelGetBean != null){
			if (ConstantsStr.isNotEmty(personelGetBean.Name)) {
				nameTxt.setText(personelGetBean.Name);
			}else {
				nameTxt.setText("---");
			}
			departTxt.setText(personelGetBean.Company+"  "+personelGetBean.Dept);
			hintTxt.setText(mContext.getResources().getString(R.string.invite_card_hint)+"\""+personelGetBean.Company+"\""+personelGetBean.Dept);
		}
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		case R.id.right_img:
			showBottomMenu();
			break;

		default:
			break;
		}
	}
	private void showBottomMenu() {
		List<String> strList = new ArrayList<String>();
		strList.add("保存二维码名片");
		ActionSheet.createBuilder(this, this.getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(
						strList.toArray(new String[] {}))
				.setOtherButtonTitlesColor(getResources().getColor(R.color.app_color))
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}
	private void initView(){
		title.setText(R.string.my_invite_card);
		right_img.setBackgroundResource(R.drawable.nav_img_5_n);
		
		backBtn.setOnClickListener(this);
		right_img.setOnClickListener(this);
	}
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the only other button, the save entry added in showBottomMenu.
		if (index==0) {
			saveImage();
		}
		
	}
	
	private void saveImage(){
		// Captures the card as currently drawn; if it has not been laid out yet its width or
		// height is 0 and createBitmap throws.
		final Bitmap bmp = Bitmap.createBitmap(cardrel.getWidth(), cardrel.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		cardrel.draw(canvas);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The formatted time is discarded and plays no part in the file name.
		dateFormat.format(new Date());
		try {
			// This creates an empty .jpg in the pictures folder that is never written to or
			// referenced again.
			File.createTempFile(Util.createRandomStr(16), ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
				//新建文件夹
		String filesPath =getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
		final File dir = new File(filesPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// A 16-character random name keeps repeated saves from overwriting each other.
		final String photoUrl = Util.createRandomStr(16) + ".png";
		final File photo = new File(dir,photoUrl);
		final File file = photo;
		// Compression and file writing run off the UI thread; the bitmap is final so the thread
		// can read it.
		Thread thread=new Thread(){
			@Override
			public void run() {
				try {
					// The output stream is never closed here, and an IOException from compress is
					// not caught, only a missing file.
					boolean bitMapOk = bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
					if(bitMapOk){
						BitmapUtils.insertImageFileToMedia(InviteCardActivity.this,
								file.getAbsolutePath(), "image/jpeg");
						saveImageSuccess(dir.getAbsolutePath().toString()+"/"+photoUrl);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		};
		thread.start();
		
	}
	
	/**
	 * Called from the worker thread, which has no Looper; prepare lets the Toast be built there
	 * and loop keeps the thread alive so it can show, until it quits once the toast has gone.
	 */
	private void saveImageSuccess(String photoUrl) {
		Looper.prepare();
		final android.widget.Toast toast = android.widget.Toast.makeText(this.getApplicationContext(),"已保存",android.widget.Toast.LENGTH_LONG);  
	     toast.setGravity(Gravity.CENTER,0,0);
	     // Assumes the default Toast view is a LinearLayout; adding at index 0 puts the tick icon
	     // before the message.
	     LinearLayout toastView = (LinearLayout)toast.getView();
	     ImageView imageCodeProject = new ImageView(this.getApplicationContext());
	     imageCodeProject.setImageResource(R.drawable.schedule_selected);
	     toastView.addView(imageCodeProject, 0);
		toast.show();
		// A long toast shows for 3.5 s; the loop quits after it, so the thread ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 5000);
		Looper.loop();
	}
	
}
