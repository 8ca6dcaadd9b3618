/*
 * Holds the target id and Rong IM conversation type naming one conversation.
 */
package com.elvatia.weixiaomi.bean.message;

import io.rong.imlib.model.Conversation;

public class ConversationRecord {
    public String targetId;
    public Conversation.ConversationType conversationType;
}
