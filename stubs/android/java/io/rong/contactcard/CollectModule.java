// Stand-in for the chat SDK (io.rong, not served): the collect entry of the chat input panel; collecting itself runs through the app's long click.
package io.rong.contactcard;

import io.rong.imkit.IExtensionModule;

public class CollectModule implements IExtensionModule {
}
