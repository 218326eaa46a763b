package com.galnovex.cysatec.base.esn.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.BucketImageActivity;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.attachment.ImageBrowserActivity;
import com.galnovex.cysatec.base.esn.attachment.adapter.FileDeletableAdapter;
import com.galnovex.cysatec.base.esn.attachment.adapter.OnAttachmentDeleteListener;
import com.galnovex.cysatec.base.esn.attachment.adapter.VoiceDeletableAdapter;
import com.galnovex.cysatec.base.esn.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.EditTextUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.dialog.DialogAdapter;
import com.galnovex.cysatec.base.esn.vo.Files;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditWithAttachmentView extends LinearLayout implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, 
		OnAttachmentDeleteListener{

	private final int INDEX_VOICE = 1;
	private final int INDEX_FILE = 2;
	
	/**
	 * Request codes passed to startActivityForResult. The host Activity's onActivityResult must
	 * match on them.
	 */
	public static final int REQUEST_CODE_SELECT_PICTURE = 4097;
	public static final int REQUEST_CODE_PICTURE_EDIT = 4099;
	public static final int REQUEST_CODE_VIDEO = 4100;
	
	
	private View mRootView;
	private View mScrollView;
	EditText contentEt;
	private String contentCopy = "";
	private SwipeListView mLvRecord;
	private SwipeListView mLvFile;
	private GridView mGvImage;
	private GridView mGvVideo;
	
	private VoiceDeletableAdapter mVoiceAdapter;
	private ImageAdapter mImageAdapter;
	private VideoAdapter mVideoAdapter;
	private FileDeletableAdapter mFileAdapter;
	private boolean showTextNumIndicator;
	private int maxContentLength = 400;	//最大内容长度
	private TextView textNumIndicatorTv;
	OnContentChangeWatcher contentChangeWatcher;
	
	private boolean mImageBrowsable = true;
	
	public EditWithAttachmentView(Context context) {
		super(context);
		init(context);
	}

	public EditWithAttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public EditWithAttachmentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * init runs from every constructor. It inflates the layout into this view and binds each list
	 * to its adapter, with images limited to 9.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ckp_attchment_with_content,
				this, true);
		contentEt = (EditText) findViewById(R.id.content);
		mScrollView = findViewById(R.id.scroll_view);
	    mRootView = findViewById(R.id.root_view);
	    
		mGvImage = (GridView) findViewById(R.id.gv_image);
		mGvImage.setNumColumns(3);
		mImageAdapter = new ImageAdapter(getContext(), 9);
		mGvImage.setAdapter(mImageAdapter);
		mGvImage.setOnItemClickListener(this);
		
		mGvVideo = (GridView) findViewById(R.id.gv_video);
		mGvVideo.setNumColumns(1);
		mVideoAdapter = new VideoAdapter(getContext());
		mGvVideo.setAdapter(mVideoAdapter);
		mGvVideo.setOnItemClickListener(this);
	    mGvVideo.setOnItemLongClickListener(this);
	    
	    mLvRecord = (SwipeListView) findViewById(R.id.lv_record);
	    mVoiceAdapter = new VoiceDeletableAdapter(context, INDEX_VOICE);
	    mVoiceAdapter.setOnAttachmentDeleteListener(this);
	    mLvRecord.setAdapter(mVoiceAdapter);
	    
		mLvFile = (SwipeListView) findViewById(R.id.attachment_lv);
		mFileAdapter = new FileDeletableAdapter(context, INDEX_FILE);
		mFileAdapter.setOnAttachmentDeleteListener(this);
		mLvFile.setAdapter(mFileAdapter);
		
		textNumIndicatorTv = (TextView) findViewById(R.id.text_num_indicator);
	}
	
	public int getAllAttachmentsCount(){
		// The image count comes from getCount, which includes the add cell. With 4 images this
		// contributes 5.
		return mVideoAdapter.getCount() + mVoiceAdapter.getCount() 
				+ mFileAdapter.getCount() + mImageAdapter.getCount();
	}
	
	public void setOnContentChangeWatcher(OnContentChangeWatcher contentChangeWatcher) {
		this.contentChangeWatcher = contentChangeWatcher;
	}
	
	//================================= content  ========================================
	
	public Editable getContent() {
		return contentEt.getText();
	}

	public void setContent(String contentStr) {
		if(contentEt == null) return;
		contentEt.setText(contentStr);
	}
	
	public EditText getEditText() {
		return contentEt;
	}
	
	/**
	 * 当设置表情内容时调用
	 * @param content
	 */
	public void setContent(CharSequence content) {
		EditTextUtil.setExpressionContent(getContext(), contentEt, content);
	}
	
	/**
	 * 设置编辑框的提示语
	 * @param content
	 */
	public void setHint(String content) {
		contentEt.setHint(content);
	}
	
	public void setMaxLength(int lenth){
		maxContentLength = lenth;
		// The indicator shows the full length until the next afterTextChanged updates it. The
		// filter array replaces any filters set on the EditText before.
		textNumIndicatorTv.setText(String.valueOf(lenth));
		InputFilter[] filters = {new InputFilter.LengthFilter(lenth)};
		contentEt.setFilters(filters);
	}
	
	public void showTextNumIndicator(boolean showText){
		this.showTextNumIndicator = showText;
		if(showTextNumIndicator){
			textNumIndicatorTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 当插入话题文本时，调用
	 * @param insertedStr 插入的话题
	 */
	public void insertTextInEditor(String insertedStr){
		Editable editable = contentEt.getText();
		// The limit is checked only when maxContentLength is positive. An insertion that would
		// exceed it is dropped entirely, not truncated.
		if(!(maxContentLength > 0 && editable.length() + insertedStr.length() > maxContentLength)){//没有超出文本字符长度
			int index = contentEt.getSelectionStart();
			editable.insert(index, insertedStr);
			// The whole text is reparsed and reset so that expressions and topics render as spans.
			// Setting the text moves the cursor, so it is restored afterwards.
			CharSequence seq = ContentParser.getInstance().parsorContent(editable.toString(), getContext(), false, null, null, null);
			contentEt.setText(seq);
			//将光标置于插入的字符串之后
			contentEt.setSelection(index + insertedStr.length());
		}
	}
	
	public void refreshText(){
		Editable editable = contentEt.getText();
		int selection = contentEt.getSelectionStart();
		CharSequence seq = ContentParser.getInstance().parsorContent(editable.toString(), getContext(), false, null, null, null);
        contentEt.setText(seq);
		contentEt.setSelection(Math.min(selection, contentEt.length()));
	}
	
	/**
	 * 删除光标前的一个字符，若光标前是表情（[...]）则整个删除
	 */
	public void deleteEditTextCharSequence(){
		Editable editable = contentEt.getText();
		int index = contentEt.getSelectionStart();
		if(index > 0){
			// Deletes backwards from the cursor. When the character just before the cursor is "]"
			// and a "[" exists earlier, everything from that "[" is removed as one expression. For
			// example, with "ab[smile]" and the cursor at 9, "]" is at 8 and "[" is at 2, so
			// delete(2, 9) runs.
			String strTmp = editable.toString().substring(0, index);
			if(!TextUtils.isEmpty(strTmp)){
				int last_big_bracket_index = strTmp.lastIndexOf("[");
				int last_bracket_index = strTmp.lastIndexOf("]");
				if(last_bracket_index == index - 1 && last_big_bracket_index != -1){
					editable.delete(last_big_bracket_index, index);
				}else{
					editable.delete(index - 1, index);
				}
			}
		}
	}
	
	public void setContentHint(String hint) {
		if(contentEt != null){
			contentEt.setHint(hint);
		}
	}
	
	public void setContentEditable(boolean editable) {
		if(contentEt != null){
			contentEt.setFocusable(editable);
			contentEt.setFocusableInTouchMode(editable);
		}
	}
	
	public void setContentTextChangedListener(){
		contentEt.addTextChangedListener(this);
	}
	
	//================================= attachment voice image video  ===================
	public void hideAllAttachmentView() {
		mGvImage.setVisibility(GONE);
		mGvVideo.setVisibility(GONE);
		mLvRecord.setVisibility(GONE);
		mLvFile.setVisibility(GONE);
		contentEt.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
	
	public void setAllFiles(Files files){
		// A null Files is ignored and leaves the current attachments unchanged.
		if (files != null) {
			mImageAdapter.setData(files.getImage());
			mVideoAdapter.setData(files.getVideo());
			mVoiceAdapter.setData(files.getAudio());
			mFileAdapter.setData(files.getFile());
			scrollToBottom();
		}
	}
	
	//===========  image
	public void addImages(String[] filePaths) {
		for (int i = 0; i < filePaths.length; i++) {
			mImageAdapter.addItem(new MemailFile(0, new File(filePaths[i]).getName(), filePaths[i], 0L, 7));
		}
		scrollToBottom();
	}
	
	public void addImages(String[] filePaths,boolean isDefaultImage) {
		for (int i = 0; i < filePaths.length; i++) {
			mImageAdapter.addItem(new MemailFile(0, new File(filePaths[i]).getName(), filePaths[i], 0L, 7,isDefaultImage));
		}
		scrollToBottom();
	}
	
	public void addImage(String filePath) {
		mImageAdapter.addItem(new MemailFile(0, new File(filePath).getName(), filePath, 0L, 7));
		scrollToBottom();
	}
	
	public List<MemailFile> getImages(){
		return mImageAdapter.getData();
	}
	
	public void setImages(List<String> filePaths){
		List<MemailFile> datas = new ArrayList<MemailFile>();
		for (int i = 0; i < filePaths.size(); i++) {
			datas.add(new MemailFile(0, new File(filePaths.get(i)).getName(), filePaths.get(i), 0L, 7));
		}
		mImageAdapter.setData(datas);
		scrollToBottom();
	}
	
	public void setImageBrowsable(boolean browsable){
		mImageBrowsable = browsable;
	}
	
	//=============  video
	public void addVideos(int[] ids, String[] filePaths){
		// ids and filePaths are read in parallel by index. ids must be at least as long as
		// filePaths.
		for (int i = 0; i < filePaths.length; i++) {
			File file = new File(filePaths[i]);
			mVideoAdapter.addItem(new MemailFile(ids[i], file.getName(), filePaths[i], 0L, 6));
		}
		scrollToBottom();
	}
	
	public List<MemailFile> getVideos(){
		return mVideoAdapter.getData();
	}
	
	//================  voice
	public void addVoice(String filePath, int duration, FvExtData extData){
		File file = new File(filePath);
		mVoiceAdapter.addItem(new MemailFile(0, file.getName(), filePath, file.length(), duration, extData));
		scrollToBottom();
	}
	
	public List<MemailFile> getVoices(){
		return mVoiceAdapter.getData();
	}
	
	//===============  file
	public void addAttachment(List<MemailFile> attachments){
		mFileAdapter.addData(attachments);
		scrollToBottom();
	}
	
	public void addAttachment(MemailFile file){
		mFileAdapter.addItem(file);
		scrollToBottom();
	}
	
	public void addAttachment(String filePath, int type){
		addAttachment(filePath, type, null);
	}
	
	public void addAttachment(String filePath, int type, FvExtData extData){
		File file = new File(filePath);
		mFileAdapter.addItem(new MemailFile(0, file.getName(), filePath, file.length(), type, extData));
		scrollToBottom();
	}
	
	public void addAttachment(String[] filePaths, int type){
		for(String filePath : filePaths){
			addAttachment(filePath, type);
		}
	}
	
	/**
	 * 获取所有文件
	 * @return
	 */
	public List<MemailFile> getAttachments(){
		return mFileAdapter.getData();
	}
	
	public String[] getAttachmentPaths(){
		String[] paths = new String[mFileAdapter.getCount()];
		for(int i = 0; i < mFileAdapter.getCount(); i++){
			paths[i] = mFileAdapter.getItem(i).getFilepath();
		}
		return paths;
	}
	
	public interface OnContentChangeWatcher{
		public void processAt();
		public void atDelete(int index);
		public void processTopic();
		public void topicDelete(int index);
	}
	
	@Override
	public void onTextChanged(CharSequence s, final int start, int before, int count) {
		if(before==0){
			// before == 0 means pure insertion. An "@" or "#" typed by the user is removed again
			// and the watcher is asked to take over (pick a person or topic). The removal is
			// posted because the Editable should not be changed from inside this TextWatcher
			// callback.
			final String str = s.toString().substring(start, start+count);
			// When @-handling is switched off through isAtPeople, typed "@" and "#" stay as plain
			// text.
			if(atPeople != IS_AT_PEOPLE){
				return ;
			}
			if(str.equals("@")){
				contentEt.post(new Runnable() {
					@Override
					public void run() {
						contentEt.getText().delete(start, start+1);
					}
				});
				if(contentChangeWatcher!=null){
					contentChangeWatcher.processAt();
				}
			}else if(str.equals("#")){
				contentEt.post(new Runnable() {
					@Override
					public void run() {
						contentEt.getText().delete(start, start+1);
					}
				});
				if(contentChangeWatcher!=null){
					contentChangeWatcher.processTopic();
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(final CharSequence s, int start, int count,
			int after) {
		// after == 0 means pure deletion. The text is captured before the change, so the indexes
		// used in the posted runnables refer to the old text.
		if(after==0){
			final String textString = s.toString();
			final int start2 = start;
			String deleteStr = textString.substring(start, start+count);
			if(deleteStr.equals(" ")){
				//看是否是话题
				String sub = textString.substring(0,start);
				int lastIndex = sub.lastIndexOf("#");
				if(lastIndex == start-1){//说明上一个字符是#字符
					String sub2 = textString.substring(0,lastIndex);
					final int index = sub2.lastIndexOf("#");//看#前边是否仍有该字符
					if(index != -1 && !sub2.substring(index, lastIndex).contains(" ")){
						int endIndex = textString.indexOf(" ", index);
						if(endIndex!=-1 && endIndex == start){//查找到后边的空格字符
							contentEt.post(new Runnable() {
								@Override
								public void run() {
									contentEt.getText().delete(index, start2);
									// The topic's ordinal is computed from the text as it was
									// before deletion. This lets the watcher drop the matching
									// entry from its own list.
									int index = ContentParser.getTopicIndex(textString, start2);
									if(contentChangeWatcher!=null)
										contentChangeWatcher.topicDelete(index);
								}
							});
						}
					}
				}else{
					//说明上一个字符非#字符
					final int atIndex = sub.lastIndexOf("@");
					if(atIndex!=-1){
						final int endIndex = textString.indexOf(" ", atIndex);
						if(endIndex!=-1 && endIndex == start){
							 //空格前的是@人员,需将人员信息全部删除
							contentEt.post(new Runnable() {
								@Override
								public void run() {
									contentEt.getText().delete(atIndex, endIndex);
									int index = ContentParser.getAtIndex(textString, start2);
									if(contentChangeWatcher!=null)
										contentChangeWatcher.atDelete(index);
								}
							});
						}
					}
				}
			}else if(deleteStr.length()<=1){
				// Deleting a single character inside a mention applies when the last "@" before
				// the cursor comes after the last space. It removes the mention from "@" to the
				// next space.
				final int atIndex = textString.substring(0,start).lastIndexOf("@");
				int blackIndex = textString.substring(0,start).lastIndexOf(" ");
				if(atIndex!=-1 && (blackIndex==-1 || atIndex >= blackIndex)){
					final int endIndex;
					if(!deleteStr.equals(" ")){
						endIndex = textString.indexOf(" ", start+count);
						int nextAtIndex = textString.indexOf("@",start+count);
						// Nothing is removed when the mention has no closing space, or when
						// another "@" starts before that space. Deleting then stays a
						// single-character edit.
						if(endIndex==-1 || (nextAtIndex!=-1 && nextAtIndex < endIndex)){
							return;
						}
					}else{
						// The deleted character here is a space directly after the mention, so the
						// mention ends at start.
						endIndex = start;
					}
					contentEt.post(new Runnable() {
						@Override
						public void run() {
							contentEt.getText().delete(atIndex, endIndex);
							int index = ContentParser.getAtIndex(textString, start2);
							if(contentChangeWatcher!=null)
								contentChangeWatcher.atDelete(index);
						}
					});
				}
			}
		}
	}
	
	public static final int NOT_AT_PEOPLE = 1;
	public static final int IS_AT_PEOPLE = 0;
	private int atPeople = IS_AT_PEOPLE;
	@Override
	public void afterTextChanged(Editable s) {
		if(showTextNumIndicator){
			if(atPeople == IS_AT_PEOPLE){
				textNumIndicatorTv.setText(String.valueOf(maxContentLength - s.length()));
			}else{
				textNumIndicatorTv.setText(String.valueOf(maxContentLength - s.length()));
			}
		}
	}
	
	private String deleteAttachmentIds;
	
	public String getDeleteAttachmentIds(){
		return deleteAttachmentIds;
	}
	
	/**
	 * 判断内容是否发生变化
	 * @return
	 */
	public boolean isModified() {
		// contentCopy is always empty here, so any non-empty text counts as modified.
		if (!contentEt.getText().toString().equals(contentCopy)) {
			return true;
		}
		
		if(!TextUtils.isEmpty(deleteAttachmentIds)){
			return true;
		}
		
		List<MemailFile> files = mFileAdapter.getData();
		// Paths not starting with "http" are local files added in this session, so their presence
		// counts as a change.
		for(MemailFile file : files){ //如果有新的文件
			if(!file.getFilepath().startsWith("http"))
				return true;
		}
		return false;
	}
	
	/**
	 * 是否@人
	 * @param isFlag
	 */
	public void isAtPeople(int isFlag){
		atPeople = isFlag;
	}
	
	//================================attachment item click ============================

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentId = parent.getId();

		if (parentId == R.id.gv_image) {
			List<MemailFile> datas = mImageAdapter.getData();
			// The last cell is the add button only while fewer than 9 images are held. With 9
			// images the last position is a real image and falls through to the browser branch.
			if (position == parent.getAdapter().getCount() - 1 && datas.size() < 9) {
				Intent intent = new Intent(getContext(), BucketImageActivity.class);
				intent.putExtra("selected_size", datas.size());
				intent.putExtra("selectnum", (datas.size()) );
				((Activity)getContext()).startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
			} else {
				//查看图片
				Intent intent = new Intent();
				List<String> list = new ArrayList<String>();
				for(int i=0; i<datas.size(); i++){
					String path=datas.get(i).getFilepath();
					list.add(path);
				}
				intent.putStringArrayListExtra("key_all_model_files_info", (ArrayList<String>) list);
				intent.putExtra("key_current_display_index", position);
				intent.setClass(getContext(), ImageBrowserActivity.class);
				if(mImageBrowsable)
					((Activity)getContext()).startActivityForResult(intent,
						REQUEST_CODE_PICTURE_EDIT);
				else{
					intent.putExtra("image_browser_model", 273);
					getContext().startActivity(intent);
				}
			}
		} else if (parentId == R.id.gv_video) {
			MemailFile mf = (MemailFile) parent.getAdapter().getItem(position);
			if(mf != null){
				Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
				List<String> list = new ArrayList<String>();
				
				if(mf.getFilepath()
						.startsWith("http")){ //查看服务器视频
					// Remote videos are previewed through a thumbnail URL built by appending
					// ".thumb.jpg" to the file path.
					list.add(mf.getFilepath() + ".thumb.jpg");
				}else{ //查看本机视频
					// Local videos are addressed by their MediaStore id. The ids given to
					// addVideos must therefore be MediaStore video ids.
					Uri uriPath = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,  
					        String.valueOf(mf.getId()));  
					list.add(uriPath.toString());
				}
				intent.putStringArrayListExtra("key_all_model_files_info", (ArrayList<String>) list);
				intent.putExtra("key_current_display_index", 0);
				intent.putExtra("image_browser_model", 273);
				getContext().startActivity(intent);
			}
		} 
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only the video grid registers this listener, so position is always a video position.
		mDialogDelete = new VideoDialogAdapter(getContext(), position, this).createDialog();
		mDialogDelete.setCanceledOnTouchOutside(true);
		mDialogDelete.show();
		return true;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.delete) {
			// The video position was stored as the delete button's tag by VideoDialogAdapter.
			int pos = (Integer) v.getTag();
			mVideoAdapter.deleteItem(pos);
			mDialogDelete.dismiss();
		} else if (id == R.id.cancel) {
			mDialogDelete.dismiss();
		}
	}
	
	@Override
	public void onAttachmentDelete(int type, int position, View view) {
		switch (type) {
		case INDEX_VOICE:
			// The type values come from the INDEX_ constants given to each adapter in init.
			MemailFile file = mVoiceAdapter.getItem(position);
			mLvRecord.hiddenRight(position);
			mVoiceAdapter.deleteItem(position);
			if (isAttachmentEmpty()) {
				contentEt.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}else{
				// The swipe row at position + 1 is also closed after the removal, as well as the
				// one at position.
				mLvRecord.hiddenRight(position + 1);
			}
			break;

		case INDEX_FILE:
			MemailFile model = mFileAdapter.getItem(position);
			// Only files whose path starts with "http:" are recorded for server-side deletion.
			// Their ids are joined with commas, for example "12,15", in the order they were
			// deleted.
			if(model.getFilepath().startsWith("http:")){
				if(!TextUtils.isEmpty(deleteAttachmentIds)){
					deleteAttachmentIds += ","+model.getId();
				}else{
					deleteAttachmentIds = String.valueOf(model.getId());
				}
			}
			mLvFile.hiddenRight(position);
			mFileAdapter.deleteItem(position);
			// When no attachment is left, the editor is stretched to fill the layout again.
			if (isAttachmentEmpty()) {
				contentEt.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}else{
				mLvFile.hiddenRight(position + 1);
			}
			break;

		default:
			break;
		}

	}
	
	//=======================================private methods ===============================
	class VideoAdapter extends CommonAdapter<MemailFile> {

		protected DisplayImageOptions options = ImageLoaderUtil
				.getCommonSimpleDisplayImageOptions();

		public VideoAdapter(Context context) {
			super(context, R.layout.ckp_attachment_video_item);
		}

		@Override
		public void convert(ViewHolder helper, MemailFile item, int position) {
			if(item.getFilepath().startsWith("http")){ //查看服务器上视频的缩略图
				helper.setImageByUrl(R.id.image, item.getFilepath() + ".thumb.jpg", options);
			}else{ //查看本机视频的缩略图
				Uri uriPath = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,  
		        String.valueOf(item.getId()));  
				helper.setImageByUri(R.id.image, uriPath.toString(), options);
			}
		}
	}
	
	/**
	 * 多图片列表
	 */
	class ImageAdapter extends AddableAdapter<MemailFile> {

		public ImageAdapter(Context context, int maxCount) {
			super(context, R.layout.ckp_attachment_square_image_item, maxCount);
		}

		@Override
		public void convert(ViewHolder helper, MemailFile item, int position) {
			ImageView imageView = (ImageView) helper.getView(R.id.image);
			if (item == null) {
				ImageLoader.getInstance().cancelDisplayTask(imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(R.drawable.add_black);
				imageView.setBackgroundResource(R.drawable.bg_attachment_media_add);
			} else {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// 去掉添加按钮的背景
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					imageView.setBackground(null);
				} else {
					imageView.setBackgroundDrawable(null);
				}
				helper.setImageByUrl(R.id.image, getItem(position).getFilepath(), options);
			}
		}
	}
	
	abstract class AddableAdapter<T> extends CommonAdapter<T> {
		protected DisplayImageOptions options = ImageLoaderUtil
				.getCommonSimpleDisplayImageOptions();
		protected int mMaxCount;

		public AddableAdapter(Context context, int layoutId, int maxCount) {
			super(context, layoutId);
			mMaxCount = maxCount;
		}

		/**
		 * The grid shows one extra cell after the images, used as the "add" button, but only while
		 * there is room for more. With no data it shows 0 cells. With 1 to mMaxCount-1 images it
		 * shows size+1 cells, so 4 images give 5 cells. At mMaxCount or more it shows exactly
		 * mMaxCount cells, so 9 images give 9 and there is no add cell.
		 */
		@Override
		public int getCount() {
			int itemCount = 0;
			if (mDatas != null) {
				if (mDatas.size() >= mMaxCount) {
					itemCount = mMaxCount;
				} else if (mDatas.size() > 0) {
					itemCount = mDatas.size() + 1;
				}
			}
			return itemCount;
		}
	}
	
	public boolean isAttachmentEmpty() {
		// Images are checked through the data list rather than getCount, so the add cell is not
		// counted.
		if ((mImageAdapter.getData() == null || mImageAdapter
				.getData().size() == 0) && mVideoAdapter.getCount() == 0
				&& mVoiceAdapter.getCount() == 0
				&& mFileAdapter.getCount() == 0) {
			return true;
		}
		return false;
	}
	
	public void scrollToBottom(){
		// The view only scrolls when at least one attachment cell exists.
		if(getAllAttachmentsCount() > 0){
			Util.scrollToBottom(mScrollView, mRootView);
		}
	}
	
	/********@的时候使用**/
	public void addAtString() {
		// The listener is detached while inserting, so this "@" does not reach onTextChanged,
		// which would delete it and call processAt again.
		contentEt.removeTextChangedListener(this);//先去掉监听
		Editable editable = contentEt.getText();
		int index = contentEt.getSelectionStart();
		editable.insert(index, "@");//EditText插入@符号
		contentEt.setSelection(index+"@".length());
		contentEt.addTextChangedListener(this);//添加监听
	}
	
	public void insertText(String str){
		EditTextUtil.insertExpressionText(getContext(), contentEt, str);
	}
	
	public void setTextVisibility(int visibility){
		contentEt.setVisibility(visibility);
	}
	
	class VideoDialogAdapter extends DialogAdapter {

		private int mPosition;
		private OnClickListener mOnClickListener;

		public VideoDialogAdapter(Context context, int position,
				OnClickListener onClickListener) {
			super(context);
			mPosition = position;
			mOnClickListener = onClickListener;

		}

		@Override
		public int getDialogTheme() {
			return R.style.action_sheet;
		}

		@Override
		public View getContentView() {
			View rootView = LayoutInflater.from(getContext()).inflate(
					R.layout.ckp_dialog_attachment_delete, null);
			View delete = rootView.findViewById(R.id.delete);
			delete.setTag(mPosition);
			delete.setOnClickListener(mOnClickListener);
			View cancel = rootView.findViewById(R.id.cancel);
			cancel.setOnClickListener(mOnClickListener);
			return rootView;
		}

		@Override
		public int getWindowAnimations() {
			return R.style.action_sheet_animation;
		}

		@Override
		public int getWidth() {
			return android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		}

		@Override
		public int getHeight() {
			return android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getGravity() {
			return Gravity.BOTTOM;
		}
	}
	private Dialog mDialogDelete;
}
