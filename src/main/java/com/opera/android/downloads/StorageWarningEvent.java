/*
 * Immutable low-storage warning that names either a file or a download, with an optional category
 * and byte counts. The two factory methods fill in just one source, leave category null and set
 * both byte counts to -1.
 */
package com.opera.android.downloads;

import unnamed.DownloadStatus;
import unnamed.EnumCode;
import unnamed.ValueEnum2;

public class StorageWarningEvent {
    public final DownloadStatus file;
    public final EnumCode download;
    public final ValueEnum2 category;
    public final long availableBytes;
    public final long thresholdBytes;

    public StorageWarningEvent(DownloadStatus file, EnumCode download, ValueEnum2 category, long availableBytes, long thresholdBytes) {
        this.file = file;
        this.download = download;
        this.category = category;
        this.availableBytes = availableBytes;
        this.thresholdBytes = thresholdBytes;
    }

    public static StorageWarningEvent fromFile(DownloadStatus file) {
        return new StorageWarningEvent(file, null, null, -1, -1);
    }

    public static StorageWarningEvent fromDownload(EnumCode download) {
        return new StorageWarningEvent(null, download, null, -1, -1);
    }
}
