// Stand-in for the chat SDK (io.rong, not served): the kit's events.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {
    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }
}
