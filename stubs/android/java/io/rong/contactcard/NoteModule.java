// Stand-in for the chat SDK (io.rong, not served): the note entry of the chat input panel.
package io.rong.contactcard;

import io.rong.imkit.IExtensionModule;

public class NoteModule implements IExtensionModule {
}
