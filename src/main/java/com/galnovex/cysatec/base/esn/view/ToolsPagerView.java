package com.galnovex.cysatec.base.esn.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.BucketImageActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.adapter.ViewPagerAdapter;
import com.galnovex.cysatec.base.esn.attachment.PreviewImageActivity;
import com.galnovex.cysatec.base.esn.model.MediaModel;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.MediaImage;
import com.galnovex.cysatec.base.esn.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip with a horizontal gallery of device images plus album, original-size and send buttons. The
 * pick limit is 9, checked against both selectedSize and selectedList.size().
 */
public class ToolsPagerView extends LinearLayout implements View.OnClickListener{

	private TransGallery gal;
	private ViewPagerAdapter mViewAdapter;
	private TextView send,	original, gallery;
	String text = "确定";
	float first_x = 0;//滑动开始坐标
	float last_x = 0;//滑动结束坐标
	private boolean isOriginal;//是否原图格式发送
	private ArrayList<MediaModel> mediaModels = new ArrayList<MediaModel>();//需要处理的数组
	private ArrayList<MediaModel> selectedList = new ArrayList<MediaModel>();//已经选择的数组
	private ToolsPagerClickListener toolsPagerClickListener;//点击发送的回调接口
	private Context mContext;
	private float galheight;
	private LinearLayout layout_3;

	/**
	 * This constructor neither inflates the layout nor finds the child views, so every view field
	 * stays null and any click or update would fail.
	 */
	public ToolsPagerView(Context context) {
		super(context);
	}

	public ToolsPagerView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		galheight = getResources().getDimension(R.dimen.gallery_img_item_height);
		LayoutInflater.from(context).inflate(R.layout.view_tools_viewpager,this,true);
		gal = (TransGallery) findViewById(R.id.viewpager);
		gallery = (TextView) findViewById(R.id.gallery);
		original = (TextView) findViewById(R.id.original);
		send = (TextView) findViewById(R.id.send);
		layout_3 = (LinearLayout) findViewById(R.id.layout);

		gallery.setOnClickListener(this);
		original.setOnClickListener(this);
		send.setOnClickListener(this);

