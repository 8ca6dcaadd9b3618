// Stand-in for the chat SDK (io.rong, not served): the kit's image loader; the app loads its avatars itself, so there is nothing to cancel.
package io.rong.imageloader.core;

import android.widget.ImageView;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void cancelDisplayTask(ImageView imageView) {
    }
}
