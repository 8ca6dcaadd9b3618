package com.elvatia.weixiaomi.im.message;

import io.rong.imlib.model.MessageContent;

/**
 * 入群申请通知
 */
public class GroupApplyMessage extends MessageContent {
}
