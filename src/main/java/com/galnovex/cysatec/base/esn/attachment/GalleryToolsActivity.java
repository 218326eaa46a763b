package com.galnovex.cysatec.base.esn.attachment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.adapter.GridViewAdapter;
import com.galnovex.cysatec.base.esn.model.MediaModel;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.galnovex.cysatec.base.esn.util.MediaImage;
import com.galnovex.cysatec.base.esn.util.UtlsTools;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.util.ArrayList;

/**
 * Grid picker for the images of one folder, or of the recent list. The selection is shared with
 * PreviewImageActivity through intent extras, and the chosen paths, ids and the original flag are
 * returned to the caller.
 */
public class GalleryToolsActivity extends MFragmentActivity2 implements View.OnClickListener {
    private final String  TAG                = GalleryToolsActivity.class.getSimpleName();
    private GridView      mImageGridView;
    private GridViewAdapter mImageAdapter;
    private Cursor         mImageCursor;
    private final Uri      MEDIA_EXTERNAL_CONTENT_URI  = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final String   MEDIA_DATA                  = MediaStore.Images.Media.DATA;
    private final String   MEDIA_SIZE                 = MediaStore.Images.Media.SIZE;
    private final String   MEDIA_DISPLAYNAME              = MediaStore.Images.Media.DISPLAY_NAME;
    private final String   MEDIA_TITLE                 = MediaStore.Images.Media.TITLE;
    private final String   MEDIA_DATEADD                = MediaStore.Images.Media.DATE_ADDED;
    private final String   MEDIA_WIDTH                  = MediaStore.Images.Media.WIDTH;
    private final String   MEDIA_HEIGHT                 = MediaStore.Images.Media.HEIGHT;
    private int            mDataColumnIndex;
    private int            mSizeColumnIndex;
    private int            mNameColumnIndex;
    private int            mTitleColumnIndex;
    private int            mDateColumnIndex;
    private int            mWidthColumnIndex;
    private int            mHeightColumnIndex;
    private static final int HANDLER_OK_CODE = 1;
    private TextView       preview;
    private TextView       send;
    private TextView       original;
    private TextView       allNum;
    public static final String ISORIGINAL ="is_original";
    private int            selectedSize = 0;
    private boolean        isOriginal;//是否取原图  默认是false 不取
    private NavBar         navBar;
    private String         name;
    private ArrayList<MediaModel> modelList;
    private ArrayList<MediaModel> selectedList = new ArrayList<MediaModel>();
    private String text = "确定";
    @Override
    protected void init(Bundle bundle) {
        setContentView(R.layout.tools_gallery);
        navBar    = (NavBar) findViewById(R.id.nav_bar);
        allNum      = (TextView) findViewById(R.id.all_num);
        mImageGridView = (GridView) findViewById(R.id.grid);
        preview     = (TextView) findViewById(R.id.preview);
        original     = (TextView) findViewById(R.id.original);
        send        = (TextView) findViewById(R.id.send);
              
        preview.setOnClickListener(this);
        send.setOnClickListener(this);
        original.setOnClickListener(this);
        navBar.setOnClickListener(this);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	text = extras.getString("text");
        	send.setText(text);
        	if(extras.getSerializable("select_list") != null){
        		ArrayList<MediaModel> list = (ArrayList<MediaModel>) extras.getSerializable("select_list");
                selectedList.addAll(list);
        	}
            selectedSize = extras.getInt("selected_size", 0);
            name         = extras.getString("name");
            navBar.setTitle(name);
            // Run the MediaStore query off the main thread. The handler below then builds the
            // adapter on the main thread, because only that thread may touch the views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This title selects the list of all images sorted by time; any other name is
                    // treated as a MediaStore bucket (folder) display name.
                    if ("最近浏览".equals(name)) {
                        MediaImage mediaImage = new MediaImage(context);
                        modelList = mediaImage.getAllMediaImageByTime(selectedList);
                    } else {
                        initPhoneImages(name, MEDIA_EXTERNAL_CONTENT_URI);
                    }
                    // Sent after modelList is filled, so updateView and the grid listener never
                    // see the list before the loader has finished writing it.
                    mHandler.sendEmptyMessage(HANDLER_OK_CODE);
                }
            }).start();
            
        } else {
            UtlsTools.showShortToast(this, "请重新选择文件夹");
        }
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryToolsActivity.this, PreviewImageActivity.class);
                intent.putExtra("text", text);
                intent.putExtra("selected_size", selectedSize);
                // The tapped grid position becomes the starting page, which works because the
                // preview receives the same modelList in the same order.
                intent.putExtra("image_index", position);
                intent.putExtra("list", modelList);
                intent.putExtra("selectedlist", selectedList);
                startActivityForResult(intent, 0);
            }
        });
    }
    /**
     * @param bucketName 图片文件夹名称
     * @param imagesP 图片集合
     */
    private void initPhoneImages(String bucketName,Uri imagesP) {
        modelList = new ArrayList<MediaModel>();
        try {
            String galleryName = bucketName;
            // The bucket name is bound as a query argument rather than concatenated, so quotes or
            // other SQL characters in a folder name match literally.
            String    selectionP  = "bucket_display_name = ?";
            String[]   bucketArgsP = {String.valueOf(galleryName)};
            String[]   selectionArgsP ={
                    MediaStore.Images.Media.DATA,              
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT};
            // Newest photos by DATE_TAKEN come first, so grid position 0 is the most recently
            // taken image in the folder.
            mImageCursor = getContentResolver().query(imagesP, selectionArgsP,selectionP , bucketArgsP,
                                     MediaStore.Images.Media.DATE_TAKEN + " DESC");// DATE_TAKEN 拍摄日期
            if (mImageCursor.getCount() > 0) {
                
                modelList = new ArrayList<MediaModel>();
                for (int i = 0; i < mImageCursor.getCount(); i++) {
                    mImageCursor.moveToPosition(i);
                    // Column indexes come from the cursor's projection, so reordering the
                    // projection array above does not break these reads.
                    mDataColumnIndex = mImageCursor.getColumnIndex(MEDIA_DATA);
                    mSizeColumnIndex = mImageCursor.getColumnIndex(MEDIA_SIZE);
                    mNameColumnIndex = mImageCursor.getColumnIndex(MEDIA_DISPLAYNAME);
                    mTitleColumnIndex = mImageCursor.getColumnIndex(MEDIA_TITLE);
                    mDateColumnIndex = mImageCursor.getColumnIndex(MEDIA_DATEADD);
                    mWidthColumnIndex = mImageCursor.getColumnIndex(MEDIA_WIDTH);
                    mHeightColumnIndex = mImageCursor.getColumnIndex(MEDIA_HEIGHT);
                    
                    String url = mImageCursor.getString(mDataColumnIndex);
                    long size = mImageCursor.getLong(mSizeColumnIndex);
                    String displayName = mImageCursor.getString(mNameColumnIndex);
                    String title = mImageCursor.getString(mTitleColumnIndex);
                    long dateAdd = mImageCursor.getLong(mDateColumnIndex);
                    int width = mImageCursor.getInt(mWidthColumnIndex);
                    int height = mImageCursor.getInt(mHeightColumnIndex);
                    MediaModel galleryModel = new MediaModel(url, false, title, displayName, dateAdd, size, "image/*", width, height);
                    // Rows with size 0 are skipped, so grid positions follow only the kept images,
                    // not the cursor rows.
                    if(size > 0L){
                    	// An image starts checked when its url matches any entry passed in as
                    	// "select_list", which keeps earlier picks visible after reopening a
                    	// folder.
                    	for(int J = 0; J < selectedList.size(); J++){
                    		if(selectedList.get(J).getUrl().equals(galleryModel.getUrl())){
                    			galleryModel.setChecked(true);
                    		}
                    	}
                    	modelList.add(galleryModel);
                    }
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mImageCursor != null) {
                mImageCursor.close();
            }
        }
    }
    
    public ArrayList<MediaModel> getSelected() {
        return this.selectedList;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.send) {
            // allPath and ids are parallel arrays: entry i of each describes the same selected
            // model.
            String[] allPath = new String[selectedList.size()];
            int[]ids = new int[selectedList.size()];
            for (int i = 0; i < allPath.length; i++) {
                allPath[i] = selectedList.get(i).getUrl();
                // The id is turned into a string and parsed back, so the result always carries
                // plain ints.
                ids[i] = Integer.parseInt(""+selectedList.get(i).getId());
            }
            Intent data=new Intent();//获取intent对象
            data.putExtra("all_path",allPath);//往data当中装入值
            data.putExtra("ids", ids);
            data.putExtra("is_original", isOriginal);
            setResult(RESULT_OK,data);
            finish();
        } else if(R.id.preview == v.getId()) {
            Intent intent = new Intent(this, PreviewImageActivity.class);
            intent.putExtra("selectnum", selectedList.size());
            intent.putExtra("list", modelList);
            intent.putExtra("selectedlist", selectedList);
            // The preview button always opens at the first image of the full folder list, together
            // with the current selection.
            intent.putExtra("image_index", 0);
            startActivityForResult(intent, 0);
        } else if (R.id.original== v.getId()) {
            if (!isOriginal) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.icon_checked_grey);
                    //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                original.setCompoundDrawables(drawable, null, null, null);
                isOriginal=true;
                setOriginalText(getSelectedSize());
            } else {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.icon_unchecked_ring_grey);
                    //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                original.setCompoundDrawables(drawable, null, null, null);

                isOriginal=false;
                original.setText(String.valueOf("原图"));
            }
        }else if(R.id.nav_right_tv == v.getId()) {
            finish();
        }
    }
    
    public void setOriginalText(String str) {
        original.setText(String.valueOf("原图（" + str + "）"));
    }
    /**
     * The size appears in the label only when original is on and something is selected; otherwise
     * it shows just "原图".
     */
    public void setOriginalText(int seltedListSize) {
        if (seltedListSize<=0) {
            original.setText("原图");
            return;
        }
        if (this.isOriginal) {
            original.setText(String.valueOf("原图（" + getSelectedSize() + "）"));
        } else {
            original.setText("原图");
        }
    }
    
    /**
     * Totals the sizes of checked models in this folder's list, for example checked files of 1000
     * and 2500 bytes give formatFileSize(3500). Selected images from other folders are not
     * counted.
     */
    private String getSelectedSize() {
        long totalSize=0;
        for (MediaModel mediaModel : modelList) {
            if (mediaModel!=null) {
                if (mediaModel.isChecked()) {
                    totalSize=totalSize+mediaModel.getSize();
                }
            }
        }
        return FileUtil.formatFileSize(totalSize);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If "all_path" is missing, the preview only returned an edited selection, so that
        // selection is merged here. If "all_path" is present, the preview already produced the
        // final result, so it is passed up unchanged and this screen closes.
        switch (resultCode) {
        case RESULT_OK:
            String[] allPath=data.getStringArrayExtra("all_path");
            if (allPath == null) {
                @SuppressWarnings("unchecked")
                ArrayList<MediaModel> selectedlist = (ArrayList<MediaModel>) data.getSerializableExtra("selectedlist");
                selectedSize = data.getIntExtra("selected_size", 0);
                if (selectedlist != null) {
                    // The list is replaced rather than appended to, so unchecks made in the
                    // preview also take effect here.
                    selectedList.clear();
                    selectedList.addAll(selectedlist);
                    updateMediaModels();
                    int num = getSelected().size();
                    // The send label shows the confirm text plus the count, for example "确定（3）".
                    send.setText(String.valueOf(text +"（"+num+"）"));
                    mImageAdapter.notifyDataSetChanged();
                }
                break;
            } else {
                setResult(RESULT_OK, data);
                finish();

                break;
            }
        default:
            break;
        }
    }
    /**  
     * @Description:更新MediaModels中是否被选中的状态
     */
    public void updateMediaModels() {
        // Each model is first cleared and then rechecked by url match. This makes the check marks
        // mirror selectedList exactly, at a cost of models times selections.
        for(int j = 0; j < modelList.size(); j++) {
            modelList.get(j).setChecked(false);
            for(int i = 0; i< selectedList.size(); i++) {
                if(selectedList.get(i).getUrl().equals(modelList.get(j).getUrl())) {
                    modelList.get(j).setChecked(true);
                }
            }
        }
    }
    
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case HANDLER_OK_CODE:
                updateView();
                mImageAdapter.setOnGridItemListener(new GridViewAdapter.OnGridItemListener() {
                    @Override
                    public void onItemListener(int position) {
                        // The cap is 9. It is tested against both selectedSize, which starts from
                        // the caller's "selected_size", and selectedList.size(). Only checking a
                        // new image is blocked; an already checked image can always be unchecked.
                        if(selectedSize >= 9 && modelList.get(position).isChecked()==false){
                        	modelList.get(position).setChecked(false);
                        	mImageAdapter.notifyDataSetChanged();
                            UtlsTools.showShortToast(GalleryToolsActivity.this, "最多可选择"+9+"张相片");
                        }else if(selectedList.size() >= 9 && modelList.get(position).isChecked()==false){
                        	modelList.get(position).setChecked(false);
                        	mImageAdapter.notifyDataSetChanged();
                            UtlsTools.showShortToast(GalleryToolsActivity.this, "最多可选择"+9+"张相片");
                        }else{
                        	
                        	
                        	// The checked flag is flipped first, and the new state then decides
                        	// whether the model is removed from or added to selectedList.
                        	modelList.get(position).setChecked(!(modelList.get(position).isChecked()));
                        	if(modelList.get(position).isChecked() == false) {
                        		for(int j = 0; j < selectedList.size(); j++){
                        			// Removal matches on url and stops at the first
                        			// match, so selectedSize drops by at most one per tap.
                        			if(modelList.get(position).getUrl().equals(selectedList.get(j).getUrl())) {
                        				selectedList.remove(j);
                        				selectedSize --;
                        				break;
                        			}
                        		}
                        	} else{
                        		selectedList.add(modelList.get(position));
                        		selectedSize ++;
                        	}
                        	mImageAdapter.notifyDataSetChanged();
                        	int num = getSelected().size();
                        	// With nothing selected, the send label goes back to the bare text and
                        	// the original label keeps its last value.
                        	if(num>0){
                                send.setText(String.valueOf(text +"（" + num+"）"));
                                setOriginalText(num);
                            }else{
                                send.setText(text);
                            }
                        }
                    }
                });
                
                break;
            default:
                break;
            }
        } 
    };
    
    /**
     * Runs on the main thread from the handler. The adapter shares modelList itself, so check
     * changes made later show up after notifyDataSetChanged.
     */
    private void updateView() {
        allNum.setText(String.valueOf(modelList.size() + "张照片"));
        mImageAdapter = new GridViewAdapter(GalleryToolsActivity.this, modelList);
        mImageGridView.setAdapter(mImageAdapter);
    }
    

}
