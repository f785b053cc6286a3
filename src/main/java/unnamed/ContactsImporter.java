package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ContactsImporter {
    public final Context context;
    public ExecutorService executor;
    public Future<ImportResult> pendingImport;

    public static final class ImportResult {
        public final String encodedContacts;

        public ImportResult(String encodedContacts, long j) {
            this.encodedContacts = encodedContacts;
        }
    }

    public ContactsImporter(Context context) {
        this.context = context;
    }

    /**
     * Only the first call starts an import. While pendingImport is set, later calls return that
     * same Future, even once it is done.
     */
    public final Future<ImportResult> startImport() {
        MainThread.init();
        if (this.pendingImport == null) {
            if (this.executor == null) {
                // A single worker thread is created lazily, so imports run one at a time away from
                // the caller.
                this.executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("contacts-importer", 10));
            }
            this.pendingImport = this.executor.submit(new Callable() {
                @Override // java.util.concurrent.Callable
                public Object call() throws Exception {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ContactReader contactReader = new ContactReader(ContactsImporter.this.context);
                    List<Contact> list;
                    try {
                        list = contactReader.queryContacts();
                    } catch (Exception unused) {
                        list = Collections.emptyList();
                    }
                    // The serialized contacts are URL-encoded as UTF-8.
                    String encode = URLEncoder.encode(Contact.toJson(list), "utf-8");
                    // The second argument is the elapsed uptime of the import, in milliseconds.
                    return new ImportResult(encode, SystemClock.uptimeMillis() - uptimeMillis);
                }
            });
        }
        return this.pendingImport;
    }
}
