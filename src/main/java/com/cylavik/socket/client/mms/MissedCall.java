/*
 * Plain holder for a missed call: a number string and a long timestamp, both fixed at construction
 * and returned unchanged.
 */
package com.cylavik.socket.client.mms;

public class MissedCall {
    private String number;
    private long dateMs;

    public MissedCall(String number, long date) {
        this.number = number;
        this.dateMs = date;
    }

    public String getNumber() {
        return number;
    }

    public long getDateMs() {
        return dateMs;
    }
}
