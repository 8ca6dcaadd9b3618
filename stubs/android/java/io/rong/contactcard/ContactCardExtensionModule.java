// Stand-in for the chat SDK (io.rong, not served): the contact-card module: card messages, and what a tap on one does.
package io.rong.contactcard;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IExtensionModule;
import io.rong.imlib.RongIMClient;

public class ContactCardExtensionModule implements IExtensionModule {
    private final IContactCardInfoProvider provider;
    private final IContactCardClickListener clickListener;

    public ContactCardExtensionModule(IContactCardInfoProvider provider, IContactCardClickListener clickListener) {
        this.provider = provider;
        this.clickListener = clickListener;
        RongIMClient.registerMessageType("RC:CardMsg", ContactMessage.class);
    }

    public IContactCardClickListener getClickListener() {
        return clickListener;
    }
}
