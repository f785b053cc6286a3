/*
 * Mutable data holder for a report, filled by one of three constructors: a file with a download
 * callback, a detail string with a result callback, or a code and kind with a result callback.
 * Fields that a constructor doesn't take keep their defaults, null or 0.
 */
package unnamed;

import java.io.File;

public class ReportPayload {

    public int code;
    public String name;
    public int flags;
    public ResultCallback4 config;
    public ReportKind kind;
    public File file;
    public DownloadCallback metadata;
    public String detail;

    public ReportPayload(final String name, final int flags, final File file, final DownloadCallback metadata) {
        this.name = name;
        this.flags = flags;
        this.file = file;
        this.metadata = metadata;
    }

    public ReportPayload(final String name, final int flags, final String n, final ResultCallback4 config){
        this.name = name;
        this.flags = flags;
        this.detail = n;
        this.config = config;
    }

    public ReportPayload(final String name, final int flags, final ResultCallback4 config, final int n, final ReportKind kind) {
        this.name = name;
        this.flags = flags;
        this.config = config;
        this.code = n;
        this.kind = kind;
    }

    /**
     * Either GENERIC or REPORT; only the third constructor sets it.
     */
    public enum ReportKind{

        GENERIC,
        REPORT;

        private ReportKind() {
        }
    }

}
