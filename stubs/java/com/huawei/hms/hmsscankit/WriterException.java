/*
 * Stand-in for Huawei's HMS Scan Kit, which no registry here serves: a code that could not be drawn.
 */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
