/*
 * Serializable holder for order timing data: a countdown, a message, a card-reduction time, a
 * status string and a tips time, each with a getter and setter. The match-notice factory in
 * TalkChannelInfo stores an instance of this class as its orderData.
 */
package com.weltalia.one.model.chat;

import java.io.Serializable;

public class OrderDataInfo implements Serializable{

    /**
     * The long fields carry no unit in this code and stay 0 until set.
     */
    private long countdown;
    private String msg;
    private long reduceCardTime;
    private String status;
    private long tipsTime;

    public long getCountdown() {
        return countdown;
    }

    public String getMsg() {
        return msg;
    }

    public long getReduceCardTime() {
        return reduceCardTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReduceCardTime(long reduceCardTime) {
        this.reduceCardTime = reduceCardTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }
}
