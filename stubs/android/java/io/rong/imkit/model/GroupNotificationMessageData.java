// Stand-in for the chat SDK (io.rong, not served): the data of a group notification.
package io.rong.imkit.model;

import java.util.List;

public class GroupNotificationMessageData {
    private List<String> targetUserIds;

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }
}
