package com.selrivo.youpu.feed;



import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends MFragmentActivity2 implements View.OnClickListener {
	
  GridView gridGallery;
  GalleryAdapter adapter;

  NavBar navBar;
  final String TAG = CustomGalleryActivity.class.getSimpleName();

  DisplayImageOptions defaultOptions;


  static final public String ACTION_MULTIPLE_PICK = "action_multiple_pick";
  static final public String ACTION_PICK = "action_pick";
  static final public String REQ_MEDIA_TYPE = "req_media_type";
  static final public int REQ_MEDIA_TYPE_VIDIO = 1;
  private String action;
  private int reqType;
  private String flagChangeBg;
  int pSelectedNum;
  private final int MAX_PICTURE = 9;

  @Override
  public void init(Bundle savedInstanceState) {
    setContentView(R.layout.gallery);

    // An intent without an action matches neither pick mode, so the screen closes before any views
    // or media queries are set up.
    action = getIntent().getAction();
    flagChangeBg = getIntent().getStringExtra("flag_change_bg");
    reqType = getIntent().getIntExtra(REQ_MEDIA_TYPE, 0);
    if (action == null) {
      finish();
      return;
    }
    
    // Number of items the caller already holds. It is added to the local selection so the
    // MAX_PICTURE limit covers both together.
    pSelectedNum = getIntent().getIntExtra("selectnum", 0);

    initImageLoader();
    initViews();
  }

  private void initImageLoader() {
    defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ad_bg).showImageForEmptyUri(R.drawable.ad_bg)
            .showImageOnFail(R.drawable.ad_bg)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

  }

  private void initViews() {

    navBar = (NavBar) findViewById(R.id.nav_bar);
    navBar.setOnClickListener(this);

    if (reqType == REQ_MEDIA_TYPE_VIDIO) {
      navBar.setTitle("选择视频");
    }

    // init GridView
    gridGallery = (GridView) findViewById(R.id.gridGallery);
    gridGallery.setFastScrollEnabled(true);
    // Multi-pick display is always enabled here, so the selection indicator is shown even in
    // ACTION_PICK mode.
    adapter = new GalleryAdapter(CustomGalleryActivity.this);
    adapter.setMultiplePick(true);

    if (action.equalsIgnoreCase(ACTION_MULTIPLE_PICK)) {
		navBar.setRightText("完成" + " (" + pSelectedNum + ")");

      gridGallery.setOnItemClickListener(mItemMulClickListener);
    } else if (action.equalsIgnoreCase(ACTION_PICK)) {
      gridGallery.setOnItemClickListener(mItemSingleClickListener);
    }


    gridGallery.setAdapter(adapter);
    // Loading the media list is deferred until after the grid is attached. It still runs on the UI
    // thread, so a large library delays that frame.
    gridGallery.post(new Runnable() {

      @Override
      public void run() {
        adapter.addAll(getGalleryPhotos());
      }
    });

  }

  AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	MLog.e(TAG, "onItemClick position: " + position);
        // getItemId returns the position itself, so this value is the list index.
        long length = parent.getAdapter().getItemId(position);
        
        CustomGallery item = adapter.getItem((int)length);
        // Total count before this click. For example, with pSelectedNum 7 and 1 picked here, this
        // is 8, so one more pick is allowed and the one after that shows the toast.
        int selectnum = adapter.getSelected().size() + pSelectedNum;
        
        // Deselecting is always allowed, even when the limit is already reached.
        if(item.isSeleted) {
        	item.isSeleted = false;
        	selectnum--;
        	navBar.setRightText("完成" + " (" + selectnum + ")");
        } else if(selectnum < MAX_PICTURE){
        	item.isSeleted = true;
        	selectnum++;
        	navBar.setRightText("完成" + " (" + selectnum + ")");
        } else {
        	MLog.showToast(CustomGalleryActivity.this, "最多可选择" + MAX_PICTURE + "张相片");
        }
        
    	// The indicator is updated in place instead of calling notifyDataSetChanged, so other
    	// cells are not rebound.
    	ImageView iv = ((GalleryView)view).indicateIv;
        if (iv != null) {
          iv.setSelected(item.isSeleted);
          iv.invalidate();
        }
    }
  };

  AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Single pick counts pSelectedNum too. If the caller already holds one or more items,
      // nothing can be selected here, only deselected.
      int selectnum =  adapter.getSelected().size() + pSelectedNum;

      CustomGallery item = (CustomGallery) parent.getAdapter().getItem(position);
      if(item.isSeleted) {
          item.isSeleted = false;
      } else if(selectnum < 1){
          item.isSeleted = true;
      } else {
            MLog.showToast(CustomGalleryActivity.this, "最多可选择" + 1 + "张相片");
      }      

      ImageView iv = ((GalleryView)view).indicateIv;
      if (iv != null) {
        iv.setSelected(item.isSeleted);
        iv.invalidate();
      }
    }
  };

  
  
  /**
   * Builds one entry per media row whose file still exists on disk, newest first. Returns an empty
   * list when the query yields no cursor or no rows.
   */
  final ArrayList<CustomGallery> getGalleryPhotos() {
	    ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();

	    if (reqType == REQ_MEDIA_TYPE_VIDIO) {
	      final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
	      // Rows come back in ascending _ID order. The reverse at the end puts the highest IDs,
	      // the most recently added, first.
	      final String orderBy = MediaStore.Video.Media._ID;

	      Cursor imagecursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	              columns, null, null, orderBy);
	      try {
	        if (imagecursor != null && imagecursor.getCount() > 0) {

	          while (imagecursor.moveToNext()) {
	            CustomGallery item = new CustomGallery();

	            String path = imagecursor.getString(imagecursor
	                    .getColumnIndex(MediaStore.Video.Media.DATA));
	            File tmpFile = new File(path);
	            // Rows pointing at deleted files are skipped, so list indices do not match cursor
	            // positions.
	            if (tmpFile.exists()) {
	              item.sdcardPath = path;
	              item.id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Video.Media._ID));
	              galleryList.add(item);
	            }
	          }
	        }
	      } finally {
	        // The cursor is closed in finally so it is released even if reading a row throws.
	        if (imagecursor != null) {
	          imagecursor.close();
	        }
	      }
	    } else {
		      final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
		      final String orderBy = MediaStore.Images.Media._ID;

		      Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		              columns, null, null, orderBy);
		      try {
		        if (imagecursor != null && imagecursor.getCount() > 0) {
		          while (imagecursor.moveToNext()) {
		            CustomGallery item = new CustomGallery();

		            String path = imagecursor.getString(imagecursor
		                    .getColumnIndex(MediaStore.Images.Media.DATA));
		            File tmpFile = new File(path);
		            if (tmpFile.exists()) {
		              item.sdcardPath = imagecursor.getString(imagecursor
		                      .getColumnIndex(MediaStore.Images.Media.DATA));
		              item.id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Images.Media._ID));
		              galleryList.add(item);
		            }
		          }
		        }
		      } finally {
		        if (imagecursor != null) {
		          imagecursor.close();
		        }
		      }
	    }

	    Collections.reverse(galleryList);
	    return galleryList;
	  }

  /**
   * Selection state lives on each CustomGallery item, so it survives view recycling. getSelected
   * rebuilds the list on every call by scanning all items.
   */
  class GalleryAdapter extends BaseAdapter {

    private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
    private Context mContext;

    public GalleryAdapter(Context context) {
      mContext = context;
    }

    @Override
    public int getCount() {
      return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {
      return data.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    private boolean isActionMultiplePick;

    public void setMultiplePick(boolean isMultiplePick) {
      isActionMultiplePick = isMultiplePick;
    }

    public void selectAll(boolean selection) {
      for (int i = 0; i < data.size(); i++) {
        data.get(i).isSeleted = selection;
      }

      notifyDataSetChanged();
    }

    public boolean isAllSelected() {
      boolean isAllSelected = true;

      for (int i = 0; i < data.size(); i++) {
        if (!data.get(i).isSeleted) {
          isAllSelected = false;
          break;
        }
      }

      return isAllSelected;
    }

    public boolean isAnySelected() {
      boolean isAnySelected = false;

      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).isSeleted) {
          isAnySelected = true;
          break;
        }
      }

      return isAnySelected;
    }

    public ArrayList<CustomGallery> getSelected() {
      ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).isSeleted) {
          dataT.add(data.get(i));
        }
      }

      return dataT;
    }

    /**
     * Replaces the whole content, so any earlier selection state is dropped with the old items.
     */
    public void addAll(ArrayList<CustomGallery> files) {

      try {
        this.data.clear();
        this.data.addAll(files);

      } catch (Exception e) {
        e.printStackTrace();
      }

      notifyDataSetChanged();
    }

    View.OnClickListener listener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        MLog.e(TAG, "onclick");
        CustomGallery item = (CustomGallery) v.getTag();
        if(item.isSeleted) {
        	item.isSeleted = false;
        } else if(getSelected().size() <= MAX_PICTURE - pSelectedNum){
        	item.isSeleted = true;
        }
        ImageView iv = ((GalleryView)v).indicateIv;
        if (iv != null) {
          iv.setSelected(item.isSeleted);
          iv.invalidate();
        }
      }
    };

    @Override
    public View getView(int pos, View v, ViewGroup vg) {
      GalleryView view;
      CustomGallery item = getItem(pos);

      // Visibility is set only for newly created views. Recycled views keep theirs, which holds
      // because isActionMultiplePick does not change after setup.
      if (v == null) {
        view = new GalleryView(mContext);
        
        if (isActionMultiplePick) {
          view.indicateIv.setVisibility(View.VISIBLE);
        } else {
          view.indicateIv.setVisibility(View.GONE);
        }
      }else{
        view = ((GalleryView)v);
      }
      
      // The tag links the view to its current item, since recycled views are rebound to other
      // positions.
      view.setTag(item);

      if (reqType == REQ_MEDIA_TYPE_VIDIO) {
        // The video thumbnail is decoded synchronously on the UI thread for every bind. When it
        // fails, the placeholder is shown instead of a stale image from a recycled view.
        Bitmap bmp = BitmapUtils.getVideoThumbnail(item.sdcardPath, 150, 150, 3);

        if (bmp != null) {
          view.imgQueue.setImageBitmap(bmp);
        } else {
          view.imgQueue.setImageResource(R.drawable.ad_bg);
        }
      } else {
    	  // Image paths are turned into file URIs for the loader.
    	  ImageLoader.getInstance().displayImage("file://" + item.sdcardPath, view.imgQueue, defaultOptions);
      }

      if (isActionMultiplePick) {
        view.updateIndicate(item.isSeleted);
      }

      return view;
    }
    
    /**
     * 释放图片加载器的缓存
     */
    @Deprecated
    public void clearCache(){
    	ImageLoader.getInstance().clearMemoryCache();
    	ImageLoader.getInstance().clearDiskCache();
    }

    public void clear() {
      data.clear();
      notifyDataSetChanged();
    }

  }

  @Override
  public void update() {
  }

  class GalleryView extends LinearLayout {

    ImageView imgQueue, indicateIv;

    public GalleryView(Context context) {
      super(context);
      init(context);
    }

    void init(Context context) {
    	this.inflate(context, R.layout.gallery_item, this);
        imgQueue = (ImageView) this.findViewById(R.id.imgQueue);
        indicateIv = (ImageView) this.findViewById(R.id.imgQueueMultiSelected);
    }

    public void updateIndicate(boolean isSelected) {
      indicateIv.setSelected(isSelected);
    }
  }

  class CustomGallery {
    public boolean isSeleted = false;
    public String sdcardPath;
    /** MediaStore _ID of the row; the speak post screen builds a video's thumbnail from it. */
    public int id;

    public CustomGallery() {
      isSeleted = false;
    }
  }

