package com.galnovex.cysatec.chat.util;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYMessagePubContent;

/**
 * 类描述：消息内容处理类
 */
public class IMMessageUtil {
    public static CharSequence genChatContent(Context context, YYMessageContent messageContent) {
        return genChatContent(context, messageContent, true);
    }

    public static CharSequence genChatContent(Context context, YYMessageContent messageContent, boolean startEmoji) {
        CharSequence content = "";
        if (messageContent == null) {
            return content;
        }

        // The numeric type codes come from the IM SDK; each comment names the kind of content it
        // marks.
        switch (messageContent.getType()) {

            case 64: // voice
                content = context.getString(R.string.chat_type_voice);
                break;
            case 8: // picture
                content = context.getString(R.string.chat_type_picture);
                break;
            case 128: // location
                content = context.getString(R.string.chat_type_gps);
                break;
            case 32: // public account content list
                // Uses the title of the first entry that shows a cover picture; if no entry does,
                // the summary stays "".
                for (YYMessagePubContent messagePubContent : messageContent.getPubContentMap()) {
                    if(messagePubContent.isShowCoverPic()){
                        content= messagePubContent.getTitle();
                        break;
                    }
                }
                break;
            case 2: // text
                if(startEmoji) {
                    content = EmojiUtil.convertNormalStringToSpannableString(context, messageContent.getMessage());
                } else {
                    content = messageContent.getMessage();
                }
                break;
            case 16: // single public content
                // Throws if a single public message carries no pub content.
                content = messageContent.getMessagePubContent().getTitle();
                break;
            case 4: // file
                content = context.getString(R.string.chat_type_other) + " " + messageContent.getFileName();
                break;
            default:
                break;
        }
        // Unknown types and a null message both give an empty summary rather than null.
        return content;
    }
}
