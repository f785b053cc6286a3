package com.opera.android.file_sharing.model;

import unnamed.FileHashType;
import unnamed.TokenRef;

/**
 * Transfer state of one file: bytes exchanged so far out of its size.
 */
public class FileHashData {
    public TokenRef fileUri;
    public long fileSize;
    public long exchangedBytes;
    public boolean completed;
    /** True for a file this device sent, false for one it received. */
    public boolean sent;
    public long durationMs;
    public FileHashType type;
}
