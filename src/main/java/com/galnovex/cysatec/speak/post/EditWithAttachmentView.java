/*
 * A compound editor view: a LinearLayout that inflates a text box, grids and swipe lists for
 * image, video, voice, file and file-library attachments, and labels that show counts of linked
 * customers, contacts, businesses, clues, tasks and schedules. The view is itself the text
 * watcher, paste callback, grid click and long-click listener, dialog button listener and
 * swipe-delete listener, so every edit and attachment event comes back to its own methods. Typing
 * "@" is swallowed and reported through OnContentChangeWatcher.processAt, and deleting inside an
 * "@name " mention removes the whole mention and reports atDelete. Hosts fill the lists through
 * the add and set methods and read them back through the getters. Deleting a remote file records
 * its id, and isModified compares the text with the baseline saved by setContent and looks for
 * local or library attachments.
 */
package com.galnovex.cysatec.speak.post;

import com.selrivo.youpu.feed.CustomGalleryActivity;
import com.galnovex.cysatec.base.esn.vo.FvExtData;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.library.model.FileModel;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.attachment.ImageBrowserActivity;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.view.SwipeListView;
import com.galnovex.cysatec.gallery.util.ImageUtils;
import com.galnovex.cysatec.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 
 * 带附件的编辑器view，有一个编辑框和附件显示部分
 * 
 */

public class EditWithAttachmentView extends LinearLayout implements	TextWatcher, OnAttachmentDeleteListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, SpeakConentEditText.OnPasteClick {
	
	
	/*
	 * 是否显示文本编辑框的输入长度指示Tag
	 */
	private boolean showTextNumIndicator;
	
	/*
	 * 文本编辑框的输入长度指示TextView
	 */
	private TextView textNumIndicatorTv;
	
	/*
	 * 内容编辑框
	 */
	private SpeakConentEditText contentEt;
	
	/**
	 * 关联的客户数量TextView
	 */
	private TextView customerTextView;
	
	/**
	 * 关联的联系人数量TextView
	 */
	private TextView personTextView;
	
	/**
	 * 关联的商机数量TextView
	 */
	private TextView busTextView;
	
		/**
	 * 关联的线索数量TextView
	 */
	private TextView clueTextView;
	
	/**
	 * 关联的任务数量TextView
	 */
	private TextView taskTextView;
	
	/**
	 * 关联的日程数量TextView
	 */
	private TextView scheduleTextView;
	
	/**
	 * 关联对象区域
	 */
	private LinearLayout relationLayout;

	/**
	 * 修改时，删除的附件id,多个id用逗号隔开
	 */
	private String deleteAttachmentIds;
	
	/**
	 * 图片附件显示区
	 */
	private GridView mGvImage;
	
	/**
	 * 视频附件显示区
	 */
	private GridView mGvVideo;
	
	/**
	 * 语音附件显示区
	 */
	private SwipeListView mLvRecord;
	
	/**
	 * 文件附件显示区
	 */
	private SwipeListView mLvFile;
	
	/**
	 * 引用文件显示区
	 */
	private SwipeListView mFileLibraryLV;
	
	/**
	 * 关联信息区域
	 */
	private TextView firstLineTV;
	/**
	 * Separator lines paired with the count labels: first with customer, second with contact,
	 * third with business, fourth with clue, six with task and seven with schedule; each setXxxNum
	 * shows or hides a label and its line together.
	 */
	private TextView secondLineTV;
	private TextView thirdLineTV;
	private TextView fourthLineTV;
	private TextView sixLineTV;
	private TextView sevenLineTV;

	/**
	 * 关联信息结束
	 */
	
	/**
	 * 语音附件的类型索引
	 */
	private final int INDEX_VOICE = 1;
	
	/**
	 * 普通文件的类型索引
	 */
	private final int INDEX_FILE = 2;
	/**
	 * 引用文件的类型索引
	 */
	private final int INDEX_FILE_LIBRARY = 3;
	
	/**
	 * One adapter per attachment area; the getters return their data lists, and isModified and
	 * isAttachmentEmpty read them.
	 */
	private ImageAdapter                  mImageAdapter;
	private VideoAdapter                  mVideoAdapter;
	private VoiceDeletableAdapter         mVoiceAdapter;
	private FileDeletableAdapter          mFileAdapter;
	private FileLibraryDeletableAdapter   mFileLibraryAdapter;
	
	/**
	 * Request codes for the startActivityForResult calls in onItemClick: the gallery picker uses
	 * the first and the browsable image browser uses the second, so the host Activity sees results
	 * under these codes.
	 */
	public static final int REQUEST_CODE_SELECT_PICTURE = 4097;
	public static final int REQUEST_CODE_PICTURE_EDIT = 4099;
	public static final int REQUEST_CODE_VIDEO = 4100;
	
	/**
	 * The video delete dialog that is showing; onItemLongClick sets it and onClick dismisses it.
	 */
	private Dialog mDialogDelete;
	
	/**
	 * Text baseline for isModified; stays empty until setContent stores the shown text.
	 */
	private String contentCopy = "";
	/**
	 * Limit used by the counter in afterTextChanged and by the checks in insertTextInEditor and
	 * deleteInEditor, where 0 or less means no limit. This class installs a LengthFilter on the
	 * EditText only in setMaxLength.
	 */
	private int maxContentLength = 400;
	
