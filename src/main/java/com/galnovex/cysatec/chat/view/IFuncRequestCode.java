package com.galnovex.cysatec.chat.view;

/**
 * 选择 相片/拍照/裁剪 回调的Id
 */
public interface IFuncRequestCode {
    /**
     * Request codes must differ so the result handler can tell album, camera and crop apart.
     */
    int REQUEST_CODE_HEAD_ALBUM=1001;
    int REQUEST_CODE_HEAD_CAMERA=1002;
    int REQUEST_CODE_HEAD_CROP=1003;
}
