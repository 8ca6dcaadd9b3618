// Stand-in for the chat SDK (io.rong, not served): a place message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;

    public String getPoi() {
        return poi;
    }
}
