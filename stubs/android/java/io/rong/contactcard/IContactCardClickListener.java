// Stand-in for the chat SDK (io.rong, not served): told when a contact card in a chat is tapped.
package io.rong.contactcard;

import android.view.View;

import io.rong.contactcard.message.ContactMessage;

public interface IContactCardClickListener {
    void onContactCardClick(View view, ContactMessage message);
}
