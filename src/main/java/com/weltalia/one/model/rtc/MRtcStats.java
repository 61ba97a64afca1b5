package com.weltalia.one.model.rtc;

/**
 * Call statistics of a left channel, converted from the RTC engine's RtcStats.
 */
public class MRtcStats {
    private int totalDuration;
    private long txBytes;
    private long rxBytes;
    private int users;
}
