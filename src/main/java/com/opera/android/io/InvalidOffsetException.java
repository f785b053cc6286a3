package com.opera.android.io;

/**
 * Thrown when a file is opened for writing at an offset that does not fit the file's current
 * length, so the write cannot continue where an earlier one stopped.
 */
public class InvalidOffsetException extends Exception {
    public InvalidOffsetException() {
        super();
    }
}
