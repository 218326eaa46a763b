package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.download.DownloadReportUtil;
import com.galnovex.cysatec.daily.custom.RefFile;
import com.galnovex.cysatec.daily.custom.ReportFilePreviewActivity;

import java.io.File;
import java.util.List;

/**
 * Shows attachments: images fill iv_image_all, and other files show a name and an icon in
 * rl_wenjian.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private List<RefFile> mDatas;
	private Context context;

	/**
	 * The list is held by reference, not copied, so outside changes need a notify call; a null
	 * list makes getItemCount throw.
	 */
	public GalleryAdapter(Context context, List<RefFile> datats) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final RefFile refFile = mDatas.get(position);
		if (refFile != null) {
			if (refFile.isImgFlag()) {
				// Both branches set visibility, so a recycled holder never shows both the image
				// and the file layouts.
				ImageLoader.getInstance().displayImage(refFile.getPath(), viewHolder.iv_image_all, BaseApplication.getInstance().options_customer_map_bg);
				viewHolder.iv_image_all.setVisibility(View.VISIBLE);
				viewHolder.rl_wenjian.setVisibility(View.GONE);
			}else {
				viewHolder.name.setText(refFile.getName());
				ImageLoader.getInstance().displayImage(refFile.getImgPath(), viewHolder.iv_image, BaseApplication.getInstance().options_customer_map_bg);
				viewHolder.iv_image_all.setVisibility(View.GONE);
				viewHolder.rl_wenjian.setVisibility(View.VISIBLE);
			}

			viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(refFile.isImgFlag()) {
						Intent intent = new Intent(context,ReportFilePreviewActivity.class);
						intent.putExtra("key_report_file_preview",refFile);
						context.startActivity(intent);
					} else {
						//打开文件
						String path= Environment.getExternalStorageDirectory().getPath()+"/galnovex/file"+"/"+refFile.getName();
						File file=new File(path);
						if (file.exists()){
							DownloadReportUtil.openFile(context,file);
						} else {
							//下载文件
							DownloadReportUtil.downloadFile(context,refFile);
						}
					}
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = mInflater.inflate(R.layout.report_assort_item,
				viewGroup, false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name_assort);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
			iv_image_all = (ImageView) itemView.findViewById(R.id.iv_image_all);
			rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
			rl_wenjian = (RelativeLayout) itemView.findViewById(R.id.rl_wenjian);
		}

		TextView name;
		ImageView iv_image;
		ImageView iv_image_all;
		RelativeLayout rl_content;
		RelativeLayout rl_wenjian;
	}
}
