// Stand-in for the chat SDK (io.rong, not served): a picture message, by the picture's address.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private String mediaUrl;

    public Uri getMediaUrl() {
        return mediaUrl == null ? null : Uri.parse(mediaUrl);
    }
}
