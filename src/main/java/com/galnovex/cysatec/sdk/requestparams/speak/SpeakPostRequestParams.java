package com.galnovex.cysatec.sdk.requestparams.speak;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.sdk.requestparams.parent.BaseBuilder;
import com.galnovex.cysatec.sdk.requestparams.parent.CKRequestParams;
import com.galnovex.cysatec.speak.post.MemailFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发表分享需要上传文件, 因此暴露一个外层的便捷方法
 */
public class SpeakPostRequestParams extends CKRequestParams {

    protected SpeakPostRequestParams(Builder builder) {
        super(builder);
    }

    @Override
    public String getUrl() {
        return getUrl(R.string.speak_post);
    }

    @Override
    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    /**
     * Multi-file uploads are sent under this bracketed field name so the server receives them as
     * an array.
     */
    @Override
    public String getUploadFileToServerParamName() {
        return "file[]";
    }

    public static class Builder extends BaseBuilder<SpeakPostRequestParams> {

        public Builder(Context mContext) {
            super(mContext);
        }

        /**
         * Only each MemailFile's path is kept; a null list throws, and existence of the files is
         * not checked here.
         */
        public Builder setUploadMeailFileList(List<MemailFile> fileList) {
            List<File> files = new ArrayList<>();
            for (MemailFile memailFile : fileList) {
                File file = new File(memailFile.getFilepath());
                files.add(file);
            }
            // Replaces any list set earlier rather than appending to it.
            setUploadFileList(files);
            return this;
        }

        @Override
        public SpeakPostRequestParams build() {
            return new SpeakPostRequestParams(this);
        }
    }
}
