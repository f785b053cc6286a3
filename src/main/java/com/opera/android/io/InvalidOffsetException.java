package com.opera.android.io;

import java.io.IOException;

/** Thrown when a file is opened for writing at an offset past its current end. */
public class InvalidOffsetException extends IOException {
    public InvalidOffsetException() {
        super("Invalid offset");
    }
}
