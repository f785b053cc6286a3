package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Contact objects from the ContactsContract data table, one contact per group of rows.
 */
public class ContactReader {

    /**
     * Column order matters: readContact reads columns 0 to 4 by index in this order.
     */
    public static final String[] PROJECTION;

    /** The context used to access the ContentProvider */
    public final Context context;

    static {
        ArrayList<String> columns = new ArrayList<>();
        columns.add("contact_id");
        columns.add("mimetype");
        columns.add("data1");
        columns.add("data2");
        columns.add("data3");
        PROJECTION = columns.toArray(new String[0]);
    }

    public ContactReader(Context context) {
        this.context = context;
    }

    public static void initialize() {}

    /** Like initialize, a hook with nothing to do here. */
    public static void reportFailure() {}

    // Reads a single contact from the cursor. The cursor must be positioned at the first data row
    // of the contact.
    // Upon return, the cursor will be moved to the first row of the following contact.
    public final Contact readContact(Cursor cursor) {
        long currentId = cursor.getLong(0);
        Contact contact = new Contact(currentId);

        while (!cursor.isAfterLast() && cursor.getLong(0) == currentId) {
            Contact.ContactField dataType;
            String dataValue;

            // Given and family names are always stored as NAME, whatever the row's own mimetype
            // maps to.
            dataType = Contact.ContactField.NAME;
            String mimetype = cursor.getString(1);
            dataValue = cursor.getString(2);
            // Rows with an empty data1, or with a mimetype missing from byMimeType, are
            // skipped, but the cursor still advances.
            if (!TextUtils.isEmpty(dataValue)) {
                Contact.ContactField type = Contact.byMimeType.get(mimetype);
                if (type != null) {
                    contact.addDetail(type, dataValue);
                    if (type == Contact.ContactField.FORMATTED_NAME) {
                        String givenName = cursor.getString(3);
                        String familyName = cursor.getString(4);
                        if (!TextUtils.isEmpty(givenName)) {
                            contact.addDetail(dataType, givenName);
                        }
                        if (!TextUtils.isEmpty(familyName)) {
                            contact.addDetail(dataType, familyName);
                        }
                    }
                }
            }

            // Advancing on every path guarantees the loop ends and leaves the cursor at the next
            // contact's first row.
            cursor.moveToNext();
        }

        return contact;
    }

    /**
     * @return a list of address book contacts from the device
     */
    public final List<Contact> queryContacts() {
        // Sorting by contact_id is what makes each contact's rows contiguous. Without it,
        // readContact would split one contact into several.
        Cursor cursor =
                context.getContentResolver()
                        .query(
                                ContactsContract.Data.CONTENT_URI,
                                PROJECTION,
                                null,
                                null,
                                "contact_id" // Sort by id to group fields of the same contact
                                );

        try {
            List<Contact> contacts = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                // Each readContact call consumes at least one row, so this loop ends at the
                // cursor's end.
                while (!cursor.isAfterLast()) {
                    contacts.add(readContact(cursor));
                }
            }
            return contacts;
        } finally {
            // The cursor is closed even if reading throws.
            cursor.close();
        }
    }
}
