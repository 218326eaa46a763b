package com.galnovex.cysatec.bean.record;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Image path and its thumbnail path.
 */
public class File extends BaseObject {
	
	@SerializedName("ImgPath")
	public String imgPath;
	
	@SerializedName("ThumbPath")
	public String thumbPath;
}
