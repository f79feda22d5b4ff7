/*
 * Holds one message: a raw phone-number byte array, text content, a sent flag, an optional IP and
 * a millisecond timestamp. The content can be encoded as UTF-8 either whole or split into chunks
 * no longer than Packets.MAX_BUFFER_LENGTH, and the timestamp can be rendered as a compact digit
 * string.
 */
package com.cylavik.socket.client.mms;

import com.cylavik.socket.client.packet.Packets;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

public class Mms {
    private boolean isSend;
    /**
     * Kept as bytes rather than a String; toString decodes it with the platform default charset.
     */
    private byte[] mPhoneNum;
    private String mContent;
    private String mIp;
    /**
     * -1 marks an unknown date, for which getDateString returns null; the constructor always
     * overwrites this initial value.
     */
    private long mDate = -1;

    public Mms(byte[] phoneNum, long date, String content, boolean isSend) {
        mPhoneNum = phoneNum;
        mContent = content;
        this.isSend = isSend;
        mDate = date;
    }

    public String getContent() {
        return mContent;
    }

    public byte[] getPhoneNum() {
        return mPhoneNum;
    }

    public String getIp() {
        return mIp;
    }

    /**
     * The IP is set only after construction and stays null until this is called.
     */
    public void setIp(String mSocket) {
        this.mIp = mSocket;
    }

    public boolean isSend() {
        return isSend;
    }

    public long getDate() {
        return mDate;
    }

    /**
     * Formats in the device's default time zone as 14 digits, year through seconds, with no
     * separators.
     */
    public String getDateString() {
        if (mDate == -1) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(calendar.getTime());
    }

    /**
     * Each chunk is exactly MAX_BUFFER_LENGTH bytes except the last, which holds the remainder;
     * with a limit of 100, 250 bytes give 100, 100 and 50. Splitting is by bytes, so a multi-byte
     * UTF-8 character can straddle two chunks.
     */
    public LinkedList<byte[]> getMmsListPackets() {
        byte[] data;
        try {
            data = mContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        LinkedList<byte[]> ll = new LinkedList<>();

        int i = 0;
        // Strict > stops an exact multiple from adding an empty chunk: 200 bytes with a limit of
        // 100 stop at i = 1, and the last chunk holds 100 bytes.
        while (data.length > Packets.MAX_BUFFER_LENGTH * (i + 1)) {
            byte[] dd = new byte[Packets.MAX_BUFFER_LENGTH];
            System.arraycopy(data, i * Packets.MAX_BUFFER_LENGTH, dd, 0, Packets.MAX_BUFFER_LENGTH);
            ll.addLast(dd);
            i++;
        }

        // The final chunk is always added, so empty content still yields one zero-length chunk.
        byte[] lastL = new byte[data.length - (i * Packets.MAX_BUFFER_LENGTH)];
        System.arraycopy(data, i * Packets.MAX_BUFFER_LENGTH, lastL, 0, data.length - (i * Packets.MAX_BUFFER_LENGTH));
        ll.addLast(lastL);
        return ll;

    }


    /**
     * Returns the same bytes as the chunks of getMmsListPackets joined together; null only if
     * UTF-8 encoding fails.
     */
    public byte[] getContentBuffer() {
        try {
            return  mContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if mPhoneNum or mContent is null.
        return "phoneNum=" + new String(mPhoneNum) + "   content="
                + new String(mContent) + "   date=" + mDate;
    }
}