@Override
public void onClick(View v) {
	NBSEventTrace.onClickEvent(v);
	switch(v.getId()) {
		case R.id.nav_left_bt:
			this.onBackPressed();
			break;
		case R.id.nav_right_tv: // finish
			Intent data = new Intent();
			// In multi-pick, RESULT_OK is returned even when nothing is selected, giving an empty
			// all_path array.
			if (action.equalsIgnoreCase(ACTION_MULTIPLE_PICK)) {
				
				ArrayList<CustomGallery> dataT = adapter.getSelected();
				String[] allPath = new String[dataT.size()];
				int[] ids = new int[dataT.size()];

				for (int i = 0; i < allPath.length; i++) {
					allPath[i] = dataT.get(i).sdcardPath;
					ids[i] = dataT.get(i).id;
				}

				data.putExtra("all_path", allPath);
				data.putExtra("ids", ids);
				setResult(Activity.RESULT_OK, data);
			} else if (action.equalsIgnoreCase(ACTION_PICK)) {

				ArrayList<CustomGallery> dataT = adapter.getSelected();
				// In single pick, no result is set when nothing is selected, so the caller gets
				// the default result.
				if(dataT.size() > 0){
					String single_path = dataT.get(0).sdcardPath;
					data.putExtra("single_path", single_path);
					setResult(Activity.RESULT_OK, data);
				}
				
				// Only when the caller passed flag_change_bg: the chosen path is stored and
				// ScheduleActivity is brought forward with CLEAR_TOP. The stored position "-1" is
				// written alongside the path.
				if(!TextUtils.isEmpty(flagChangeBg) && dataT.size() > 0) {
					data.setClassName(CustomGalleryActivity.this, "com.selrivo.youpu.app.schedule.ScheduleActivity");
					SharedPreferencesUtil.saveString(CustomGalleryActivity.this, "sd_card_path", dataT.get(0).sdcardPath);
					SharedPreferencesUtil.saveString(CustomGalleryActivity.this, "schedule_bg_pos", "-1");
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(data);
				}
				
			}
			// The screen always closes on the finish button, whatever the outcome.
			finish();
			break;
	    default:
	    	 break;
	}
	
}
}
