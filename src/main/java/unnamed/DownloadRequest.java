/*
 * Holds the parameters of a download request, all in public mutable fields. The twelve-argument
 * constructor fills context, amount, file name, MIME type, description and priority and marks the
 * request enabled; the shorter constructors record the context and a name, one also a priority,
 * and leave enabled false.
 */
package unnamed;

import android.content.Context;

public class DownloadRequest
{

    public Context context;
    public String description;
    public String fileName;
    public String name;
    public String mimeType;
    /**
     * Boxed flag, set by every constructor, so it is never null after construction.
     */
    public Boolean enabled;
    public int priority;
    public double amount;
    
    public DownloadRequest(Context ctx, String text, String label, String tag, String note,
                           double amountValue, String extra, String descriptionValue,
                           String fileNameValue, String mimeTypeValue, int priorityValue, String detail)
    {
        amount = 0.0D;
        enabled = Boolean.valueOf(false);
        priority = 0;
        context = ctx;
        amount = amountValue;
        fileName = fileNameValue;
        mimeType = mimeTypeValue;
        description = descriptionValue;
        priority = priorityValue;
        // Only this constructor produces an enabled request.
        enabled = Boolean.valueOf(true);
    }

    public DownloadRequest(Context ctx, String nameValue, String text)
    {
        amount = 0.0D;
        enabled = Boolean.valueOf(false);
        priority = 0;
        context = ctx;
        name = nameValue;
        enabled = Boolean.valueOf(false);
    }

    public DownloadRequest(Context ctx, String nameValue, int priorityValue, String text, String label, String tag)
    {
        amount = 0.0D;
        enabled = Boolean.valueOf(false);
        priority = 0;
        context = ctx;
        name = nameValue;
        priority = priorityValue;
        enabled = Boolean.valueOf(false);
    }
}
