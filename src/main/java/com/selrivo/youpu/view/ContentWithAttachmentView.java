package com.selrivo.youpu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.attachment.AttachmentDeletableAdapter;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.FvExtData;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

import java.io.File;
import java.util.List;

/**
 * Text editor with a swipe-to-delete attachment list, character counter, "@" and "#" triggers, and
 * tracking of removed server attachments.
 */
public class ContentWithAttachmentView extends LinearLayout implements
        TextWatcher, View.OnClickListener {
    EditText contentEt;
    private SwipeListView attachmentLv;
    private AttachmentDeletableAdapter attachmentAdapter;
    private String deleteAttachmentIds;

    private boolean showTextNumIndicator;
    private TextView textNumIndicatorTv;

    /**
     * A limit of 0 or less turns off the length check in insertTextInEditor.
     */
    private int maxContentLength = 400;

    /**
     * Baseline text used by isModified; only setContent updates it.
     */
    private String contentCopy = "";

    public ContentWithAttachmentView(Context context) {
        super(context);
        init(context);
    }

    public ContentWithAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public ContentWithAttachmentView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void hideContentEt() {
        if (null != contentEt) {
            contentEt.setVisibility(GONE);
        }
    }

    public void setContentHint(String hint) {
        if (null != contentEt) {
            contentEt.setHint(hint);
        }
    }

    public void setContentEditable(boolean editable) {
        if (null != contentEt) {
            contentEt.setFocusable(editable);
            contentEt.setFocusableInTouchMode(editable);
        }
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.attchment_with_content,
                this, true);

        contentEt = (EditText) findViewById(R.id.content);
        contentEt.addTextChangedListener(this);
        attachmentLv = (SwipeListView) findViewById(R.id.attachment_lv);
        View divider = LayoutInflater.from(context).inflate(
                R.layout.list_divider, attachmentLv, false);
        attachmentLv.addHeaderView(divider);
        View divider2 = LayoutInflater.from(context).inflate(
                R.layout.list_divider, attachmentLv, false);
        attachmentLv.addFooterView(divider2);
        attachmentAdapter = new AttachmentDeletableAdapter(context);
        attachmentAdapter.setOnDeleteClickListener(this);
        attachmentLv.setAdapter(attachmentAdapter);

        textNumIndicatorTv = (TextView) findViewById(R.id.text_num_indicator);
    }

    public void setOnContentChangeWatcher(OnContentChangeWatcher watcher) {
        contentChangeWatcher = watcher;
    }

    public Editable getContent() {
        return contentEt.getText();
    }

    /**
     * Records the text as the unmodified baseline before showing it.
     */
    public void setContent(CharSequence content) {
        contentCopy = content.toString();
        contentEt.setText(content);
    }

    public void setHint(String hint) {
        contentEt.setHint(hint);
    }

    /**
     * Also caps typing with a LengthFilter and resets the counter to the full limit.
     */
    public void setMaxLength(int maxLength) {
        maxContentLength = maxLength;
        textNumIndicatorTv.setText(String.valueOf(maxLength));
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEt.setFilters(filters);
    }

    /**
     * Passing false only stops counter updates; a visible counter stays shown.
     */
    public void showTextNumIndicator(boolean show) {
        showTextNumIndicator = show;
        if (show) {
            textNumIndicatorTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text that would push past the limit is dropped whole, not trimmed; e.g. limit 400, 398 chars
     * plus a 3-char token inserts nothing.
     */
    public void insertTextInEditor(String text) {
        Editable content = contentEt.getText();
        if (maxContentLength <= 0
                || content.length() + text.length() <= maxContentLength) {
            int start = contentEt.getSelectionStart();
            content.insert(start, text);
            // The whole content is re-parsed so face tokens render as images, which replaces the
            // text and moves the cursor, hence the explicit setSelection.
            CharSequence faceStr = ContentParser.getInstance().parsorContent(
                    content.toString(), getContext(), false, null, null, null);
            contentEt.setText(faceStr);
            contentEt.setSelection(start + text.length());
        }
    }

    /**
     * Deletes one character before the cursor, or a whole bracketed token when the cursor sits
     * right after "]".
     */
    public void deleteEditTextCharSequence() {
        Editable content = contentEt.getText();
        int start = contentEt.getSelectionStart();
        if (start>0){
            String sub = content.toString().substring(0, start);
            if (!TextUtils.isEmpty(sub)) {
                int pos = sub.lastIndexOf("[");
                // a "]" just before the cursor closes a "[...]" token, removed as a whole
                if (sub.lastIndexOf("]") == start - 1 && pos != -1) {
                    content.delete(pos, start);
                } else {
                    content.delete(start - 1, start);
                }
            }
        }


    }

    public void addAttachment(List<MemailFile> attachments) {
        attachmentAdapter.addData(attachments);
        Util.setListViewHeightBasedOnChildren(attachmentLv);
        contentEt.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addAttachment(MemailFile attachment) {
        attachmentAdapter.addItem(attachment);
        Util.setListViewHeightBasedOnChildren(attachmentLv);
        contentEt.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Id 0 marks a local file not yet on the server; the size is read from disk now.
     */
    public void addAttachment(String filePath, int type) {
        File file = new File(filePath);
        attachmentAdapter.addItem(new MemailFile(0, file.getName(), filePath,
                file.length(), type));
        Util.setListViewHeightBasedOnChildren(attachmentLv);
        contentEt.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addAttachment(String filePath, int type, FvExtData fvData) {
        File file = new File(filePath);
        attachmentAdapter.addItem(new MemailFile(0, file.getName(), filePath,
                file.length(), type, fvData));
        Util.setListViewHeightBasedOnChildren(attachmentLv);
        contentEt.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addAttachment(String[] filePaths, int type) {
        for (String filePath : filePaths) {
            addAttachment(filePath, type);
        }
    }

    public List<MemailFile> getAttachments() {
        return attachmentAdapter.getData();
    }

    public String[] getAttachmentPaths() {
        String[] attachments = new String[attachmentAdapter.getCount()];
        for (int i = 0; i < attachmentAdapter.getCount(); i++) {
            attachments[i] = attachmentAdapter.getItem(i).getFilepath();
        }
        return attachments;
    }

    OnContentChangeWatcher contentChangeWatcher;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions are checked; the text from start to the end must be exactly "@" or "#",
        // so typing mid-text only triggers when nothing follows.
        if (count != 0) {
            String inputString = s.toString().substring(start);
            if (inputString.equals("@")) {
                // Removing the trigger character is posted because the Editable must not be edited
                // inside its own change callback.
                contentEt.post(new Runnable() {
                    @Override
                    public void run() {
                        contentEt.getText().delete(start, s.toString().length());
                    }
                });
                if (contentChangeWatcher != null) {
                    contentChangeWatcher.processAt();
                }
            } else if (inputString.equals("#")) {
                contentEt.post(new Runnable() {
                    @Override
                    public void run() {
                        contentEt.getText().delete(start, s.toString().length());
                    }
                });
                if (contentChangeWatcher != null) {
                    contentChangeWatcher.processTopic();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  int count, int after) {
        final String content = s.toString();
        // Only pure deletions are handled: removing the space ending an "@name " mention removes
        // the whole mention.
        if (after == 0) {
            String inputString = content.substring(start, start + count);
            if (inputString.equals(" ")) {
                final int lastAtIndex = content.lastIndexOf("@");
                if (lastAtIndex != -1) {
                    final int endChar = content.indexOf(" ", lastAtIndex);
                    // The space must be the first one after the last "@", so only the most recent
                    // mention is removed this way.
                    if (endChar != -1 && endChar == start) {
                        // check if space belongs to "@"
                        contentEt.post(new Runnable() {
                            @Override
                            public void run() {
                                contentEt.getText().delete(lastAtIndex,
                                        endChar);
                                int deleteIndex = ContentParser.getAtIndex(
                                        content, start);
                                if (contentChangeWatcher != null) {
                                    contentChangeWatcher.atDelete(deleteIndex);
                                }
                            }
                        });
                    }

                }

            } else if (inputString.equals("#")) {
                // Deleting "#" removes back to the first "#" in the text, not the nearest one.
                int lastAtIndex = content.substring(0, start).indexOf("#");
                if (lastAtIndex != -1) {
                    contentEt.post(new Runnable() {
                        @Override
                        public void run() {
                            contentEt.getText().delete(lastAtIndex, start);
                            int deleteIndex = ContentParser.getTopicIndex(
                                    content, start);
                            if (contentChangeWatcher != null) {
                                contentChangeWatcher.topicDelete(deleteIndex);
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counter shows remaining characters, e.g. limit 400 with 120 typed shows 280.
        if (showTextNumIndicator) {
            textNumIndicatorTv.setText(String.valueOf(maxContentLength
                    - s.length()));
        }
    }

    /**
     * The tag holds the row position; removed rows backed by "http:" paths add their id to a
     * comma-separated list so the server copy can be deleted later.
     */
    @Override
    public void onClick(View v) {
    	NBSEventTrace.onClickEvent(v);
        int position = Integer.valueOf(String.valueOf(v.getTag()));
        MemailFile record = attachmentAdapter.getItem(position);
        if (record.getFilepath().startsWith("http:")) {
            if (!TextUtils.isEmpty(deleteAttachmentIds)) {
                deleteAttachmentIds += ("," + record.getId());
            } else {
                deleteAttachmentIds = String.valueOf(record.getId());
            }
        }
        attachmentLv.hiddenRight(position);
        attachmentAdapter.deleteItem(position);
        Util.setListViewHeightBasedOnChildren(attachmentLv);
        // With no attachments left the editor grows to fill the view.
        if (attachmentAdapter.getCount() == 0) {
            contentEt.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            attachmentLv.hiddenRight(position + 1);
        }
    }

    public interface OnContentChangeWatcher {
        void processAt();

        void processTopic();

        void atDelete(int position);

        void topicDelete(int position);
    }

    public String getDeleteAttachmentIds() {
        return deleteAttachmentIds;
    }

    /**
     * Modified if text differs from the baseline, any server attachment was removed, or any
     * attachment is local, i.e. not "http"-prefixed.
     */
    public boolean isModified() {
        if (!contentEt.getText().toString().equals(contentCopy)) {
            return true;
        } else if (!TextUtils.isEmpty(deleteAttachmentIds)) {
            return true;
        } else {
            for (MemailFile attachment : attachmentAdapter.getData()) {
                if (!attachment.getFilepath().startsWith("http")) {
                    return true;
                }
            }
        }
        return false;
    }

}