		// Media is loaded off the UI thread. mViewAdapter is created only when message 1 arrives,
		// so calls that use the adapter before then find it null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				MediaImage mediaImage = new MediaImage(context);
				// The worker thread only builds a separate list; mediaModels is filled on the UI
				// thread when message 1 arrives.
				ArrayList<MediaModel> loaded = new ArrayList<MediaModel>(mediaImage.getAllMediaImageByTime());
				mHandler.obtainMessage(1, loaded).sendToTarget();
			}
		}).start();

	}

	public void setToolsPagerClickListener(
			ToolsPagerClickListener toolsPagerClickListener) {
		this.toolsPagerClickListener = toolsPagerClickListener;
	}

	public boolean isOriginal() {
		return isOriginal;
	}

	public void setOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// When built from XML, the two-argument constructor has already inflated the layout and
		// found gal by this point.
		gal.setOnItemClickListener(new TransGallery.IOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent=new Intent(mContext,PreviewImageActivity.class);
				intent.putExtra("text", text);
				intent.putExtra("list", mediaModels);
				intent.putExtra("selectedlist", selectedList);
				intent.putExtra("image_index", position);
				// The preview screen gets the full list, the current selection and the running
				// count, and answers with request code 12544.
				intent.putExtra("selected_size", selectedSize);
				((Activity)mContext).startActivityForResult(intent,12544);
			}
		});
	}

	public void setOriginalText(String text){
		original.setText("原图（" + text + "）");
	}

	/**
	 * The argument is a selection count. The total size appears only when the count is positive
	 * and original mode is on.
	 */
	public void setOriginalText(int text){
		if(text <= 0){
			original.setText("原图");
		}else{
			if(isOriginal){
				original.setText("原图（" + getSelectedSize(selectedList) + "）");
			}else{
				original.setText("原图");
			}
		}
	}

	/**
	 * Running count of picked images, kept apart from selectedList. It is set from outside by
	 * setSelectListSize and moved by ±1 on each gallery tap.
	 */
	int selectedSize; 

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.gallery){//相册
			// Nothing happens until the background load has returned at least one image.
			if(mediaModels.size() <= 0){
				return;
			}else if(selectedSize >= 9){
				MLog.showToast(mContext, "最多可选择9张相片");
				return;
			}
			Intent intent = new Intent(mContext,BucketImageActivity.class);
			intent.setAction("action_multiple_pick");
			intent.putExtra("text", text);
			intent.putExtra("select_list", selectedList);
			intent.putExtra("size", mediaModels.size());
			intent.putExtra("selected_size", selectedSize);
			intent.putExtra("isturn", true);
			((Activity) mContext).startActivityForResult(intent, 37120);
		}else if(view.getId() == R.id.original){//原图
			// Toggles original-size mode, swapping the check icon. The label shows the size only
			// after the flag is set.
			if(!this.isOriginal){
				Drawable drawable = getResources().getDrawable(R.drawable.icon_checked_white_stroke);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				original.setCompoundDrawables(drawable, null, null, null);
				this.isOriginal = true;
				setOriginalText(getSelectedMedia().size());
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.icon_unchecked_ring_grey);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				original.setCompoundDrawables(drawable, null, null, null);
				setOriginalText(0);
				this.isOriginal = false;
			}
		}
		if(view.getId() == R.id.send){//发送
			if(mediaModels.size() <= 0){
				return;
			}else if(selectedSize > 9){
				MLog.showToast(mContext, "最多可选择9张相片");
			}else if(selectedList.size() > 9){
				MLog.showToast(mContext, "最多可选择9张相片");
			}else if(selectedList.size() > 0){
				// toolsPagerClickListener must be set before the first send with a non-empty
				// selection.
				toolsPagerClickListener.toSend();
				resetSelected();
			}
		}
	}

	public void setSendText(int str){
		text = this.getResources().getString(str);
		send.setText(str);
	}

	public void setSendText(String str){
		send.setText(str);
	}

	//重置多选数据
	private void resetSelected(){
		// Every item is unchecked and the adapter refreshed, so mViewAdapter must already exist.
		for (int i = 0; i < mediaModels.size(); i++) {
			mediaModels.get(i).setChecked(false);
			mViewAdapter.notifyDataSetChanged();
		}
		selectedList.clear();//发送后清空选择历史
		isOriginal = false;//发送后清空原图
		setOriginalText(0);
		// The running count is zeroed only when the button text is exactly "发送". With other texts,
		// selectedSize survives the reset.
		if("发送".equals(text)){
			selectedSize = 0;
		}
		setSendText(text);

		Drawable drawable = getResources().getDrawable(R.drawable.icon_unchecked_ring_grey);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		original.setCompoundDrawables(drawable, null, null, null);
	}

	//计算图片的总大小。
	public String getSelectedSize(List<MediaModel> mediaModels){
		long size = 0;
		for (MediaModel model : mediaModels) {
			if(model.isChecked()){
				size += model.getSize();
			}
		}
		return FileUtil.formatFileSize(size);
	}

	//获取被选择的图片列表。
	public List<MediaModel> getSelectedMedia(){
		return selectedList;
	}

	/**
	 * Copies the entries into the existing list, so the caller's list is not kept.
	 */
	public void setSelectedMedia(ArrayList<MediaModel> selectedMedia){
		selectedList.clear();
		selectedList.addAll(selectedMedia);
	}

	public void setSelectListSize(int size){
		selectedSize = size;
		resetSelected();
	}

	/**
	 * Marks each gallery item checked when its URL matches a selected one. The selection is
	 * kept afterwards.
	 */
	public void updateMediaModels(){
		for (int j = 0; j < mediaModels.size(); j++) {
			mediaModels.get(j).setChecked(false);
			for (int i = 0; i < selectedList.size(); i++) {
				if(selectedList.get(i).getUrl().equals(mediaModels.get(j).getUrl())){
					mediaModels.get(j).setChecked(true);
				}
			}
		}
		mViewAdapter.notifyDataSetChanged();
		send.setText(text + "（" + getSelectedMedia().size() + "）");
		setOriginalText(selectedList.size());
		if(selectedList.size() > 0){
			send.setTextColor(getResources().getColor(R.color.gray_light_little));
		}else{
			send.setText(text);
			send.setTextColor(getResources().getColor(R.color.feed_hint_color));
		}
	}

	public void setMediaModels(ArrayList<MediaModel> mediaModels){
		this.mediaModels.clear();
		this.mediaModels.addAll(mediaModels);
		mViewAdapter.notifyDataSetChanged();
		send.setText(text + "（" + getSelectedMedia().size() + "）");
		setOriginalText(selectedList.size());
	}

	/**
	 * The handler binds to the looper of the thread that constructs the view, normally the UI
	 * thread, so this code runs on the UI thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(msg.obj != null){
					mediaModels.addAll((ArrayList<MediaModel>) msg.obj);
				}
				// Sizes the gallery from the first image only, and only when its dimensions are
				// known.
				if(mediaModels.size() > 0){
					MediaModel mediaModel = mediaModels.get(0);
					if(mediaModel.getWidth() > 0 && mediaModel.getHeight() > 0){
						// This is a scale factor, not a width. For a 1000×2000 image with
						// galheight 400: factor 5, realWidth 200.
						float width = mediaModel.getHeight() / galheight;
						int screenWidth = Util.getWindowWidth(mContext);
						int realWidth = (int) (mediaModel.getWidth() / width);
						// Images wider than 80% of the screen are cut to 80% of their scaled
						// width.
						if(realWidth > screenWidth * 0.8){
							realWidth *= 0.8;
						}
						LayoutParams params = new LayoutParams(
								LayoutParams.FILL_PARENT, (int)galheight);
						int interval = 0;
						if(screenWidth > realWidth){
							interval = screenWidth - realWidth;
						}
						// A negative left margin shifts the gallery left by the screen width minus
						// the image width.
						params.setMargins(-interval, 0, 0, 0);
						gal.setLayoutParams(params);
					}
				}
				mViewAdapter = new ViewPagerAdapter(mContext,mediaModels); 
				gal.setAdapter(mViewAdapter);
				mViewAdapter.setOnPagerItemListener(new ViewPagerAdapter.OnPagerItemListener() {
					@Override
					public void onItemListener(int position) {
						// Checking a new item is refused once 9 are picked. Unchecking is still
						// allowed.
						if(selectedSize >= 9 && !mediaModels.get(position).isChecked()){
							mediaModels.get(position).setChecked(false);
							mViewAdapter.notifyDataSetChanged();
							MLog.showToast(mContext, "最多可选择9张相片");
						}else if(selectedList.size() >= 9 && !mediaModels.get(position).isChecked()){
							mediaModels.get(position).setChecked(false);
							mViewAdapter.notifyDataSetChanged();
							MLog.showToast(mContext, "最多可选择9张相片");
						}else{
							mediaModels.get(position).setChecked(!mediaModels.get(position).isChecked());
							if(!mediaModels.get(position).isChecked()){
								for (int i = 0; i < selectedList.size(); i++) {
									// Items are matched by id here, whereas updateMediaModels
									// matches by URL.
									if(mediaModels.get(position).getId() == selectedList.get(i).getId()){
										selectedList.remove(i);
										selectedSize--;
										break;
									}
								}
							}else{
								selectedSize++;
								selectedList.add(mediaModels.get(position));
							}
							if(selectedList.size() > 0){
								send.setTextColor(getResources().getColor(R.color.gray_light_little));
							}else{
								send.setText(text);
								send.setTextColor(getResources().getColor(R.color.feed_hint_color));
							}
							mViewAdapter.notifyDataSetChanged();
							// This overrides the bare text set just above, so the count is always
							// shown, including "（0）".
							send.setText(text + "（" + selectedList.size() + "）");
							setOriginalText(selectedList.size());
						}
					}
				});
				break;
			}
		}
	};

	public interface ToolsPagerClickListener{
		void toSend();//点击发送
	}

}
