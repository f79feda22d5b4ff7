/*
 * Single callback reporting whether a date-time set request succeeded.
 */
package com.cylavik.socket.client.DataReceivers;

public interface DateTimeSetReceiverListener {
    void setTimeResult(boolean isSucess);
}
