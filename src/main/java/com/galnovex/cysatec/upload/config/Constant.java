package com.galnovex.cysatec.upload.config;

/**
 * Constant definition
 */
public class Constant {
	// Upload picture resultcode
	public static final int UPLOADIMG_FAILED = 0x61;
	/**
	 * Result codes for upload progress, 0x60 to 0x64, sent as Handler message codes.
	 */
	public static final int UPLOADIMG_FINISH = 0x62;
	public static final int UPLOADIMG_START = 0x63;
	public static final int UPLOADIMG_SUCCED = 0x64;
	public static final int UPLOADIMG_TOSAVE = 0x60;

	// Picture upload status
	public static final int STATU_IMG_UPLOAD_SUCCED = 0x04;
	/**
	 * Success code used by TaskDetailImageUploadTask; NightImageUploadTask reports with
	 * STATU_IMG_UPLOAD_SUCCED.
	 */
	public static final int STATU_IMG_UPLOAD_SUCCED_DANG = 0x28;
	
	// Maximum number of pictures
	public static final int ImgLimit = 30;
	
	public static final String P_USER_PICTUREURL = "userPictureurl";
	public static final String P_ACCOUNT_ID = "accountId";
	
	/**
	 * Request and result codes for the night image screen.
	 */
	public static final int REQUESTCODE_NIGHTIMG = 0x50;
	public static final int RESULTCODE_NIGHTIMG = 0x51;
}
