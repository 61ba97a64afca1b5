/*
 * Pairs an error code with its message. The constructor sets both, and the public fields stay
 * writable afterwards.
 */
package com.dravano.platform.entity;

public class ErrorItem {
    public int errorCode;
    public String errorMessage;

    public ErrorItem(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
