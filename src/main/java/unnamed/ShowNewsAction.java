/*
 * Describes a push action that opens news from either the newsfeed or the discover backend. It
 * carries a request id, a backend and a reusable flag through a Bundle or a versioned binary
 * stream. readFrom turns the stream form back into a Bundle for the Bundle constructor, which
 * rejects any unknown backend name. The reusable flag decides whether the pending intent can fire
 * more than once.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ShowNewsAction extends PushAction
{
    /**
     * Only the constant with ordinal 1 maps to discover; every other constant, None included, maps
     * to newsfeed.
     */
    public static String getBackendName(AdSize networkSettings)
    {
        if (networkSettings.ordinal() != 1)
        {
            return "newsfeed";
        }
        return "discover";
    }

    /**
     * Starts with an empty request id, and reusable keeps its default of false.
     */
    public ShowNewsAction(AdSize networkSettings)
    {
        requestId = "";
        backend = networkSettings;
    }

    public ShowNewsAction(Bundle bundle) throws IllegalArgumentException
    {
        super(bundle);
        // This local variable shadows the type name: it holds None as the fallback, and
        // AdSize.NewsFeed and AdSize.Discover below are static accesses through it.
        AdSize AdSize = unnamed.AdSize.None;
        requestId = bundle.getString("show_news_request_id", "");
        String backendName = bundle.getString("show_news_backend");
        // Example: "discover" gives Discover, while a missing or unknown name falls through to
        // None, which the next check rejects.
        backend = ("newsfeed").equals(backendName) ? AdSize.NewsFeed : ("discover").equals(backendName) ? AdSize.Discover : AdSize;
        if (backend == AdSize)
        {
            throw new IllegalArgumentException("News backend 'None' is not allowed");
        } else
        {
            // Bundle.getBoolean returns false when the key is absent.
            reusable = bundle.getBoolean("show_news_reusable");
            return;
        }
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putString("show_news_request_id", requestId);
        bundle.putString("show_news_backend", getBackendName(backend));
        bundle.putBoolean("show_news_reusable", reusable);
        return bundle;
    }

    @Override
    public PendingIntent createPendingIntent(Context context)
    {
        Intent intent = createIntent(context);
        if (reusable)
        {
            // A random request code keeps each pending intent distinct; FLAG_UPDATE_CURRENT
            // replaces the extras of a matching intent and allows repeated use, while
            // FLAG_ONE_SHOT allows a single send.
            return PendingIntent.getActivity(context, IntentRouter2.nextRandomInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else
        {
            return PendingIntent.getActivity(context, IntentRouter2.nextRandomInt(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
    }

    @Override
    public boolean isDismissible()
    {
        // Dismissible only when this action's backend matches the one NewsBackendProvider
        // currently reports.
        return backend != AdSize.None && backend == NewsBackendProvider.getCurrent();
    }

    @Override
    public void writeTo(DataOutputStream dataoutputstream)
        throws IOException
    {
        super.writeTo(dataoutputstream);
        // Format version 0 follows the superclass data, and readFrom checks the same number, so
        // the field order here must match the reads there.
        dataoutputstream.writeInt(0);
        dataoutputstream.writeUTF(requestId);
        dataoutputstream.writeUTF(getBackendName(backend));
        dataoutputstream.writeBoolean(reusable);
    }

    public static Bundle readFrom(DataInputStream datainputstream)
        throws IOException
    {
        // Reads follow writeTo's order: request id, then backend name, then reusable.
        Bundle bundle = PushAction.readFrom(datainputstream);
        checkVersion(datainputstream, 0);
        bundle.putString("show_news_request_id", datainputstream.readUTF());
        bundle.putString("show_news_backend", datainputstream.readUTF());
        bundle.putBoolean("show_news_reusable", datainputstream.readBoolean());
        return bundle;
    }

    public boolean reusable;
    public final String requestId;
    public final AdSize backend;
}
