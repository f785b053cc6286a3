/*
 * Saves the feed's card entries to the private file cards_settings.dat. The constructor registers
 * the store with the dispatcher, and every feed event handled here calls scheduleSave. That method
 * replaces any pending save with a new one delayed by 5 seconds, so a burst of changes ends in a
 * single write. When the delay ends, SaveRunnable serializes the dispatcher's entries in format
 * version 2 and hands the bytes to a SaveTask, which writes them in the background. readEntry
 * reads entries in both format 1 and format 2.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CardsSettingsStore
    implements EventDispatcher.Listener, FeedEntry.FeedListener
{

    public final Context context;
    public final EventDispatcher dispatcher;
    /**
     * Non-null while a background write is running; onPostExecute sets it back to null.
     */
    public SaveTask saveTask;
    /**
     * The delayed save that is currently pending; scheduleSave cancels it and replaces it.
     */
    public SaveRunnable saveRunnable;

    public CardsSettingsStore(Context context1, EventDispatcher eventdispatcher)
    {
        context = context1;
        dispatcher = eventdispatcher;
        // The store subscribes itself here, so feed events start arriving as soon as it is built.
        eventdispatcher.listeners.add(this);
    }

    /**
     * Reads type id, enabled, dismissed and priority. Format 2 then adds a data version and a
     * length-prefixed byte array, which are applied through update. Any other format returns null
     * after the first four fields have been read.
     */
    public static FeedEntry readEntry(DataInputStream datainputstream, int formatVersion)
        throws IOException
    {
        int typeId = datainputstream.readInt();
        boolean enabled = datainputstream.readBoolean();
        boolean dismissed = datainputstream.readBoolean();
        int priority = datainputstream.readInt();
        if(formatVersion == 1)
            return new FeedEntry(FeedType.fromId(typeId), enabled, dismissed, priority);
        if(formatVersion == 2)
        {
            int dataVersion = datainputstream.readInt();
            byte data[] = new byte[datainputstream.readInt()];
            datainputstream.readFully(data);
            FeedEntry feedentry = new FeedEntry(FeedType.fromId(typeId), enabled, dismissed, priority);
            feedentry.update(FeedType.fromId(typeId), dataVersion, data);
            return feedentry;
        } else
        {
            return null;
        }
    }

    /**
     * Always writes the format 2 layout that readEntry expects, with index in the priority slot.
     * data must be non-null because its length is written first.
     */
    public static void writeEntry(DataOutputStream dataoutputstream, FeedEntry feedentry)
        throws IOException
    {
        dataoutputstream.writeInt(feedentry.type.id);
        dataoutputstream.writeBoolean(feedentry.enabled);
        dataoutputstream.writeBoolean(feedentry.dismissed);
        dataoutputstream.writeInt(feedentry.index);
        dataoutputstream.writeInt(feedentry.version);
        dataoutputstream.writeInt(feedentry.data.length);
        dataoutputstream.write(feedentry.data);
    }

    @Override
    public void onAdded(FeedEntry feedentry)
    {
        // A newly added entry gets this store as its own listener; onChanged removes it again.
        feedentry.listeners.add(this);
        scheduleSave();
    }

    @Override
    public void onUpdated(FeedEntry feedentry)
    {
        scheduleSave();
    }

    @Override
    public void onLoaded(FeedEntry feedentry)
    {
        scheduleSave();
    }

    @Override
    public void onChanged(FeedEntry feedentry)
    {
        feedentry.listeners.remove(this);
        scheduleSave();
    }

    @Override
    public void onMoved(FeedEntry feedentry)
    {
        scheduleSave();
    }

    @Override
    public void onRemoved(FeedEntry feedentry)
    {
        scheduleSave();
    }

    public final byte[] serialize(List<FeedEntry> list)
    {
        // Only entries that pass NotHiddenFilter are written.
        List shownEntries = AppUtils.filterList(list, NotHiddenFilter.INSTANCE);
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            // The header is the format version (2) and then the entry count, and the entries
            // follow.
            dataoutputstream.writeInt(2);
            dataoutputstream.writeInt(shownEntries.size());
            for(Object entry : shownEntries)
                writeEntry(dataoutputstream, (FeedEntry)entry);
            dataoutputstream.close();
        }
        catch(IOException ioexception)
        {
            // On an IOException no bytes are produced, and null is passed on to the write.
            return null;
        }
        return bytearrayoutputstream.toByteArray();
    }

    public final void scheduleSave()
    {
        // Cancelling first keeps only one save pending. For example, changes at 0 s and 3 s
        // produce a single save at about 8 s.
        if(saveRunnable != null)
        {
            MainThread.mainHandler.removeCallbacks(saveRunnable);
            saveRunnable = null;
        }
        saveRunnable = new SaveRunnable();
        MainThread.postDelayed(saveRunnable, 5000L);
    }

    // Writes to a temporary file first and then moves it over the settings file.
    public synchronized void writeToFile(byte abyte0[])
    {
        FileOutputStream fileoutputstream;
        try
        {
            // openFileOutput without append truncates any leftover temp file. If the file can't be
            // opened, this save is dropped.
            fileoutputstream = context.openFileOutput("cards_settings.dat.tmp", Context.MODE_PRIVATE);
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            return;
        }
        DataOutputStream dataoutputstream = new DataOutputStream(new BufferedOutputStream(fileoutputstream));
        try
        {
            dataoutputstream.write(abyte0);
            dataoutputstream.flush();
            // Syncing to disk before the rename means the settings file is only replaced by fully
            // written data.
            fileoutputstream.getFD().sync();
            dataoutputstream.close();
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            return;
        }
        catch(IOException ioexception)
        {
            try
            {
                dataoutputstream.close();
            }
            catch(IOException ioexception1) { }
            // After a write error the temp file is deleted and the existing cards_settings.dat
            // stays as it was.
            context.getFileStreamPath("cards_settings.dat.tmp").delete();
            return;
        }
        // This is reached only after a successful write. The rename replaces the old settings in
        // one step.
        context.getFileStreamPath("cards_settings.dat.tmp").renameTo(context.getFileStreamPath("cards_settings.dat"));
    }

    public class SaveRunnable
        implements Runnable
    {

        @Override
        public void run()
        {
            // If the previous write hasn't finished, the save is retried 5 seconds later instead
            // of starting a second task.
            if(saveTask != null)
            {
                MainThread.postDelayed(saveRunnable, 5000L);
                return;
            }
            saveTask = new SaveTask();
            // Serialization runs here, before the task starts, so the background thread only
            // receives a finished byte array.
            byte abyte0[] = serialize(dispatcher.getItems());
            AsyncTasks.execute(saveTask, new byte[][] { abyte0 });
        }

        public SaveRunnable()
        {
        }


    }

    public class SaveTask extends AsyncTask
    {

        @Override
        public Object doInBackground(Object aobj[])
        {
            writeToFile(((byte[][])aobj)[0]);
            return null;
        }

        @Override
        public void onPostExecute(Object obj)
        {
            // Runs after doInBackground; clearing the field lets the next SaveRunnable start a
            // write.
            saveTask = null;
        }

        public SaveTask()
        {
        }


    }

}
