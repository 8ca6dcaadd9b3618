// Stand-in for the chat SDK (io.rong, not served): where the contact-card module gets its contacts.
package io.rong.contactcard;

import java.util.List;

import io.rong.imlib.model.UserInfo;

public interface IContactCardInfoProvider {
    void getContactAllInfoProvider(IContactCardInfoCallback callback);

    void getContactAppointedInfoProvider(String userId, String name, String portrait, IContactCardInfoCallback callback);

    interface IContactCardInfoCallback {
        void getContactCardInfoCallback(List<? extends UserInfo> list);
    }
}
