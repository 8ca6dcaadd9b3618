// Stand-in for the chat SDK (io.rong, not served): the kit's context, with its own event bus.
package io.rong.imkit;

import org.greenrobot.eventbus.EventBus;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();
    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
