// Stand-in for the chat SDK (io.rong, not served): told the unread count.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
