// Stand-in for the chat SDK (io.rong, not served): a module of the chat input panel.
package io.rong.imkit;

public interface IExtensionModule {
}