	/**
	 * True opens the image browser for a result under REQUEST_CODE_PICTURE_EDIT; false opens it
	 * with startActivity in mode 273.
	 */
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
	 * Modes for atPeople: under IS_AT_PEOPLE a typed "@" is removed and processAt is called; any
	 * other value leaves "@" as plain text.
	 */
	public static final int IS_AT_PEOPLE = 0;
	public static final int NOT_AT_PEOPLE = 1;
	private int atPeople = IS_AT_PEOPLE;
	/**
	 * 初始化控件和变量
	 * @param context
	 */
	private void init(Context context) {
		// All three constructors end here; the inflated layout must contain every id looked up
		// below, or the casts and setVisibility calls fail.
		LayoutInflater.from(context).inflate(R.layout.activity_speak_attchment_with_content,	 this, true);
		contentEt = (SpeakConentEditText) findViewById(R.id.content);
		contentEt.addTextChangedListener(this);
		contentEt.setOnPasteClick(this);
		
		mGvImage = (GridView) findViewById(R.id.gv_image);
		// Three columns and at most 9 images; with fewer than 9 the adapter adds one more cell for
		// the add tile.
		mGvImage.setNumColumns(3);
		mImageAdapter = new ImageAdapter(getContext(), 9);
		mGvImage.setAdapter(mImageAdapter);
		mGvImage.setOnItemClickListener(this);
		
		mGvVideo = (GridView) findViewById(R.id.gv_video);
		mGvVideo.setNumColumns(1);
		mVideoAdapter = new VideoAdapter(getContext());
		mGvVideo.setAdapter(mVideoAdapter);
		mGvVideo.setOnItemClickListener(this);
		// Only the video grid gets a long-click listener, so the position in onItemLongClick and
		// onClick always refers to the video adapter.
		mGvVideo.setOnItemLongClickListener(this);
		
		mLvRecord = (SwipeListView) findViewById(R.id.lv_record);
		// The swipe adapters report deletions back through onAttachmentDelete, tagged with the
		// index passed here.
		mVoiceAdapter = new VoiceDeletableAdapter(context, INDEX_VOICE);
		mVoiceAdapter.setOnAttachmentDeleteListener(this);
		mLvRecord.setAdapter(mVoiceAdapter);
		
		mLvFile = (SwipeListView) findViewById(R.id.attachment_lv);
		mFileAdapter = new FileDeletableAdapter(context, INDEX_FILE);
		mFileAdapter.setOnAttachmentDeleteListener(this);
		mLvFile.setAdapter(mFileAdapter);

		mFileLibraryLV = (SwipeListView) findViewById(R.id.file_library_lv);
		mFileLibraryAdapter = new FileLibraryDeletableAdapter(context, INDEX_FILE_LIBRARY);
		mFileLibraryAdapter.setOnAttachmentDeleteListener(this);
		mFileLibraryLV.setAdapter(mFileLibraryAdapter);

		textNumIndicatorTv = (TextView) findViewById(R.id.text_num_indicator);
		relationLayout = (LinearLayout) findViewById(R.id.relation_layout);
		customerTextView = (TextView) findViewById(R.id.relation_customerTextView);
		personTextView = (TextView) findViewById(R.id.relation_personTextView);
		busTextView = (TextView) findViewById(R.id.relation_busTextView);
		clueTextView = (TextView) findViewById(R.id.relation_clueTextView);
		// The send-scope label and the fifth line are hidden for good; none of the setters below
		// shows them again.
		findViewById(R.id.relation_sendScopeTextView).setVisibility(View.GONE);
		
		firstLineTV = (TextView) findViewById(R.id.first_line);
		secondLineTV = (TextView) findViewById(R.id.second_line);
		thirdLineTV = (TextView) findViewById(R.id.third_line);
		fourthLineTV = (TextView) findViewById(R.id.fourth_line);
		findViewById(R.id.fifth_line).setVisibility(View.GONE);
		taskTextView = (TextView) findViewById(R.id.relation_taskTextView);
		scheduleTextView = (TextView) findViewById(R.id.relation_scheduleTextView);
		sixLineTV = (TextView) findViewById(R.id.six_line);
		sevenLineTV = (TextView) findViewById(R.id.seven_line);
		
		// Every count label and separator starts hidden; the setXxxNum methods show a pair only
		// when its count is above zero.
		customerTextView.setVisibility(View.GONE);
		personTextView.setVisibility(View.GONE);
		busTextView.setVisibility(View.GONE);
		clueTextView.setVisibility(View.GONE);
		clueTextView.setVisibility(View.GONE);
		firstLineTV.setVisibility(View.GONE);
		secondLineTV.setVisibility(View.GONE);
		thirdLineTV.setVisibility(View.GONE);
		fourthLineTV.setVisibility(View.GONE);
		fourthLineTV.setVisibility(View.GONE);
		taskTextView.setVisibility(View.GONE);
		scheduleTextView.setVisibility(View.GONE);
		sixLineTV.setVisibility(View.GONE);
		sevenLineTV.setVisibility(View.GONE);
		
		
	}
	
	private OnContentChangeWatcher contentChangeWatcher;
	
