// Stand-in for the chat SDK (io.rong, not served): a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
    }
}
