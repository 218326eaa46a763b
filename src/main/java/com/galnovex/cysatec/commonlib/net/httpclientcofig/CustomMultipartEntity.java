package com.galnovex.cysatec.commonlib.net.httpclientcofig;

import com.galnovex.cysatec.commonlib.net.helper.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Reports upload progress by counting the bytes the multipart body writes.
 */
public class CustomMultipartEntity extends MultipartEntity {

    private ProgressListener mListener;
    private long mTotalSize;

    /**
     * No listener, so writing counts nothing.
     */
    public CustomMultipartEntity() {
        super();
    }

    public CustomMultipartEntity(final ProgressListener listener,
                                 long totalSize) {
        super();
        this.mListener = listener;
        this.mTotalSize = totalSize;
    }

    public CustomMultipartEntity(final HttpMultipartMode mode,
                                 final ProgressListener listener, int totalSize) {
        super(mode);
        this.mListener = listener;
        this.mTotalSize = totalSize;
    }

    /**
     * Total size stays 0 here, so listeners get a total of 0 throughout.
     */
    public CustomMultipartEntity(HttpMultipartMode mode, final String boundary,
                                 final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.mListener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A fresh counter per call means each write of the body restarts from 0.
        super.writeTo(new CountingOutputStream(outstream, this.mListener, this.mTotalSize));
    }

    /**
     * Counts bytes passed through, calling the listener after each write.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private ProgressListener listener;
        private long transferred;
        private long mTotalSize;

        public CountingOutputStream(final OutputStream out) {
            super(out);
        }

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener, long totalSize) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            this.mTotalSize = totalSize;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Progress is reported only after the underlying write succeeds, so the count never
            // runs ahead of the data sent.
            out.write(b, off, len);
            if (this.listener != null) {
                // Counts len per block call; the listener fires once per block, not per byte.
                this.transferred += len;
                this.listener.processing(this.transferred, this.mTotalSize);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            if (this.listener != null) {
                this.transferred++;
                this.listener.processing(this.transferred, this.mTotalSize);
            }
        }

    }

}
