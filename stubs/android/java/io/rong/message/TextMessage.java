// Stand-in for the chat SDK (io.rong, not served): a text message.
package io.rong.message;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK's, it has no extra field and no encode method.
 */
public class TextMessage extends MessageContent {
    private String content;
    private MentionedInfo mentionedInfo;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

}
