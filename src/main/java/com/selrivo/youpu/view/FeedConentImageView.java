package com.selrivo.youpu.view;





import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.data.FileData;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine feed image previews in fixed slots; a tap opens the image browser with every
 * file's path.
 */
public class FeedConentImageView extends LinearLayout implements View.OnClickListener {

	private ImageView feedIv1, feedIv2, feedIv3, feedIv4, feedIv5, feedIv6, feedIv7, feedIv8,
			feedIv9;

	private DisplayImageOptions options;

	private List<FileData> mFiles;

	public FeedConentImageView(Context context) {
		super(context);
		init(context);
	}

	public FeedConentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The same display options are reused for every preview load.
	 */
	private void init(Context context) {
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(new SimpleBitmapDisplayer()).build();
		inflate(context, R.layout.feed_content_images, this);
		feedIv1 = (ImageView) findViewById(R.id.feed_images_1);
		feedIv2 = (ImageView) findViewById(R.id.feed_images_2);
		feedIv3 = (ImageView) findViewById(R.id.feed_images_3);
		feedIv4 = (ImageView) findViewById(R.id.feed_images_4);
		feedIv5 = (ImageView) findViewById(R.id.feed_images_5);
		feedIv6 = (ImageView) findViewById(R.id.feed_images_6);
		feedIv7 = (ImageView) findViewById(R.id.feed_images_7);
		feedIv8 = (ImageView) findViewById(R.id.feed_images_8);
		feedIv9 = (ImageView) findViewById(R.id.feed_images_9);
		feedIv9.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		setOnClickListener(this);
		feedIv1.setOnClickListener(this);
		feedIv2.setOnClickListener(this);
		feedIv3.setOnClickListener(this);
		feedIv4.setOnClickListener(this);
		feedIv5.setOnClickListener(this);
		feedIv6.setOnClickListener(this);
		feedIv7.setOnClickListener(this);
		feedIv8.setOnClickListener(this);
		feedIv9.setOnClickListener(this);
	}

	/**
	 * Every slot is hidden first so a recycled view never shows images from an earlier list.
	 */
	public void setImageFiles(List<FileData> files) {
		mFiles = files;
		feedIv1.setVisibility(GONE);
		feedIv2.setVisibility(GONE);
		feedIv3.setVisibility(GONE);
		feedIv3.setVisibility(GONE);
		feedIv4.setVisibility(GONE);
		feedIv5.setVisibility(GONE);
		feedIv6.setVisibility(GONE);
		feedIv7.setVisibility(GONE);
		feedIv8.setVisibility(GONE);
		feedIv9.setVisibility(GONE);
		// Only the first nine files get a slot; files beyond that are still passed to the browser
		// on click.
		for (int i = 0; i < files.size() && i < 9; i++) {
			switch (i) {
			case 0:
				feedIv1.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(0).getPreviewString(),
						feedIv1, options);
				break;
			case 1:
				feedIv2.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(1).getPreviewString(),
						feedIv2, options);
				break;
			case 2:
				feedIv3.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(2).getPreviewString(),
						feedIv3, options);
				break;
			case 3:
				feedIv4.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(3).getPreviewString(),
						feedIv4, options);
				break;
			case 4:
				feedIv5.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(4).getPreviewString(),
						feedIv5, options);
				break;
			case 5:
				feedIv6.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(5).getPreviewString(),
						feedIv6, options);
				break;
			case 6:
				feedIv7.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(6).getPreviewString(),
						feedIv7, options);
				break;
			case 7:
				feedIv8.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(7).getPreviewString(),
						feedIv8, options);
				break;
			case 8:
				feedIv9.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(files.get(8).getPreviewString(),
						feedIv9, options);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The listener is set on each slot and on this container in init; a slot sends its display
	 * index, a click on the container itself falls through to the default case and sends none.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent(getContext(), ImageBrowserActivity.class);
		List<String> files = new ArrayList<String>();
		// Paths go in list order, so the index sent for slot N matches file N in the browser.
		for (int i = 0; i < mFiles.size(); i++) {
			files.add(mFiles.get(i).getPath());
		}
		intent.putStringArrayListExtra("key_all_model_files_info",
				(ArrayList<String>) files);
		// Mode value and extra keys must match what ImageBrowserActivity reads.
		intent.putExtra("image_browser_model", 0x0111);
		switch (v.getId()) {
		case R.id.feed_images_1:
			intent.putExtra("key_current_display_index", 0);
			break;
		case R.id.feed_images_2:
			intent.putExtra("key_current_display_index", 1);
			break;
		case R.id.feed_images_3:
			intent.putExtra("key_current_display_index", 2);
			break;
		case R.id.feed_images_4:
			intent.putExtra("key_current_display_index", 3);
			break;
		case R.id.feed_images_5:
			intent.putExtra("key_current_display_index", 4);
			break;
		case R.id.feed_images_6:
			intent.putExtra("key_current_display_index", 5);
			break;
		case R.id.feed_images_7:
			intent.putExtra("key_current_display_index", 6);
			break;
		case R.id.feed_images_8:
			intent.putExtra("key_current_display_index", 7);
			break;
		case R.id.feed_images_9:
			intent.putExtra("key_current_display_index", 8);
			break;

		default:
			break;
		}
		getContext().startActivity(intent);
	}
}
