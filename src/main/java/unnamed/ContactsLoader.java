package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Reads the phone numbers of the device's contacts on a background thread, for pages that ask for
 * them. A load already running is shared; a finished one is read again on the next load.
 */
public class ContactsLoader {

    /** The phone numbers, comma separated and form encoded ("" when there are none). */
    public static class Result {
        public final String phoneNumbers;

        public Result(String phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
        }
    }

    public final Context context;
    public Future<Result> pendingResult;

    public ContactsLoader(Context context) {
        this.context = context;
    }

    public Future<Result> load() {
        Future<Result> pending = pendingResult;
        if (pending != null && !pending.isDone()) {
            return pending;
        }
        FutureTask<Result> task = new FutureTask<>(() -> read(new ContactReader(context).queryContacts()));
        pendingResult = task;
        Thread thread = new Thread(task, "ContactsLoader");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public static Result read(List<Contact> contacts) throws UnsupportedEncodingException {
        StringBuilder numbers = new StringBuilder();
        for (Contact contact : contacts) {
            List<String> phones = contact.mDetails.get(Contact.ContactField.PHONE);
            if (phones == null) {
                continue;
            }
            for (String phone : phones) {
                if (phone == null || phone.isEmpty()) {
                    continue;
                }
                if (numbers.length() > 0) {
                    numbers.append(',');
                }
                numbers.append(phone);
            }
        }
        return new Result(URLEncoder.encode(numbers.toString(), "UTF-8"));
    }
}
