// Stand-in for the chat SDK (io.rong, not served): the base of every message content.
package io.rong.imlib.model;

public abstract class MessageContent {
}
