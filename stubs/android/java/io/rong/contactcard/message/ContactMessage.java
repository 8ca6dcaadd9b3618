// Stand-in for the chat SDK (io.rong, not served): a contact card message.
package io.rong.contactcard.message;

import io.rong.imlib.model.MessageContent;

public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;

    public static ContactMessage obtain(String id, String name, String imgUrl) {
        ContactMessage message = new ContactMessage();
        message.id = id;
        message.name = name;
        message.imgUrl = imgUrl;
        return message;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
