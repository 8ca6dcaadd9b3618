// Stand-in for the chat SDK (io.rong, not served): a contact card message.
package io.rong.contactcard.message;

import io.rong.imlib.model.MessageContent;

public class ContactMessage extends MessageContent {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
