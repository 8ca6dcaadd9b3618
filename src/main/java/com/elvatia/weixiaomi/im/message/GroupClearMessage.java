package com.elvatia.weixiaomi.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * 群聊天记录清空通知
 */
public class GroupClearMessage extends MessageContent {
}
