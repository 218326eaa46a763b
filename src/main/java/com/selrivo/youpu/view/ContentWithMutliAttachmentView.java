package com.selrivo.youpu.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrivo.youpu.attachment.AttachmentAdapter;
import com.selrivo.youpu.attachment.ImageGridAdapter;
import com.selrivo.youpu.attachment.VideoGridAdapter;
import com.selrivo.youpu.data.FileData;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only display of images, videos and files in separate grids and a list, each hidden when
 * empty.
 */
public class ContentWithMutliAttachmentView extends LinearLayout implements AdapterView.OnItemClickListener {

	private GridView gridView;
	private ImageGridAdapter gridAdapter;
	GridView videoGridView;
	private ListView fileLv;
	private AttachmentAdapter fileAdapter;

	VideoGridAdapter videoGridAdapter;

	public ContentWithMutliAttachmentView(Context context) {
		super(context);
		init(context);
	}

	public ContentWithMutliAttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(11)
	public ContentWithMutliAttachmentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.attchment_mutli,
				this, true);

		gridView = (GridView) findViewById(R.id.feed_image_container);
		gridView.setOnItemClickListener(this);
		gridView.setFocusableInTouchMode(false);
		gridView.setFocusable(false);
		gridAdapter = new ImageGridAdapter(context);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);

		videoGridView = (GridView) findViewById(R.id.feed_video_container);
		videoGridView.setOnItemClickListener(this);
		videoGridView.setFocusableInTouchMode(false);
		videoGridView.setFocusable(false);
		videoGridAdapter = new VideoGridAdapter(context);
		videoGridView.setAdapter(videoGridAdapter);
		videoGridView.setOnItemClickListener(this);

		fileLv = (ListView) findViewById(R.id.feed_file_container);
		View divider = LayoutInflater.from(getContext()).inflate(
				R.layout.list_divider, fileLv, false);
		fileLv.addHeaderView(divider);
		fileLv.setFocusableInTouchMode(false);
		fileLv.setFocusable(false);

		fileAdapter = new AttachmentAdapter(context);
		fileLv.setAdapter(fileAdapter);
		fileLv.setOnItemClickListener(this);
	}

	public void setImages(List<FileData> fileList) {
		if (fileList != null && fileList.size() > 0) {
			// 一张图和两张图时不做9宫格切割
			gridView.setNumColumns(3);
			List<FileData> files = new ArrayList<FileData>();
			for (int i = 0; i < fileList.size(); i++) {
				FileData file = fileList.get(i);
				if (file.isImg()) {
					files.add(file);
				}
			}
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			int spacing = (int) getResources().getDimension(R.dimen.attachment_width_spacing);
			if (files.size() == 1) {
				gridView.setNumColumns(1);
				int width = (int) getResources().getDimension(R.dimen.attachment_image_big_width);
				gridView.setColumnWidth(width);
				params.width = width;
			} else if (files.size() == 2) {
				gridView.setNumColumns(2);
				int width = (int) getResources().getDimension(R.dimen.attachment_image_middle_width);
				gridView.setColumnWidth(width);
				// Width covers the cells plus the gaps between them, e.g. two cells with one gap,
				// three cells with two gaps.
				params.width = spacing + width * 2;
			} else {
				gridView.setNumColumns(3);
				int width = (int) getResources().getDimension(R.dimen.attachment_image_width);
				gridView.setColumnWidth(width);
				params.width = spacing * 2 + width * 3;
			}
			gridView.setLayoutParams(params);
			gridAdapter.setImageFiles(files);
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
		}
	}

	public void setVideos(List<MemailFile> videos) {
		if (videos != null && videos.size() > 0) {
			videoGridView.setNumColumns(2);
			videoGridAdapter.setData(videos);
			// A single video is resized after layout via post; with two or more both columns use
			// the video width.
			if (videoGridAdapter.getCount() < 2) {
				videoGridView.post(new Runnable() {
					@Override
					public void run() {
						if (videoGridAdapter.getCount() == 1) {
							videoGridView
									.setColumnWidth((int) getResources()
											.getDimension(R.dimen.attachment_video_width));
							videoGridView.setNumColumns(1);
						}
					}
				});
			} else {
				videoGridView
						.setColumnWidth((int) getResources().getDimension(
								R.dimen.attachment_video_width));
				videoGridView.setNumColumns(2);
			}
			videoGridView.setVisibility(View.VISIBLE);
		} else {
			videoGridView.setVisibility(View.GONE);
		}
	}

	public void setFiles(List<MemailFile> files) {
		if (files != null && files.size() > 0) {
			fileAdapter.setData(files);
			fileLv.setVisibility(View.VISIBLE);
		} else {
			fileLv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<String> clickFilePath;
		switch (parent.getId()) {
		case R.id.feed_image_container:
			List<FileData> fileList = gridAdapter.getFiles();
			clickFilePath = new ArrayList<String>();
			for (int i = 0; i < fileList.size(); i++) {
				clickFilePath.add(fileList.get(i).getPath());
			}
			Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
			intent.putStringArrayListExtra("key_all_model_files_info",
					(ArrayList) clickFilePath);
			// Opens the browser on the full image list, starting at the tapped index.
			intent.putExtra("image_browser_model", 273);
			intent.putExtra("key_current_display_index", position);
			getContext().startActivity(intent);

			break;
		case R.id.feed_video_container:
			MemailFile file = (MemailFile) parent
					.getAdapter().getItem(position);
			Intent mintent = new Intent(Intent.ACTION_VIEW);
			mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mintent.putExtra("oneshot", 0);
			mintent.putExtra("configchange", 0);
			mintent.setDataAndType(Uri.parse(file.getFilepath()), "video/*");
			getContext().startActivity(mintent);
			break;
		case R.id.feed_file_container:
			// The header divider row has id -1, so taps on it are skipped.
			if ((int) parent.getAdapter().getItemId(position)>=0) {
				file = (MemailFile) parent.getAdapter().getItem(position);
				Intent newintent = new Intent();
				newintent.setAction(Intent.ACTION_VIEW);
				if (file.getFilepath() != null) {
					newintent.setData(Uri.parse(file.getFilepath()));
					try {
						getContext().startActivity(newintent);
					} catch (ActivityNotFoundException e) {
						MLog.showToast(getContext(), "没有可以打开此附件的应用");
					}
				}
			}
			break;
		}
	}
}