	/**
	 * Callbacks to the host: processAt after a typed "@" has been taken out, atDelete with the
	 * mention index that ContentParser.getAtIndex found once a whole mention has been removed.
	 */
	public interface OnContentChangeWatcher {
		public void processAt();
		public void atDelete(int pos);
	}
	
	public void setOnContentChangeWatcher(OnContentChangeWatcher changeWatcher) {
		this.contentChangeWatcher = changeWatcher;
	}
	
	/**
	 * 设置关联的客户数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setCustomerNum(int num) {
		// Customer count goes with the first separator line; any count of 0 or less hides both, so
		// setCustomerNum(0) clears the pair.
		if(num > 0) {
			if(customerTextView.getVisibility() == View.GONE) {
				customerTextView.setVisibility(View.VISIBLE);
			}
			if(firstLineTV.getVisibility() == View.GONE) {
				firstLineTV.setVisibility(View.VISIBLE);
			}
			customerTextView.setText(String.format(getContext().getString(R.string.speak_customer_num_format), num));
		} else {
			if(customerTextView.getVisibility() == View.VISIBLE) {
				customerTextView.setVisibility(View.GONE);
			}
			if(firstLineTV.getVisibility() == View.VISIBLE) {
				firstLineTV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置关联的商机数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setBusinessNum(int num) {
		// Business count is paired with the third separator line.
		if(num > 0) {
			if(busTextView.getVisibility() == View.GONE) {
				busTextView.setVisibility(View.VISIBLE);
			}
			if(thirdLineTV.getVisibility() == View.GONE) {
				thirdLineTV.setVisibility(View.VISIBLE);
			}
			busTextView.setText(String.format(getContext().getString(R.string.speak_business_num_format), num));
		} else {
			if(busTextView.getVisibility() == View.VISIBLE) {
				busTextView.setVisibility(View.GONE);
			}
			if(thirdLineTV.getVisibility() == View.VISIBLE) {
				thirdLineTV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置关联的联系人数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setContactNum(int num) {
		// Contact count is paired with the second separator line.
		if(num > 0) {
			if(personTextView.getVisibility() == View.GONE) {
				personTextView.setVisibility(View.VISIBLE);
			}
			if(secondLineTV.getVisibility() == View.GONE) {
				secondLineTV.setVisibility(View.VISIBLE);
			}
			personTextView.setText(String.format(getContext().getString(R.string.speak_contact_num_format), num));
		} else {
			if(personTextView.getVisibility() == View.VISIBLE) {
				personTextView.setVisibility(View.GONE);
			}
			if(secondLineTV.getVisibility() == View.VISIBLE) {
				secondLineTV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置关联的线索数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setClueNum(int num) {
		// Clue count is paired with the fourth separator line.
		if(num > 0) {
			if(clueTextView.getVisibility() == View.GONE) {
				clueTextView.setVisibility(View.VISIBLE);
			}
			if(fourthLineTV.getVisibility() == View.GONE) {
				fourthLineTV.setVisibility(View.VISIBLE);
			}
			clueTextView.setText(String.format(getContext().getString(R.string.speak_clue_num_format), num));
		} else {
			if(clueTextView.getVisibility() == View.VISIBLE) {
				clueTextView.setVisibility(View.GONE);
			}
			if(fourthLineTV.getVisibility() == View.VISIBLE) {
				fourthLineTV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置关联的任务数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setTaskNum(int num) {
		// Task count is paired with the six separator line.
		if(num > 0) {
			if(taskTextView.getVisibility() == View.GONE) {
				taskTextView.setVisibility(View.VISIBLE);
			}
			if(sixLineTV.getVisibility() == View.GONE) {
				sixLineTV.setVisibility(View.VISIBLE);
			}
			taskTextView.setText(String.format(getContext().getString(R.string.speak_task_num_format), num));
		} else {
			if(taskTextView.getVisibility() == View.VISIBLE) {
				taskTextView.setVisibility(View.GONE);
			}
			if(sixLineTV.getVisibility() == View.VISIBLE) {
				sixLineTV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置关联的日程数量，会动态更新关联信息
	 * @param num 数量
	 */
	public void setScheduleNum(int num) {
		// Schedule count is paired with the seven separator line.
		if(num > 0) {
			if(scheduleTextView.getVisibility() == View.GONE) {
				scheduleTextView.setVisibility(View.VISIBLE);
			}
			if(sevenLineTV.getVisibility() == View.GONE) {
				sevenLineTV.setVisibility(View.VISIBLE);
			}
			scheduleTextView.setText(String.format(getContext().getString(R.string.speak_schedule_num_format), num));
		} else {
			if(scheduleTextView.getVisibility() == View.VISIBLE) {
				scheduleTextView.setVisibility(View.GONE);
			}
			if(sevenLineTV.getVisibility() == View.VISIBLE) {
				sevenLineTV.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取内容
	 * @return
	 */
	public Editable getContent() {
		return contentEt.getText();
	}

	/**
	 * 设置editText内容
	 * @param content
	 */
	public void setContent(CharSequence content) {
		// The raw content goes through ContentParser before display, so the stored baseline is the
		// parsed text, not the argument.
		final CharSequence edittext = ContentParser.getInstance().parsorContent(content, getContext(), false, null, null, null);
		contentEt.setText(edittext);
		// The text as shown is the unmodified baseline for isModified().
		contentCopy = contentEt.getText().toString();
		// The cursor goes to the end so further typing appends.
		contentEt.setSelection(contentEt.getText().length());
	}

	/**
	 * 设置editText hint
	 * @param hint
	 */
	public void setHint(String hint) {
		contentEt.setHint(hint);
	}
	
	/**
	 * 设置内容编辑框最大输入长度
	 * @param psize 最大输入长度
	 */
	public void setMaxLength(int psize) {
		// The indicator shows the full limit here; afterTextChanged replaces it with the remaining
		// count on the next edit.
		maxContentLength = psize;
		textNumIndicatorTv.setText(String.valueOf(psize));
		
		// setFilters replaces any filters already on the EditText with this single length filter.
		InputFilter[] filters = {new InputFilter.LengthFilter(psize)};
		contentEt.setFilters(filters);
	}
	
	/**
	 * 设置是否显示文本输入编辑框指示输入长度，需要与 {@link #setMaxLength(int)}配合使用
	 * @param showTextNumIndicator true为显示，为false的时候{@link #setMaxLength(int)}方法调不调都无所谓了
	 */
	public void showTextNumIndicator(boolean showTextNumIndicator) {
		this.showTextNumIndicator = showTextNumIndicator;
		// Passing false does not hide an indicator that is already showing; it only stops
		// afterTextChanged from updating it.
		if(showTextNumIndicator) {
			textNumIndicatorTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 在编辑框中插入一个字符串
	 * @param insertStr 要插入的字符串
	 */
	public void insertTextInEditor(String insertStr) {
		insertTextInEditor(insertStr, false);
	}
	
	public void insertTextInEditor(String insertStr, boolean isCanMultlple) {
		Editable editable = contentEt.getText();
		
		//最大长度为0时表示最大长度不限制
		if(maxContentLength <= 0 || editable.length() + insertStr.length() <= maxContentLength) {
			// Unless multiples are allowed, a string with "@" that is already in the text is not
			// inserted again, so the same mention is not added twice.
			if(!isCanMultlple && insertStr.contains("@") && editable.toString().contains(insertStr)) {
				return;
			}
			int selectedPosition = contentEt.getSelectionStart();
			editable.insert(selectedPosition, insertStr);
			// The whole text is parsed again and set back, which resets spans; the cursor is then
			// placed just after the inserted string, at its start position plus its length.
			CharSequence text = ContentParser.getInstance().parsorContent(editable.toString(), getContext(), false, null, null, null);
			contentEt.setText(text);
			contentEt.setSelection(insertStr.length() + selectedPosition);
		}
	}
	
	/**
	 * 在编辑框中删除一个字符串
	 * @param insertStr 要删除的字符串
	 */
	public void deleteInEditor(String insertStr) {
		Editable editable = contentEt.getText();
		
		//最大长度为0时表示最大长度不限制
		if (maxContentLength <= 0 || editable.length() - insertStr.length() <= maxContentLength) {
			if(editable.toString().contains(insertStr)) {
				String content = editable.toString().replace(insertStr, "");
				editable.clear();
				editable.append(content);
			}
		}
	}
	
	public void refreshText() {
		Editable editable = contentEt.getText();
		int selection = contentEt.getSelectionStart();
		// Parsing can change the text length, so the old cursor is clamped to the new length.
		CharSequence text = ContentParser.getInstance().parsorContent(editable.toString(), getContext(), false, null, null, null);
		contentEt.setText(text);
		contentEt.setSelection(Math.min(selection, contentEt.length()));
	}
	
	public void deleteEditTextCharSequence(){
		Editable editable = contentEt.getText();
		int position = contentEt.getSelectionStart();
		if(position > 0) {
			// Acts like backspace: if the char before the cursor is "]" and a "[" comes before it,
			// the whole bracketed token goes. Example: "ab[xy]" with cursor 6 gives title 2 and
			// end 5, so delete(2, 6) leaves "ab"; otherwise one char is removed.
			String content = editable.toString().substring(0, position);
			if(!TextUtils.isEmpty(content)){
				int title = content.lastIndexOf("[");
				int end = content.lastIndexOf("]");
				if(end == position - 1 && title != -1){	
					editable.delete(title, position);	
				}else{
					editable.delete(position - 1, position);
				}
			}
		}
	}

	public void setContentHint(String hint) {
		if(contentEt != null) {
			contentEt.setHint(hint);
		}
	}
	/**
	 * Turning focus off keeps the text shown but stops the user from editing it.
	 */
	public void setContentEditable(boolean ed) {
		if(contentEt != null) {
			contentEt.setFocusable(ed);
			contentEt.setFocusableInTouchMode(ed);
		}
		
	}
	
	/**
	 * 隐藏所有附件显示区
	 */
	public void hideAllAttachmentView() {
		mGvImage.setVisibility(View.GONE);
		mGvVideo.setVisibility(View.GONE);
		mLvRecord.setVisibility(View.GONE);
		mLvFile.setVisibility(View.GONE);
		mFileLibraryLV.setVisibility(View.GONE);
	}

	/**
	 * 设置所有的附件
	 * @param files
	 */
	public void setAllFiles(Files files){
		// A null Files is ignored; the file-library list is not touched by this call.
		if(files!=null){
			mImageAdapter.setData(files.getImage());
			mVideoAdapter.setData(files.getVideo());
			mVoiceAdapter.setData(files.getAudio());
			mFileAdapter.setData(files.getFile());
		}
	}
	
	/**
	 * 设置图片，替换所有原有图片
	 * @param images 图片路径list
	 */
	public void setImages(List<String> images) {
		// Each path becomes a MemailFile with id 0, size 0, mime 7 and tag "_listType_1_"; unlike
		// addImage, these paths are not compressed.
		List<MemailFile> memailFiles = new ArrayList<MemailFile>();
		for(int i=0;i<images.size();i++){
			memailFiles.add(new MemailFile(0, new File(images.get(i)).getName(), images.get(i), 0L, 7, "_listType_1_"));
		}
		mImageAdapter.setData(memailFiles);
		
	}
	
	/**
	 * 添加图片，在原有的基础上添加
	 * @param images 图片路径数组
	 */
	public void addImages(String[] images) {
		for(int i = 0; i < images.length; i++) {
			addImage(images[i]);
		}
	}
	
	/**
	 * 添加一张图片
	 * @param filePath
	 */
	public void addImage(String filePath) {
		// The compressed copy's path, not the original, is what the adapter keeps and what
		// getImages returns.
		String compressFilePath = ImageUtils.compressImage(filePath);
		mImageAdapter.addItem(new MemailFile(0, new File(compressFilePath).getName(), compressFilePath, 0L, 7, "_listType_1_"));
	}
	
	
	public List<MemailFile> getImages() {
		return mImageAdapter.getData();
	}
	
	public void setImageBrowsable(boolean browsable) {
		mImageBrowsable = browsable;
	}
	
	/**
	 * 添加视频
	 * @param videoList 视频路径
	 */
	public void addVideos(int[] ids, String[] videoList) {
		// ids and videoList are parallel arrays; ids[i] is used as the MediaStore video id for the
		// thumbnail of a local file, so ids needs at least as many entries as videoList.
		for(int i = 0; i < videoList.length; i++) {
			mVideoAdapter.addItem(new MemailFile(ids[i], new File(videoList[i]).getName(), videoList[i], 0L, 6, "_listType_3_"));
		}
	}
	
	public List<MemailFile> getVideos() {
		return mVideoAdapter.getData();
	}
	
	/**
	 * 添加语音
	 * @param voice 语音路径
	 */
	public void addVoice(String voice, int mime, FvExtData fvExtData) {
		// The size comes from File.length(), which is 0 for a missing file.
		File tempFile = new File(voice);
		mVoiceAdapter.addItem(new MemailFile(0, tempFile.getName(), voice, tempFile.length(), mime, fvExtData, "_listType_4_"));
	}
	
	public List<MemailFile> getVoices() {
		return mVoiceAdapter.getData();
	}
	
	/**
	 * 添加文件
	 * @param fileList 文件列表
	 */
	public void addAttachment(List<MemailFile> fileList) {
		mFileAdapter.addData(fileList);
	}
	
	public void addAttachment(MemailFile file) {
		mFileAdapter.addItem(file);
	}
	
	public void addAttachment(String filepath, int mime) {
		addAttachment(filepath, mime, null);
	}
	
	public void addAttachment(String filepath, int mime, FvExtData fvExtData) {
		File tempFile = new File(filepath);
		// Single files go in with tag "_listType_2_"; the list overloads add through the same
		// adapter.
		mFileAdapter.addItem(new MemailFile(0, tempFile.getName(), filepath, tempFile.length(), mime, fvExtData, "_listType_2_"));
	}
	
	public void addAttachment(String[] fileList, int mime) {
		for(String filepath : fileList) {
			addAttachment(filepath, mime);
		}
	}
	
	public List<MemailFile> getAttachments() {
		return mFileAdapter.getData();
	}
	
	public String[] getAttachmentPaths() {
		// Paths come out in adapter order, one per entry of getCount.
		String[] array = new String[mFileAdapter.getCount()];
		for(int i = 0; i < mFileAdapter.getCount(); i++) {
			array[i] = mFileAdapter.getItem(i).getFilepath();
		}
		return array;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// before == 0 means pure insertion; the inserted text is s from start to start+count.
		if(before == 0){
			String str = s.toString();
			str = str.substring(start, start+count);
			// Only a single typed "@" counts; pasting "@abc" does not match.
			if(atPeople == IS_AT_PEOPLE && str.equals("@")){//@联系人..
				// The removal is posted because a TextWatcher should not change the text while
				// onTextChanged is running; it runs once the current edit has finished.
				contentEt.post(new Runnable() {
					
					@Override
					public void run() {
						contentEt.getText().delete(start, start+1);
					}
				});
				if(contentChangeWatcher != null)
					contentChangeWatcher.processAt();
			}
		}
	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// after == 0 means pure deletion of count chars at start; the checks run on the text
		// before it changes.
		if(after == 0) {
			final String str = s.toString();
			final String substr = str.substring(start, start+count);
			// Deleting the space that ends a mention removes the mention too. Example: in "hi @Tom
			// x" deleting the space at 7 gives star 3 and end 7, so after the edit delete(3, 7)
			// drops "@Tom" and leaves "hi x".
			if(substr.equals(" ")){
				final int star = str.substring(0, start).lastIndexOf("@");
				if(star != -1){
					final int end = str.indexOf(" ", star);
					if(end != -1 && end == start){
						contentEt.post(new Runnable() {
							
							@Override
							public void run() {
								contentEt.getText().delete(star, end);
								int index = ContentParser.getAtIndex(str, start);
								if(contentChangeWatcher != null)
									contentChangeWatcher.atDelete(index);
							}
						});
					}
				}
			}else if(substr.length() <= 1){
				// Deleting one char inside a mention, i.e. after the last "@" and with no space
				// between, removes the whole mention up to its closing space.
				final int star = str.substring(0, start).lastIndexOf("@");
				int index = str.substring(0, start).lastIndexOf(" ");
				if(star != -1){
					if(index == -1 || star >= index){
						int qwe = start;
						if(!substr.equals(" ")){
							// If no space follows, or another "@" comes before that space, the
							// text is not treated as one mention and is left alone.
							qwe = str.indexOf(" ", start+count);
							index = str.indexOf("@", start+count);
							if(qwe == -1 || (index != -1 && index < qwe)){
								return;
							}
						}
						// end is measured before the char is removed, so the range also takes the
						// closing space. Example: "hi @Tom x" deleting "o" at 5 gives end 7, and
						// delete(3, 7) on "hi @Tm x" leaves "hi x".
						final int end = qwe;
						contentEt.post(new Runnable() {
							
							@Override
							public void run() {
								contentEt.getText().delete(star, end);
								int index = ContentParser.getAtIndex(str, start);
								if(contentChangeWatcher != null)
									contentChangeWatcher.atDelete(index);
							}
						});
					}
				}
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		//文本编辑框输入长度指示
		if(showTextNumIndicator) {
			if(atPeople == IS_AT_PEOPLE){
				textNumIndicatorTv.setText(String.valueOf(maxContentLength - s.length()));
			}else{
				textNumIndicatorTv.setText(String.valueOf(maxContentLength - s.length()));
			}
		}
	}

	@Override
	public void onPaste() {
		// Pasted text is parsed again like setContent, and the cursor moves to the end.
		final CharSequence content = ContentParser.getInstance().parsorContent(contentEt.getText().toString(), getContext(), false, null, null, null);
		contentEt.setText(content);
		contentEt.setSelection(contentEt.getText().toString().length());
	}

	/**
	 * Stays null until a remote file is deleted, so callers get null rather than an empty string.
	 */
	public String getDeleteAttachmentIds() {
		return deleteAttachmentIds;
	}
	
	/**
	 * 是否进行了编辑，附件变动或内容变动都算做编辑。
	 * @return true 编辑过，否则未编辑过
	 */
	public boolean isModified() {
		// Text differs from the baseline or a remote file was deleted: modified. Otherwise it is
		// modified only when some list holds a non-http path or any library file is referenced.
		if(contentEt.getText().toString().equals(contentCopy)
				&& TextUtils.isEmpty(deleteAttachmentIds) ) {
			// Files from the server have http paths; any other path was added in this session.
			for(MemailFile file : mFileAdapter.getData()) {//检测新增的附件，有则编辑过
				if(!file.getFilepath().startsWith("http")) {
					return true;
				}
			}
			if(hasLocalFile(mImageAdapter.getData()) || hasLocalFile(mVideoAdapter.getData())
					|| hasLocalFile(mVoiceAdapter.getData()) || !mFileLibraryList.isEmpty()) {
				return true;
			}
			return false;
		}else {//内容修改了，编辑过
			return true;
		}
	}
	
	/**
	 * Null lists count as having no local file.
	 */
	private boolean hasLocalFile(List<MemailFile> files) {
		if(files == null) {
			return false;
		}
		for(MemailFile file : files) {
			if(!file.getFilepath().startsWith("http")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes IS_AT_PEOPLE or NOT_AT_PEOPLE; only IS_AT_PEOPLE turns on "@" interception in
	 * onTextChanged.
	 */
	public void isAtPeople(int isAt){
		this.atPeople = isAt;
	}
	
	//---其他内部类
	/**
	 * 基类
	 * 
	 * @param <T>
	 */
	abstract class AddableAdapter<T> extends CommonAdapter<T> {
		
		protected DisplayImageOptions options;
		protected int mMaxCount;

		public AddableAdapter(Context context, int itemLayoutId, int maxCount) {
			super(context, itemLayoutId);
			options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
			mMaxCount = maxCount;
		}
		
		/**
		 * One extra cell for the add tile while below the cap: 4 items give 5 cells, 9 items with
		 * cap 9 give 9 cells and no add tile, an empty or null list gives 0.
		 */
		@Override
		public int getCount() {
			if(mDatas == null) {
				return 0;
			}else if(mDatas.size() >= mMaxCount) {
				return mMaxCount;
			}else if(mDatas.size() <= 0) {
				return 0;
			}else {
				return mDatas.size() + 1;
			}
		}
	}
	
	/**
	 * 图片适配器
	 */
	class ImageAdapter extends AddableAdapter<MemailFile> {

		public ImageAdapter(Context context, int maxCount) {
			super(context, R.layout.speak_attachment_square_image_item, maxCount);
		}

		@Override
		public void convert(ViewHolder helper, MemailFile item, int position) {
			ImageView imageView = (ImageView) helper.getView(R.id.image);
			// convert draws the add tile whenever it gets a null item and cancels any pending
			// image load on the recycled view first.
			if(item == null) {
				ImageLoader.getInstance().cancelDisplayTask(imageView);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(R.drawable.add_black);
				
				imageView.setBackgroundResource(R.drawable.bg_attachment_media_add);
			}else {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The add tile's background is cleared so real images show without it;
				// setBackground needs API 16 and older versions use setBackgroundDrawable.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					imageView.setBackground(null);
				}else {
					imageView.setBackgroundDrawable(null);
				}
				helper.setImageByUrl(R.id.image, getItem(position).getFilepath(), options);
			}
		}
	}
	

	
	/**
	 * 视频适配器
	 */
	class VideoAdapter extends CommonAdapter<MemailFile> {
		
		protected DisplayImageOptions options;

		public VideoAdapter(Context context) {
			super(context, R.layout.speak_attachment_video_item);
			options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
		}

		@Override
		public void convert(ViewHolder helper, MemailFile item, int position) {
			// Remote videos show a thumbnail at the file URL plus ".thumb.jpg"; local ones show
			// the MediaStore thumbnail for the item id.
			if(item.getFilepath().startsWith("http")) {
				helper.setImageByUrl(R.id.image, item.getFilepath() + ".thumb.jpg", options);
			}else {
				Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(item.getId()));
				helper.setImageByUri(R.id.image, uri.toString(), options);
			}
		}
	}
	
	/**
	 * Bottom sheet, full width, with delete and cancel buttons; both go to the listener, and the
	 * delete button carries the video position as its tag.
	 */
	class VideoDialogAdapter extends DialogAdapter {

		private int mPosition;
		private OnClickListener mOnClickListener;
		
		public VideoDialogAdapter(Context context, int position, OnClickListener onClickListener) {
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
			View view = LayoutInflater.from(getContext()).inflate(R.layout.speak_dialog_attachment_delete, null);
	        View tvDelete = view.findViewById(R.id.delete);
	        tvDelete.setTag(mPosition);
	        tvDelete.setOnClickListener(mOnClickListener);
		    view.findViewById(R.id.cancel).setOnClickListener(mOnClickListener);
			return view;
		}

		@Override
		public int getWindowAnimations() {
			return R.style.action_sheet_animation;
		}

		@Override
		public int getWidth() {
			return LayoutParams.MATCH_PARENT;
		}

		@Override
		public int getHeight() {
			return LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getGravity() {
			return Gravity.BOTTOM;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()) {
		case R.id.gv_image:
			// The last cell is the add tile only while fewer than 9 images exist; with 9 images
			// the last cell is an image and opens the browser. The casts to Activity need this
			// view to sit in an Activity.
			if(position == parent.getAdapter().getCount() - 1 
					&& mImageAdapter.getData().size() != 9) {
				Intent intent = new Intent(getContext(), CustomGalleryActivity.class);
				intent.setAction("action_multiple_pick");
				// The picker is told how many images are already chosen.
				intent.putExtra("selectnum", mImageAdapter.getData().size());
				((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
			}else {
				Intent mIntent = new Intent();
				List<MemailFile> data = mImageAdapter.getData();
				ArrayList<String> temp = new ArrayList<String>();
				// The browser gets all image paths and the tapped index, so it can show the whole
				// set starting at that image.
				for(int i = 0; i < data.size(); i++) {
					temp.add(data.get(i).getFilepath());
				}
				mIntent.putStringArrayListExtra("key_all_model_files_info", temp);
				mIntent.putExtra("key_current_display_index", position);
				mIntent.setClass(getContext(), ImageBrowserActivity.class);
				if(mImageBrowsable){
					((Activity) getContext()).startActivityForResult(mIntent, REQUEST_CODE_PICTURE_EDIT);
				}else{
					mIntent.putExtra("image_browser_model", 273);
					getContext().startActivity(mIntent);
				}
			}
			break;
		case R.id.gv_video: 
			// A video tap opens the image browser in mode 273 on one thumbnail, the same URL the
			// grid shows.
			MemailFile videoData = (MemailFile) parent.getAdapter().getItem(position);
			if(videoData != null) {
				Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
				ArrayList<String> videoList = new ArrayList<String>();
				if(videoData.getFilepath().startsWith("http")) {
					videoList.add(videoData.getFilepath() + ".thumb.jpg");
				}else {
					videoList.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoData.getId())).toString());
				}
				intent.putStringArrayListExtra("key_all_model_files_info", videoList);
				intent.putExtra("key_current_display_index", 0);
				intent.putExtra("image_browser_model", 273);
				getContext().startActivity(intent);
			}
			
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Each long click builds a new dialog for the pressed video position and keeps it so
		// onClick can dismiss it.
		mDialogDelete = new VideoDialogAdapter(getContext(), position, this).createDialog();
		mDialogDelete.setCanceledOnTouchOutside(true);
		mDialogDelete.show();
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.delete:
			// The tag is the position set in VideoDialogAdapter.getContentView.
			int position = Integer.valueOf((Integer)v.getTag());
			mVideoAdapter.deleteItem(position);
		// After a delete, control falls through to this case, so the dialog is dismissed for both
		// buttons.
		case R.id.cancel:
			mDialogDelete.dismiss();
			break;
		}
	}
	
	
	
	@Override
	public void onAttachmentDelete(int fileType, int position, View view) {
		switch (fileType) {
			case INDEX_VOICE:
				MemailFile news = mVoiceAdapter.getItem(position);
				mLvRecord.hiddenRight(position);
				mVoiceAdapter.deleteItem(position);
				if(!isAttachmentEmpty()) {
					mLvRecord.hiddenRight(position + 1);
				}
				break;
			case INDEX_FILE:
				// Only remote files (http: or https: paths) are recorded for server deletion;
				// local ones are just dropped. Example: deleting remote ids 12 then 15 gives
				// "12,15".
				MemailFile news1 = mFileAdapter.getItem(position);
				// 如果是网络型附件
				if (news1.getFilepath().startsWith("http:")
						|| news1.getFilepath().startsWith("https:")) {
					if (TextUtils.isEmpty(deleteAttachmentIds)) {
						deleteAttachmentIds = String.valueOf(news1.getId());
					} else {
						deleteAttachmentIds += "," + news1.getId();
					}
				}
				mLvFile.hiddenRight(position);
				mFileAdapter.deleteItem(position);
				if(!isAttachmentEmpty()) {
					mLvFile.hiddenRight(position + 1);
				}
				break;
			case INDEX_FILE_LIBRARY:
				FileModel del = mFileLibraryAdapter.getItem(position);
				// The file also leaves the tracking list, so getFileLibraryIds and isModified stop
				// counting it.
				removeFileFromLibrary(del);
				mFileLibraryLV.hiddenRight(position);
				mFileLibraryAdapter.deleteItem(position);
				if(!isAttachmentEmpty()) {
					mFileLibraryLV.hiddenRight(position + 1);
				}
				break;
		}
	}
	
	/**
	 * 获取新建帖子时引用文件的id
	 * @return
	 */
	public String getFileLibraryIds(){
		ListIterator<FileModel> i= mFileLibraryList.listIterator();
		StringBuilder sb = new StringBuilder();
		for( ; i.hasNext(); ){
			// Files with fid -1 are skipped; e.g. fids 5, -1, 8 give "5,8", and an empty list
			// gives "".
			int ss = i.next().getFid();
			if(ss!=-1){
				if(sb.length() > 0){
					sb.append(",");
				}
				sb.append(ss);
			}
		}
		return sb.toString();
	}
	
	/**
	 * @return 返回志向这个列表的不可变列表
	 */
	public List<FileModel> getmFileLibraryList(){
		// A read-only view of the tracking list, so later adds and removes show through it.
		return Collections.unmodifiableList(mFileLibraryList);
	}
	/**
	 * 用于记录通过引用文件库得到的文件列表
	 */
	private List<FileModel> mFileLibraryList = Utility.listNewInstance();
	
	private void addFileFromLibrary(FileModel fileDemo){
		// contains keeps the list free of duplicates by equals.
		if(!mFileLibraryList.contains(fileDemo))
			mFileLibraryList.add(fileDemo);
	}
	/**
	 * 清空引用文件列表
	 */
	public void clearFileLibraryList(){
		mFileLibraryList.clear();
	}
	
	private void removeFileFromLibrary(FileModel demo){
		mFileLibraryList.remove(demo);
	}
	
	/**
	 * 在添加后要调用一次更新
	 * @param fileDemos
	 */
	public  void addAllFileFromLibrary(List<FileModel> fileDemos){
		if(fileDemos == null || fileDemos.isEmpty()){
			return;
		}
		List<FileModel> added = new ArrayList<FileModel>();
		int i=0, size = fileDemos.size();
		for(; i< size; i++){
			// Duplicates within the argument collapse too: the first copy is added to the tracking
			// list, so the second is found by contains and left out.
			if(!mFileLibraryList.contains(fileDemos.get(i)))
				added.add(fileDemos.get(i));
			addFileFromLibrary(fileDemos.get(i));
		}
		// The adapter gets only the files that were not tracked before.
		mFileLibraryAdapter.addData(added);
	}
	
	/**
	 * 判断是否有附件
	 */
	public boolean isAttachmentEmpty(){
		// The image list is checked directly; the others use getCount, which for these adapters is
		// 0 when they hold no data.
		return (mImageAdapter.getData() == null
				|| mImageAdapter.getData().size() == 0)
				&& mVideoAdapter.getCount() == 0
				&& mVoiceAdapter.getCount() == 0
				&& mFileAdapter.getCount() == 0
				&& mFileLibraryAdapter.getCount() == 0;
	}
	
	public void addAtString() {
		// The watcher is removed while "@" is inserted so onTextChanged does not delete it and
		// call processAt; it is attached again afterwards.
		contentEt.removeTextChangedListener(this);
		Editable editable = contentEt.getText();
		int selectedPosition = contentEt.getSelectionStart();
		editable.insert(selectedPosition, "@");
		contentEt.setSelection("@".length() + selectedPosition);
		contentEt.addTextChangedListener(this);
	}
}
