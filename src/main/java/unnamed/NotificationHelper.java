/*
 * Gathers static helpers for push notifications, sharing, search URLs, update checks and small
 * view or text formatting. An incoming remote message flows from onRemoteMessage through
 * handlePushMessage into handlePushPayload. That method parses the JSON, drops repeats using the
 * NotificationStore's LRU cache and active-id preference, may queue a thumbnail download, and,
 * when every check passes, posts a system notification. Typed addresses go through resolveUrl,
 * which falls back to buildSearchUrl, while findSearchEngineMatch maps a search URL back to its
 * query. writeSyncPushFile and readPendingSyncMessages share one record format in the .syncpush
 * file, and several methods share the SharedPreferences file named by
 * DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.LoggingProperties;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.custom_views.CircleImageView;
import com.opera.android.io.RawOperaFile;
import com.opera.android.news.social.widget.SharePopup;
import com.opera.android.notifications.FacebookNotificationBroadcastReceiver;
import com.opera.android.notifications.FacebookThumbnailDownloader;
import com.opera.android.notifications.NotificationEvent;
import com.opera.android.notifications.PushNotificationEvent;
import com.opera.android.notifications.UniqueBatchingWorker;
import com.opera.android.prompt.UpdateCheckWorker;
import com.opera.android.search.SearchEngineManager;
import com.opera.android.settings.SettingsManager;
import com.opera.android.sync.SyncGcmWriteMessageWorker;
import com.opera.android.toasts.Toast;
import com.opera.android.utilities.GURL;
import com.opera.mini.pro.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * linkifyOperaTags compiles this on its first call and reuses it afterwards; it stays null
     * until then.
     */
    public static Pattern linkPattern;

    /**
     * Returns the id stored by setActiveNotificationId, or the empty string when none is stored
     * yet; handlePushPayload reads that empty value as meaning no notification has been shown
     * before.
     */
    public static String getActiveNotificationId(SharedPreferences prefs) {
        return prefs.getString("active_notification_id", "");
    }

    /**
     * LruCache.put returns the value it replaced, so a non-null result means the id was already
     * cached, and handlePushPayload treats that as a duplicate push. Key and value are the same
     * string, so a non-null result always equals notifId.
     */
    public static String cacheNotificationId(String notifId, LruCache cache) {
        return (String) cache.put(notifId, notifId);
    }

    /**
     * Forgets an id, so a later payload with the same id passes the duplicate check in
     * handlePushPayload again.
     */
    public static void removeCachedNotificationId(String notifId, LruCache cache) {
        cache.remove(notifId);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following getActiveNotificationId already sees the new id.
     */
    public static void setActiveNotificationId(String notifId, SharedPreferences prefs) {
        prefs.edit().putString("active_notification_id", notifId).apply();
    }

    /**
     * Tries three sources in order and returns the first valid URL: the given engine if it is not
     * the default, then the default engine, then a fixed web search URL. An engine whose buildUrl
     * returns null or an invalid URL falls through to the next source, so a GURL is always
     * returned.
     */
    public static GURL buildSearchUrl(String query, SearchEngine options) {
        GURL url;
        if (options != null && options != SearchEngineManager.instance.getDefaultEngine()) {
            String searchUrl = options.buildUrl(options.getUrl(), query, false);
            if (searchUrl != null) {
                url = new GURL(searchUrl);
                if (url.isValid()) {
                    return url;
                }
            }
        }
        SearchEngine defaultEngine = SearchEngineManager.instance.getDefaultEngine();
        if (defaultEngine != null) {
            String searchUrl2 = defaultEngine.buildUrl(defaultEngine.getUrl(), query, false);
            if (searchUrl2 != null) {
                url = new GURL(searchUrl2);
                if (url.isValid()) {
                    return url;
                }
            }
        }
        // This is the last resort when no engine yields a valid URL. URLEncoder uses form
        // encoding, so the query "a b&c" becomes "a+b%26c"; if encoding fails, the query part
        // stays empty.
        String encodedQuery = "";
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return new GURL(StringUtils.concat("https://www.google.com/search/?q=", encodedQuery));
    }

    /**
     * Emits value only when it differs from the subject's current value, compared with
     * Intrinsics.areEqual, which accepts nulls on either side.
     */
    public static final <T> void onNextDistinct(BroadcastSubject<T> onNextDistinct, T value) {
        Intrinsics.checkNotNullParameter(onNextDistinct, "$this$onNextDistinct");
        Object currentValue = onNextDistinct.value;
        // A completed or errored subject holds a marker instead of a value, and both markers count
        // as null here. So emitting null after completion is skipped, while any non-null value
        // still reaches onNext.
        if (!Intrinsics.areEqual(value, NotificationLite.isComplete(currentValue) || currentValue instanceof NotificationLite.ErrorNotification ? null : currentValue)) {
            onNextDistinct.onNext(value);
        }
    }

    /**
     * Recolours and insets a round publisher logo. The tint, padding and grey background all come
     * from resources, so the look is changed there and not in code.
     */
    public static void styleCircleLogo(CircleImageView circleImageView) {
        Context context = circleImageView.getContext();
        // LightingColorFilter multiplies each source channel by the first colour, then adds the
        // second colour, clamping at 255.
        circleImageView.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, R.color.video_theater_publisher_logo_mul_color), ContextCompat.getColor(context, R.color.video_theater_publisher_logo_add_color)));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.video_theater_publisher_logo_padding);
        circleImageView.setPadding(padding, padding, padding, padding);
        circleImageView.setBackground(null);
        circleImageView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey600));
    }

    /**
     * Reads every record that writeSyncPushFile appended to .syncpush into outMessages, then
     * truncates the file once its content has been consumed. The caller's list is appended to, not
     * cleared, and it may hold messages even when the method returns false.
     */
    public static boolean readPendingSyncMessages(Context context, List<String> outMessages) {
        RandomAccessFile randomAccessFile;
        try {
            // Mode "rw" creates the file if it does not exist, so a missing file reads as empty.
            // The exception covers a file that cannot be opened or created, and in that case
            // nothing is read.
            randomAccessFile = new RandomAccessFile(context.getFileStreamPath(".syncpush"), "rw");
        } catch (FileNotFoundException e) {
            return false;
        }
        boolean hasReadAll = true;
        boolean hasReadSome = false;
        boolean hasEof = false;
        boolean readFailed = false;
        try {
            // Each record is a 0 byte, or a 1 byte followed by a UTF string.
            try {
                while (true) {
                    // read() returns the next byte as 0 to 255, or -1 at end of file.
                    int hasMessage = randomAccessFile.read();
                    if (hasMessage == -1) {
                        // At end of file, the result is true only if at least one 0 record was
                        // seen; a file holding only messages, or nothing at all, yields false.
                        hasReadAll = hasEof;
                        break;
                    }
                    // A 0 record carries no text; it only marks that an empty write happened, and
                    // it sets hasEof.
                    if (hasMessage == 0) {
                        hasEof = true;
                        continue;
                    }
                    // Any byte other than 0 is taken as a message marker. readUTF reads a two-byte
                    // length and then that many bytes, so a record cut short throws EOFException,
                    // which ends the loop through the catch below.
                    outMessages.add(randomAccessFile.readUTF());
                    hasReadSome = true;
                }
            } catch (IOException e) {
                LoggingProperties.DisableLogging();
                readFailed = true;
            }
            // The file is emptied after a clean read that reached a 0 record, or whenever at least
            // one message was read, even if a later record failed. Otherwise its content is kept
            // for another attempt.
            if (hasReadAll && !readFailed || hasReadSome) {
                try {
                    randomAccessFile.setLength(0L);
                } catch (IOException e) {
                    LoggingProperties.DisableLogging();
                    // If the file cannot be truncated, it is deleted instead, so the records just
                    // copied into outMessages are not returned again by the next call.
                    context.deleteFile(".syncpush");
                }
            }
        } finally {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
            }
        }
        // Example: the records 1 "a", then 0, then end of file give outMessages ["a"], an emptied
        // file and true. An IOException during the loop leaves hasReadAll at its initial true.
        return hasReadAll;
    }

    /**
     * True if any bit of flag is set in flags. For example, flags 13 (binary 1101) with flag 4
     * gives true, and with flag 2 gives false.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Enqueues the repeating UpdateCheckWorker under one unique name, so only one periodic check
     * exists. With replaceExisting true, a request built from the current settings replaces the
     * scheduled one; with false, an already scheduled request is kept and the new one is dropped.
     */
    public static void schedulePeriodicUpdateCheck(boolean replaceExisting) {
        AppUpdateInfo2 updateInfo = UpdateController.getInstance().settings.getUpdateInfo();
        // Checks may use any connection only when the update info allows mobile checks; otherwise
        // they wait for an unmetered connection.
        NetworkType requiredNetworkType = updateInfo.allowChecksOnMobile ? NetworkType.CONNECTED : NetworkType.UNMETERED;
        Constraints.Builder constraints = new Constraints.Builder();
        constraints.setRequiredNetworkType(requiredNetworkType);
        constraints.setRequiresBatteryNotLow(true);
        Constraints updateConstraints = constraints.build();
        // checkFrequency is read as seconds. WorkManager raises any period below its 15-minute
        // minimum up to that minimum.
        PeriodicWorkRequest.Builder periodicUpdateCheckRequest = new PeriodicWorkRequest.Builder(UpdateCheckWorker.class, updateInfo.checkFrequency, TimeUnit.SECONDS);
        periodicUpdateCheckRequest.setConstraints(updateConstraints);
        PeriodicWorkRequest request = periodicUpdateCheckRequest.build();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        WorkManager.getInstance(AppContext.context).enqueueUniquePeriodicWork("UpdateCheckJob_Periodic", replaceExisting ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Returns the stored user id, or 0 when none is stored; handlePushPayload compares this with
     * each payload's target_uid.
     */
    public static long getCurrentUser() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE).getLong("current_user", 0L);
    }

    public static void setCurrentUser(long uid) {
        SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE);
        // Writes only when the id changes, so a repeated value causes no preferences write.
        if (getCurrentUser() != uid) {
            prefs.edit().putLong("current_user", uid).apply();
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds with integer division. Example:
     * 3725 gives 1 hour, 2 minutes and 5 seconds and shows "1:02:05"; 65 gives "1:05"; 0 gives
     * "0:00".
     */
    public static void formatDuration(TextView timeTextView, int timeSeconds) {
        int hours = timeSeconds / 3600;
        int minutes = (timeSeconds - (hours * 3600)) / 60;
        int seconds = (timeSeconds - (hours * 3600)) - (minutes * 60);
        Locale defaultLocale = Locale.getDefault();
        // Minutes are zero-padded only when an hour part comes before them; seconds are always
        // padded to two digits.
        String compactFormat = hours > 0 ? "%02d" : "%d";
        String minutesAndSeconds = String.format(defaultLocale, StringUtils.concat(compactFormat, ":%02d"), minutes, seconds);
        timeTextView.setText(hours > 0 ? String.format(Locale.getDefault(), "%d:%s", hours, minutesAndSeconds) : minutesAndSeconds);
    }

    public static void bindImageWithClick(ImageView imageView, String imageUrl, int requiredWidth, InlineVideoPresenter viewPresenter) {
        // Clearing the drawable first keeps the previously bound image from showing while the new
        // one loads.
        imageView.setImageDrawable(null);
        CommonUtils.loadImage(imageView, imageUrl, requiredWidth, requiredWidth, 512);
        // When the media item has no URL, a null listener removes any click handler left over from
        // an earlier binding.
        imageView.setOnClickListener(viewPresenter.mediaItem.url == null ? null : new SelectedItemClickListener(viewPresenter));
    }

    /**
     * Reports the share, marks the card with flag 1048576, then sends the share URL as plain text
     * directly to a fixed composer activity of the target app. If that activity does not exist, a
     * toast says the app is not installed, so a caller need not check availability first.
     */
    public static void shareToFacebook(Context context, Slot card, String section) {
        AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_facebook", section, "share");
        card.setFlags(1048576);
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
            intent.setType("text/plain");
            intent.setClassName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_facebook))).show(false);
        }
    }

    /**
     * Routes a tapped share item to its target. Each app case checks that the target package is
     * usable before reporting, so no report is sent for a missing or disabled app; in that case a
     * 2500 ms toast names the missing app.
     */
    public static void shareToTarget(Context context, Slot card, String section, ShareItem item) {
        // The cases follow the order of ShareItem.ShareTarget, so reordering that enum changes which
        // target each case handles.
        switch (item.kind.ordinal()) {
            case 0:
                if (SystemUtils.isFacebookAvailable()) {
                    shareToFacebook(context, card, section);
                } else {
                    Toast.makeTextWithDuration(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_facebook)), 2500).show(false);
                }
                break;
            case 1:
                // In the messenger, twitter and instagram cases, the intent is bound to a package
                // and not to one activity. A missing activity at that point is ignored without a
                // toast.
                if (SystemUtils.isPackageInstalled("com.facebook.orca") && SystemUtils.isPackageEnabled("com.facebook.orca")) {
                    AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_messenger", section, "share");
                    card.setFlags(1048576);
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("text/*");
                        intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
                        intent.setPackage("com.facebook.orca");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    Toast.makeTextWithDuration(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_messenger)), 2500).show(false);
                }
                break;
            case 2:
                if (SystemUtils.isWhatsappAvailable()) {
                    shareToWhatsapp(context, card, section);
                } else {
                    Toast.makeTextWithDuration(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_whatsapp)), 2500).show(false);
                }
                break;
            case 3:
                if (SystemUtils.isPackageInstalled("com.twitter.android") && SystemUtils.isPackageEnabled("com.twitter.android")) {
                    AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_twitter", section, "share");
                    card.setFlags(1048576);
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("text/*");
                        intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
                        intent.setPackage("com.twitter.android");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    Toast.makeTextWithDuration(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_twitter)), 2500).show(false);
                }
                break;
            case 4:
                if (SystemUtils.isInstagramSupported() && SystemUtils.isPackageEnabled("com.instagram.android")) {
                    AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_instagram", section, "share");
                    card.setFlags(1048576);
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("text/*");
                        intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
                        intent.setPackage("com.instagram.android");
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    Toast.makeTextWithDuration(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_instagram)), 2500).show(false);
                }
                break;
            case 5:
                // The last item has no availability check and always opens the system chooser.
                shareToSystem(context, card, section);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same report and flag as the app-specific paths. The chooser wrapper lets the user
     * pick any app that accepts plain text, and it is shown every time because a chooser remembers
     * no default.
     */
    public static void shareToSystem(Context context, Slot card, String section) {
        AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_system", section, "share");
        card.setFlags(1048576);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to_app)));
    }

    /**
     * Sends the share URL to a fixed contact-picker activity of the target app; a missing activity
     * leads to the not-installed toast.
     */
    public static void shareToWhatsapp(Context context, Slot card, String section) {
        AppContext.getNewsFacade().getFeedBackend().reportArticleOpen(card, "share_to_whatsapp", section, "share");
        card.setFlags(1048576);
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/*");
            intent.putExtra("android.intent.extra.TEXT", card.post.shareUrl);
            intent.setClassName("com.whatsapp", "com.whatsapp.ContactPicker");
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getString(R.string.app_not_installed, context.getString(R.string.app_whatsapp))).show(false);
        }
    }

    /**
     * Entry point for a push payload. handlePushPayload does the work, a JSONException from
     * malformed or incomplete JSON is caught here, and in every case the duplicate-id cache is
     * then saved.
     */
    public static void handlePushMessage(String payload, String fallbackImageUrl) {
        NotificationStore store = AppContext.getNotificationStore();
        try {
            handlePushPayload(AppContext.context, store, payload, fallbackImageUrl);
        } catch (JSONException e) {
            LoggingProperties.DisableLogging();
        }
        // Saves the ids in the store's LRU cache under "dup" in the store's preferences. This runs
        // under the store's monitor, as every access to the cache and the active id in this class
        // does.
        synchronized (store) {
            // The cache maps each id to itself, so its values are exactly the cached ids, ordered
            // from least to most recently accessed.
            Collection<String> cachedIds = store.getCache().snapshot().values();
            CommonUtils.putStringCollection(store.getPrefs().edit(), "dup", cachedIds).apply();
        }
    }

    /**
     * Builds the six share items, reports a pending share, and queues the sheet on the context's
     * sheet queue service, which the given context must provide under that name.
     */
    public static void showShareSheet(Context context, Slot card, String section) {
        // Routing in shareToTarget uses each item's kind, not its position in this list.
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.facebook, ShareItem.ShareTarget.SHARE_FACEBOOK, R.string.app_facebook));
        shareItems.add(new ShareItem(R.drawable.messenger, ShareItem.ShareTarget.SHARE_MESSENGER, R.string.app_messenger));
        shareItems.add(new ShareItem(R.drawable.whatsapp, ShareItem.ShareTarget.SHARE_WHATSAPP, R.string.app_whatsapp));
        shareItems.add(new ShareItem(R.drawable.twitter_share, ShareItem.ShareTarget.SHARE_TWITTER, R.string.app_twitter));
        shareItems.add(new ShareItem(R.drawable.instagram, ShareItem.ShareTarget.SHARE_INSTAGRAM, R.string.app_instagram));
        shareItems.add(new ShareItem(R.drawable.more_share_news, ShareItem.ShareTarget.SHARE_MORE, R.string.news_notification_view_more));
        // The lambda captures context, card and section, so a later tap shares this card from this
        // section.
        SharePopup.ShareListener shareListener = shareItem -> shareToTarget(context, card, section, shareItem);
        AppContext.getNewsFacade().getFeedBackend().reportArticleTimeOnPage(card, "share_pending", section);
        UiEventQueue sheetQueue = (UiEventQueue) context.getSystemService("com.opera.android.ui.SHEET_QUEUE_SERVICE");
        BasePopup.Spec popupSpec = SharePopup.createSharePopupSpec(shareItems, shareListener);
        sheetQueue.queue.offer(SheetRequestController.asSheet(popupSpec));
        sheetQueue.callback.showNext();
    }

    /**
     * Formats a parsed number in E.164 form: a plus sign, the country code and the national
     * number, with no spaces or punctuation.
     */
    public static final String toE164(Phonenumber.PhoneNumber phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "$this$toE164");
        String format = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        Intrinsics.checkNotNullExpressionValue(format, "PhoneNumberUtil.getInsta\u2026l.PhoneNumberFormat.E164)");
        return format;
    }

    /**
     * Compares the file's checksum with the expected value; TextUtils.equals also treats two nulls
     * as equal.
     */
    public static boolean checksumMatches(String checksum, File file) {
        if (TextUtils.equals(FileNameUtils.checksum(file), checksum)) {
            // Below Android N, the file is made readable by all apps. This matches
            // openApkInstaller, which on those versions hands the installer a plain file uri
            // instead of a granted one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                file.setReadable(true, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Applies resetView to each view in order; an empty array does nothing.
     */
    public static void resetViews(View[] views) {
        for (View view : views) {
            resetView(view);
        }
    }

    public static void resetView(View view) {
        // The running animation is cancelled first; otherwise it could keep writing translation or
        // alpha after the reset.
        view.animate().cancel();
        view.setTranslationX(0.0f);
        view.setAlpha(1.0f);
    }

    /**
     * Appends one record to .syncpush in the format readPendingSyncMessages expects: a single 0
     * byte for null or empty data, or a 1 byte followed by the writeUTF output.
     */
    public static void writeSyncPushFile(Context context, String data) {
        Closeable closeable = null;
        FileOutputStream out = null;
        try {
            // MODE_APPEND keeps earlier records, so several pushes can build up until the next
            // read empties the file.
            out = context.openFileOutput(".syncpush", Context.MODE_APPEND);
            if (TextUtils.isEmpty(data)) {
                out.write(0);
            } else {
                out.write(1);
                // writeUTF stores a two-byte length before the modified UTF-8 text, which limits
                // one message to 65535 encoded bytes.
                DataOutputStream dataOut = new DataOutputStream(out);
                closeable = dataOut;
                dataOut.writeUTF(data);
            }
        } catch (IOException e) {
            LoggingProperties.DisableLogging();
        } finally {
            // Closing the DataOutputStream also closes out. out is closed again below for the
            // empty-data path, where no wrapper exists.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Finds the first visible engine whose URL template matches the whole URL and returns an
     * AddressInfo holding the decoded query and that engine. With no match, it returns an
     * AddressInfo holding only the URL text.
     */
    public static AddressInfo findSearchEngineMatch(GURL url) {
        String input = url.toString();
        int size = SearchEngineManager.instance.engines.size();
        for (int i = 0; i < size; i++) {
            SearchEngine options = null;
            SearchEngineManager searchEngineManager = SearchEngineManager.instance;
            String pattern = null;
            if (i >= 0 && i < searchEngineManager.engines.size()) {
                options = searchEngineManager.engines.get(i);
            }
            // Hidden engines are skipped, and so are indices the engine list no longer has if it
            // shrank during the loop.
            if (!(options == null || options.isHidden())) {
                String template = options.getUrl();
                StringBuilder regex = new StringBuilder();
                int current = 0;
                while (true) {
                    int start = template.indexOf('%', current);
                    // Stops when no % remains, or when % is the template's last character; that
                    // trailing % is then quoted as literal text below.
                    if (start == -1 || start + 1 == template.length()) {
                        break;
                    }
                    // start now points at the character after %, and current moves past it, so
                    // substring(current, start - 1) is the literal text before the %.
                    start++;
                    regex.append(Pattern.quote(template.substring(current, start - 1)));
                    current = start + 1;
                    char capture = template.charAt(start);
                    switch (capture) {
                        case 's':
                            regex.append("(.*?)");
                            break;
                        case 'i':
                            regex.append("(?:.*?)");
                            break;
                        default:
                            regex.append(Pattern.quote(template.substring(start - 1, current)));
                            break;
                    }
                }
                // Adds whatever follows the last placeholder, quoted.
                regex.append(Pattern.quote(template.substring(current)));
                Matcher matcher = Pattern.compile(regex.toString()).matcher(input);
                // matches() needs the whole URL to fit the pattern. A template without %s has no
                // capture group, so it can never supply a query.
                if (matcher.matches() && matcher.groupCount() > 0) {
                    pattern = matcher.group(1);
                }
                if (pattern != null) {
                    try {
                        return new AddressInfo(input, URLDecoder.decode(pattern, "UTF8"), options);
                    } catch (UnsupportedEncodingException e) {
                    } catch (IllegalArgumentException e2) {
                        StringUtils.newBuilder("IllegalArgumentException: ").append(e2.getMessage()).toString();
                        LoggingProperties.DisableLogging();
                    }
                }
            }
        }
        return new AddressInfo(input);
    }

    /**
     * Replaces each tag matched by linkPattern with its inner text and gives that text the style
     * appearanceResid. Example: plain text "Tap ", then a tag around "here", then " now" returns
     * "Tap here now", with the span covering only "here".
     */
    public static CharSequence linkifyOperaTags(Context context, String operaTaggedString, int appearanceResid, LinkifyOptions options) {
        // The pattern expects the tag name, then href=, then a quoted or bare value, then the
        // inner text. Because (.*?) does not cross line breaks, a tag whose text spans lines is
        // left as raw text.
        if (linkPattern == null) {
            linkPattern = Pattern.compile("<opera\\s+href\\s*=\\s*[\\'\\\"]+(\\\"[^\\\"]*\\\"|[^\\s>]*)[\\'\\\"]+\\s*>(.*?)<\\/opera>");
        }
        Matcher m = linkPattern.matcher(operaTaggedString);
        SpannableStringBuilder processedString = new SpannableStringBuilder();
        int pos = 0;
        // find() walks the matches from left to right. pos marks the end of the last match, so the
        // text between matches is copied unstyled.
        while (m.find()) {
            if (m.groupCount() == 2) {
                processedString.append(operaTaggedString.substring(pos, m.start()));
                int start = processedString.length();
                m.group(1);
                String text = m.group(2);
                processedString.append(text);
                processedString.setSpan(new TextAppearanceSpan(context, appearanceResid), start, start + text.length(), 33);
                pos = m.end();
            }
        }
        if (pos < operaTaggedString.length()) {
            processedString.append(operaTaggedString.substring(pos));
        }
        // An empty result falls back to the raw input. For a tag with empty inner text and nothing
        // around it, the tag string itself is returned.
        if (processedString.length() == 0) {
            processedString.append(operaTaggedString);
        }
        return processedString;
    }

    public static GURL resolveUrl(String userInput, AddressInfo addressInfo) {
        GURL url = new GURL(userInput);
        if (url.isValid()) {
            return url;
        }
        if (UrlUtils.isAddressLike(userInput)) {
            // The shared SearchProvider is created once, under AppContext.lock, so two threads
            // cannot both create it.
            synchronized (AppContext.lock) {
                if (AppContext.searchProvider == null) {
                    AppContext.searchProvider = new SearchProvider();
                }
            }
            // The scheme is added only when the text has no "://". Input that already names a
            // scheme but failed to parse is passed on unchanged and then falls through to a
            // search.
            if (-1 == userInput.indexOf("://")) {
                userInput = StringUtils.concat("http://", userInput);
            }
            GURL url2 = new GURL(userInput);
            if (url2.isValid()) {
                return url2;
            }
        }
        // buildSearchUrl prefers the engine from addressInfo, if any, over the default engine.
        return buildSearchUrl(userInput, addressInfo != null ? addressInfo.options : null);
    }

    /**
     * Maps the backend's ordinal to a name: 1 gives "discover", 2 gives "newsfeed", and anything
     * else gives an empty name, so reordering AdSize changes the result. Example: ordinal 1 with
     * category "top" ends in "newsBackend=discover&category=top".
     */
    public static String buildStartpageUrl(AdSize backend, String category) {
        String startBackend;
        switch (backend.ordinal()) {
            case 1:
                startBackend = "discover";
                break;
            case 2:
                startBackend = "newsfeed";
                break;
            default:
                startBackend = "";
                break;
        }
        return "operaui://startpage?newsBackend=" + startBackend + "&category=" + category;
    }

    /**
     * Concatenates the parts with no separator, in reverse when the view lays out right to left.
     * Example: "a", "b", "c" gives "abc" left to right and "cba" right to left; no parts gives an
     * empty string.
     */
    public static String joinDirectional(View rtlAware, String... parts) {
        ArrayList<String> partsList = new ArrayList<>();
        partsList.addAll(Arrays.asList(parts).subList(0, parts.length));
        if (rtlAware.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Collections.reverse(partsList);
        }
        return TextUtils.join("", partsList);
    }

    /**
     * Uri.Builder.path encodes characters not allowed in a path but leaves '/' alone, so an id
     * containing '/' adds path segments.
     */
    public static Uri buildReaderArticleUri(String articleId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ApiEndpoints.SCHEME).encodedAuthority(ApiEndpoints.AUTHORITY).path("/api/1.0/reader/article/" + articleId);
        return builder.build();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: installed signature,
     * offered version, file size, then the archive's own version, package name and signature. Only
     * the last two steps touch the update file.
     */
    public static UpdateStatus getUpdateStatus(Context context, AppUpdateInfo2 updateInfo, File updateFile) {
        String packageName = context.getPackageName();
        byte[] signature = AppUtils.getPackageSignatureBytes(context, packageName);
        // A missing signature for this app's own package is treated as not installed.
        if (signature == null) {
            return UpdateStatus.NOT_INSTALLED;
        }
        long installedVersionCode = 0;
        try {
            // If the package lookup fails, the installed version stays 0, so any update with a
            // positive version code passes the next check.
            installedVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // An offered version equal to or below the installed one needs no update.
        if (updateInfo.versionCode <= installedVersionCode) {
            return UpdateStatus.UP_TO_DATE;
        }
        // The size must match exactly, so a partly downloaded file fails here before it is parsed.
        if (updateFile.length() != updateInfo.size) {
            return UpdateStatus.WRONG_SIZE;
        }
        long updateVersionCode = updateInfo.versionCode;
        boolean signatureMatches = false;
        PackageVerdict verdict;
        // The flags request signatures, which are read below; a null result means the file could
        // not be parsed as a package.
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(updateFile.getPath(), 64);
        if (packageInfo == null) {
            verdict = PackageVerdict.BROKEN_FILE;
        } else if (updateVersionCode != ((long) packageInfo.versionCode)) {
            verdict = PackageVerdict.WRONG_VERSION;
        } else if (packageName.equals(packageInfo.packageName)) {
            Signature[] signatures = packageInfo.signatures;
            Signature archiveSignature = null;
            // Only an archive signed with exactly one certificate is compared; zero or several
            // certificates leave archiveSignature null and give WRONG_SIGNATURE.
            if (!(signatures == null || signatures.length != 1)) {
                archiveSignature = signatures[0];
            }
            if (archiveSignature != null) {
                try {
                    // The installed signature bytes are compared with the encoding of the
                    // archive's certificate; a certificate that fails to parse counts as a
                    // mismatch.
                    if (Arrays.equals(signature, AppUtils.getCertificateEncoded(archiveSignature))) {
                        signatureMatches = true;
                    }
                } catch (CertificateException e2) {
                }
            }
            verdict = signatureMatches ? PackageVerdict.VALID : PackageVerdict.WRONG_SIGNATURE;
        } else {
            verdict = PackageVerdict.WRONG_PKG_NAME;
        }
        // Maps the verdict by ordinal: the first PackageVerdict constant gives LOCAL_UPDATE_EXIST,
        // the second gives WRONG_VERSION, and every other verdict gives INVALID. Reordering that
        // enum therefore changes the status returned.
        switch (verdict.ordinal()) {
            case 0:
                return UpdateStatus.LOCAL_UPDATE_EXIST;
            case 1:
                return UpdateStatus.WRONG_VERSION;
            default:
                return UpdateStatus.INVALID;
        }
    }

    /**
     * Returns a random UUID created on the first call and stored in preferences, so later calls
     * return the same id until the preferences are cleared. The class lock keeps two first calls
     * from storing different ids.
     */
    public static synchronized String getDeviceId() {
        String deviceId;
        synchronized (NotificationHelper.class) {
            SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * Resolves a file name inside the app's files directory, caching that directory in filesDir on
     * the first call. fileName must be non-empty, because its first character is read. One leading
     * '/' is dropped, so "/a.txt" and "a.txt" give the same file.
     */
    public static File resolveAppFile(String fileName) {
        MainThread.init();
        if (filesDir == null) {
            filesDir = AppContext.context.getFilesDir().getAbsoluteFile();
        }
        if (fileName.charAt(0) == '/') {
            return new File(filesDir, fileName.substring(1));
        }
        return new File(filesDir, fileName);
    }

    public static File getPackageDir(Context context) {
        return new File(context.getFilesDir(), "package");
    }

    /**
     * Groups suggestion types into categories by ordinal: 0 to 3 give 0, 4 and 5 give 1, 6 gives
     * 2, 7 gives 3, 8 gives 4, and anything else gives -1. The mapping follows the declaration
     * order of the type enum, so reordering that enum changes the categories.
     */
    public static int getSuggestionCategory(Suggestion suggestion) {
        switch (suggestion.type.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 0;

            case 4:
                return 1;
            case 5:
                return 1;

            case 6:
                return 2;

            case 7:
                return 3;

            case 8:
                return 4;

            default:
                return -1;
        }
    }

    /**
     * Picks the largest unit whose limit is not yet reached and truncates toward zero. Example:
     * 90000 ms gives 1 minute, 7200000 ms gives 2 hours, and ten days gives 1 week.
     */
    public static String formatElapsedTime(long dateMillis) {
        long elapsedMillis = new Date().getTime() - dateMillis;
        Context context = AppContext.context;
        String timeStr;
        int temp;
        // Under a minute the count is at least 1, so a date in the future, which gives a negative
        // elapsed time, also shows as one second.
        if (elapsedMillis < 60000) {
            temp = Math.max((int) TimeUnit.MILLISECONDS.toSeconds(elapsedMillis), 1);
            timeStr = context.getResources().getQuantityString(R.plurals.elapsed_time_seconds, temp, temp);
        } else if (elapsedMillis < 3600000) {
            temp = (int) TimeUnit.MILLISECONDS.toMinutes(elapsedMillis);
            timeStr = context.getResources().getQuantityString(R.plurals.elapsed_time_minutes, temp, temp);
        } else if (elapsedMillis < 86400000) {
            temp = (int) TimeUnit.MILLISECONDS.toHours(elapsedMillis);
            timeStr = context.getResources().getQuantityString(R.plurals.elapsed_time_hours, temp, temp);
        } else if (elapsedMillis < 604800000) {
            temp = (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis);
            timeStr = context.getResources().getQuantityString(R.plurals.elapsed_time_days, temp, temp);
        } else {
            // From seven days on, whole days are divided by 7, so 13 days still show as 1 week.
            temp = ((int) TimeUnit.MILLISECONDS.toDays(elapsedMillis)) / 7;
            timeStr = context.getResources().getQuantityString(R.plurals.elapsed_time_weeks, temp, temp);
        }
        return timeStr;
    }

    /**
     * The next value nextId hands out; it starts at 0.
     */
    public static int idCounter;
    /**
     * The absolute files directory cached by resolveAppFile; it is null until that method's first
     * call.
     */
    public static File filesDir;

    /**
     * Returns the current counter and then increments it: 0 on the first call, 1 on the next.
     * After Integer.MAX_VALUE it wraps to negative values.
     */
    public static int nextId() {
        int i = idCounter;
        idCounter = i + 1;
        return i;
    }

    /**
     * Passes the push's "invalidation" value, which may be null, to SyncGcmWriteMessageWorker as
     * input data.
     */
    public static void scheduleInvalidationSync(Map<String, String> pushData) {
        String invalidation = pushData.get("invalidation");
        HashMap map = new HashMap();
        map.put("invalidation", invalidation);
        Data inputData = new Data(map);
        Data.toByteArrayInternal(inputData);
        OneTimeWorkRequest.Builder syncWriterRequest = new OneTimeWorkRequest.Builder(SyncGcmWriteMessageWorker.class);
        syncWriterRequest.setInputData(inputData);
        OneTimeWorkRequest request = syncWriterRequest.build();
        ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
        // REPLACE cancels an unfinished request of this name, so a newer invalidation takes the
        // place of one not yet finished.
        WorkManager.getInstance(AppContext.context).beginUniqueWork("SyncGcmWriteMessageWorker", ExistingWorkPolicy.REPLACE, request).enqueue();
    }

    /**
     * Only data messages that carry a "notification" entry are handled; messages with no data, or
     * without that key, are ignored after Checks.initFacebookSdk has run.
     */
    public static void onRemoteMessage(RemoteMessage remoteMessage) {
        Checks.initFacebookSdk();
        Map<String, String> pushData = remoteMessage.c1();
        if (pushData != null && !pushData.isEmpty()) {
            String notification = pushData.get("notification");
            if (notification != null) {
                // No fallback image is passed, so the payload's atm URL decides the thumbnail in
                // handlePushPayload.
                handlePushMessage(notification, null);
            }
        }
    }

    /**
     * Translates a push data map into a Bundle of notification options. Everything depends on the
     * "extra" JSON: when it is absent or malformed, the bundle comes back empty; otherwise its
     * fields, flag bits and the "uri" entry are copied under their notification keys.
     */
    public static Bundle buildNotificationBundle(Map<String, String> pushData) {
        AdSize discover = AdSize.Discover;
        AdSize newsFeed = AdSize.NewsFeed;
        Bundle bundle = new Bundle();
        String extra = pushData.get("extra");
        if (extra != null) {
            Bundle extras;
            try {
                extras = new Bundle();
                // Every value is read with getString, which turns numbers and booleans into their
                // text form, so all extras are strings.
                JSONObject jSONObject = new JSONObject(extra);
                Iterator titems = jSONObject.keys();
                while (titems.hasNext()) {
                    String key = (String) titems.next();
                    extras.putString(key, jSONObject.getString(key));
                }
            } catch (JSONException e) {
                extras = null;
            }
            if (extras != null) {
                // The push-level icon URL is stored first, so "large_icon" from the extras,
                // written later under the same key, takes precedence.
                String url = pushData.get("ab_li");
                if (url != null) {
                    bundle.putString("news_icon_url", url);
                }
                AdSize backend = discover;
                // Any backend value other than "discover", including no value, selects the news
                // feed backend.
                if (!"discover".equals(extras.getString("backend"))) {
                    backend = newsFeed;
                }
                bundle.putInt("news_backend", backend.value);
                bundle.putString("show_news_backend", ShowNewsAction.getBackendName(backend));
                String uuid = extras.getString("id");
                if (uuid != null) {
                    // Only the string's hashCode is stored, so two different ids can map to the
                    // same int id.
                    bundle.putInt("id", uuid.hashCode());
                }
                String title = extras.getString("push_title");
                if (title != null) {
                    bundle.putString("news_header_title", title);
                    bundle.putString("show_digest_title", title);
                }
                String lead_title = extras.getString("title");
                if (lead_title != null) {
                    bundle.putString("title", lead_title);
                    bundle.putString("clip_title", lead_title);
                }
                String lead_text = extras.getString("text");
                if (lead_text != null) {
                    bundle.putString("text", lead_text);
                    bundle.putString("clip_text", lead_text);
                }
                String largeIcon = extras.getString("large_icon");
                if (largeIcon != null) {
                    bundle.putString("news_icon_url", largeIcon);
                }
                String articles = extras.getString("articles");
                if (articles != null) {
                    bundle.putString("news_digest_articles", articles);
                    bundle.putString("show_digest_articles_json", articles);
                }
                String hint = extras.getString("hint_text");
                if (hint != null) {
                    bundle.putString("show_article_hint_text", hint);
                }
                String pos = extras.getString("hint_scroll_pos");
                if (pos != null) {
                    try {
                        // A non-numeric scroll position is left out, and the rest of the bundle is
                        // still built.
                        bundle.putInt("show_article_hint_scroll_pos", Integer.parseInt(pos));
                    } catch (NumberFormatException e2) {
                    }
                }
                String dest = extras.getString("back_dest");
                if (dest != null) {
                    bundle.putString("show_article_back_dest", dest);
                }
                String flagsText = extras.getString("flags");
                int flags = 0;
                if (flagsText != null) {
                    try {
                        flags = Integer.parseInt(flagsText);
                    } catch (NumberFormatException e3) {
                    }
                }
                // Each bit of flags turns on one option: 1 sound, 2 vibration, 4 lights, 8
                // heads-up, 16 visibility ANY instead of UNLOCKED, and 32 refresh state SHOW
                // instead of HIDE. Example: "13" enables sound, lights and heads-up; a missing or
                // non-numeric value gives 0, with every option off.
                bundle.putBoolean("enable_sound", hasFlag(flags, 1));
                bundle.putBoolean("enable_vibration", hasFlag(flags, 2));
                bundle.putBoolean("enable_lights", hasFlag(flags, 4));
                bundle.putBoolean("force_heads_up", hasFlag(flags, 8));
                bundle.putInt("show_state", (hasFlag(flags, 16) ? ActionParams.Visibility.ANY : ActionParams.Visibility.UNLOCKED).value);
                bundle.putInt("news_refresh_state", (hasFlag(flags, 32) ? ArticleNotification.RefreshState.SHOW : ArticleNotification.RefreshState.HIDE).value);
                String avatar = extras.getString("avatar");
                if (avatar != null) {
                    bundle.putString("clip_avatar", avatar);
                }
                // An empty uri adds nothing more. A dashboard uri is parsed here field by field,
                // and any other uri goes to MiscUtils.createDeepLinkAction.
                String uriString = pushData.get("uri");
                if (!TextUtils.isEmpty(uriString)) {
                    if (NewsTypeMap.isDashboardUrl(uriString)) {
                        // The backend stored above is read back as an AdSize; if fromValue yields
                        // null, the uri is ignored.
                        AdSize savedBackend = AdSize.fromValue(bundle.getInt("news_backend"));
                        if (savedBackend != null) {
                            String value;
                            NewsTypeMap.NewsStyle route = null;
                            Bundle actionBundle = new Bundle();
                            value = uriString != null ? uriString : "";
                            Uri uri = Uri.parse(value);
                            // Three dashboard forms are handled: the main feed opens a news
                            // category with the default layout, a clip path opens one clip
                            // message, and anything else is routed by its "type" query value.
                            if (uri.toString().equals("opera://dashboard/main_feed")) {
                                route = new NewsTypeMap.NewsStyle(PushNotificationFactory.NotificationType.NEWS_ARTICLE, PushNotificationFactory.NotificationActionType.SHOW_NEWS_CATEGORY);
                                actionBundle.putBoolean("news_use_default_layout", true);
                            } else if (uri.toString().startsWith("opera://dashboard/clip")) {
                                route = new NewsTypeMap.NewsStyle(PushNotificationFactory.NotificationType.CLIP_MESSAGE, PushNotificationFactory.NotificationActionType.SHOW_CLIP_MESSAGE);
                                // A clip uri must have exactly three path segments. For example,
                                // path /clip/video/123 with page_name=p gives type "video", id
                                // "123" and page name "p". Other segment counts still choose the
                                // clip route but add no clip fields.
                                List<String> pathSegments = uri.getPathSegments();
                                if (pathSegments != null && pathSegments.size() == 3) {
                                    if (!TextUtils.isEmpty(pathSegments.get(2))) {
                                        actionBundle.putString("clip_message_id", pathSegments.get(2));
                                    }
                                    if (!TextUtils.isEmpty(pathSegments.get(1))) {
                                        actionBundle.putString("clip_message_type", pathSegments.get(1));
                                    }
                                    value = uri.getQueryParameter("page_name");
                                    if (!TextUtils.isEmpty(value)) {
                                        actionBundle.putString("clip_page_name", value);
                                    }
                                }
                            } else {
                                // The type selects a style from NewsTypeMap.STYLES. An unknown
                                // type leaves route null, so no notification type or action is
                                // stored, though the query fields below are still copied.
                                value = uri.getQueryParameter("type");
                                if (!TextUtils.isEmpty(value)) {
                                    actionBundle.putString("newsfeed_type", value);
                                }
                                if ("hot_topic".equals(value)) {
                                    actionBundle.putBoolean("news_use_default_layout", true);
                                }
                                if (!TextUtils.isEmpty(value)) {
                                    route = NewsTypeMap.STYLES.get(value);
                                }
                            }
                            if (route != null) {
                                // A plain article action on the news feed backend is swapped for
                                // its news-feed variant.
                                if (route.action == PushNotificationFactory.NotificationActionType.SHOW_NEWS_ARTICLE && savedBackend == newsFeed) {
                                    actionBundle.putInt("notification_action_type", PushNotificationFactory.NotificationActionType.SHOW_NEWSFEED_ARTICLE.value);
                                } else {
                                    actionBundle.putInt("notification_action_type", route.action.value);
                                }
                                actionBundle.putInt("notification_type", route.layout.value);
                            }
                            // Each query parameter that is present is copied under one or more
                            // bundle keys; absent parameters add nothing.
                            value = uri.getQueryParameter("news_id");
                            if (value != null) {
                                actionBundle.putString("show_article_news_id", value);
                            }
                            value = uri.getQueryParameter("news_entry_id");
                            if (value != null) {
                                actionBundle.putString("tracking_id", value);
                                actionBundle.putString("news_article_id", value);
                                actionBundle.putString("show_article_article_id", value);
                            }
                            value = uri.getQueryParameter("request_id");
                            if (value != null) {
                                actionBundle.putString("show_news_request_id", value);
                            }
                            value = uri.getQueryParameter("category");
                            if (value != null) {
                                actionBundle.putString("news_category", value);
                                actionBundle.putString("newsfeed_category", value);
                            }
                            // This is written after "category", so when both are present,
                            // hot_topic_id wins the shared "news_category" key.
                            value = uri.getQueryParameter("hot_topic_id");
                            if (value != null) {
                                actionBundle.putString("news_category", value);
                                actionBundle.putString("newsfeed_hot_topic", value);
                            }
                            value = uri.getQueryParameter("recommend_type");
                            if (value != null) {
                                actionBundle.putString("newsfeed_recommend_type", value);
                            }
                            value = uri.getQueryParameter("open_type");
                            if (value != null) {
                                actionBundle.putString("show_article_open_type", value);
                            }
                            value = uri.getQueryParameter("original_url");
                            if (value != null) {
                                actionBundle.putString("show_article_final_url", value);
                            }
                            value = uri.getQueryParameter("transcoded_url");
                            // The transcoded URL is always kept for the news feed backend, but for
                            // discover only when it differs from original_url.
                            if (value != null && ((savedBackend == newsFeed || (savedBackend == discover && !value.equals(uri.getQueryParameter("original_url")))))) {
                                actionBundle.putString("show_article_reader_mode_url", value);
                            }
                            value = uri.getQueryParameter("source");
                            if (value != null) {
                                actionBundle.putString("news_domain", value);
                            }
                            value = uri.getQueryParameter("rule_id");
                            if (value != null) {
                                actionBundle.putString("rule_id", value);
                            }
                            // Merged last, so these entries replace any entries with the same name
                            // already in the bundle.
                            bundle.putAll(actionBundle);
                        }
                    } else {
                        // For other uris, the deep-link action supplies both the notification type
                        // and its own extras; a null action adds nothing.
                        PushAction action = MiscUtils.createDeepLinkAction(uriString, bundle);
                        if (action != null) {
                            bundle.putInt("notification_type", action.getType().value);
                            bundle.putAll(action.toBundle());
                        }
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Turns one JSON payload into a posted system notification, or returns early. Missing required
     * keys throw JSONException to the caller. The steps are: drop duplicates, check the target
     * user, pick a thumbnail (possibly queueing a download and returning), raise alerts only for a
     * new id, then build and post the notification and record its id as active.
     */
    public static void handlePushPayload(Context context, NotificationStore store, String contentText, String facebookPicUrl) throws JSONException {
        String prevActiveNotifId;
        JSONObject data = new JSONObject(contentText);
        // Store state is only touched under the store's monitor, here and at every later access in
        // this method.
        synchronized (store) {
            prevActiveNotifId = getActiveNotificationId(store.getPrefs());
        }
        String currentNotifId = data.getString("PushNotifID");
        boolean isSameNotifId = currentNotifId.equals(prevActiveNotifId);
        // A payload with the active id is an update of the shown notification and skips the
        // duplicate check. Any other id is added to the LRU cache; if it was already there, the
        // payload is a repeat and is dropped. Example: ids A, then B, then A again; the second A
        // is dropped while A is still in the cache.
        if (!isSameNotifId) {
            String dup;
            synchronized (store) {
                dup = cacheNotificationId(currentNotifId, store.getCache());
            }
            if (dup != null) {
                return;
            }
        }
        long target_uid = data.getLong("target_uid");
        String message_type = data.getString("type");
        // System messages must target user 0, and every other type must target a real user.
        // Payloads that break this rule are dropped before last_message_time is written.
        if ("system_msg_opr".equals(message_type)) {
            if (target_uid != 0) {
                return;
            }
        } else if (target_uid == 0) {
            return;
        }

        // The receive time is stored even when the notification is routed elsewhere below.
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE).edit().putLong("last_message_time", System.currentTimeMillis()).apply();
        // When notifications are switched off, or the payload targets a user other than the
        // current one, the notifier gets only the message type with no thumbnail, and nothing is
        // posted here.
        if (!(isNotificationsEnabled() && (target_uid == 0 || getCurrentUser() == target_uid))) {
            AppContext.getFacebookNotifier().showNotification(context, message_type, null);
            return;
        }

        // The payload time is in seconds, but setWhen below needs milliseconds.
        long time = data.getLong("time") * 1000;
        // A relative href is resolved against the fixed site root given here.
        Uri notif_uri = UrlUtils.resolveUri("https://m.facebook.com/", Uri.parse(data.getString("href")));
        String thumbnailUrl = data.getString("atm");
        String thumbnailPath;
        // A non-null facebookPicUrl always wins. An empty atm also uses it, even when it is null,
        // and in that case no large icon is set.
        if (TextUtils.isEmpty(thumbnailUrl) || facebookPicUrl != null) {
            thumbnailPath = facebookPicUrl;
        } else {
            // Without a cached thumbnail, the payload is queued for download and this call
            // returns. The id is removed from the cache first, so a later payload with the same id
            // is not taken for a duplicate.
            thumbnailPath = FacebookThumbnailDownloader.getCachedThumbnail(thumbnailUrl);
            if (thumbnailPath == null) {
                // Queue the thumbnail download and keep the batching worker alive for it.
                Data downloadInput = new Data(StringUtils.hashMapOf("notification", contentText, "profile_picture_url", thumbnailUrl));
                Data.toByteArrayInternal(downloadInput);
                long keepAlive = UniqueBatchingWorker.keepAlive;
                BlockingQueue<Data> queue;
                // The queue for this work name is shared through UniqueBatchingWorker.queues. It
                // is created on first use under the map's lock, so concurrent callers end up with
                // the same queue.
                synchronized (UniqueBatchingWorker.queues) {
                    queue = UniqueBatchingWorker.queues.get("FacebookThumbnailDownloader");
                    if (queue == null) {
                        queue = new LinkedBlockingDeque<>();
                        UniqueBatchingWorker.queues.put("FacebookThumbnailDownloader", queue);
                    }
                }
                try {
                    // The deque has no capacity bound, so put does not wait. An interrupt skips
                    // the work request, and the method still returns below.
                    queue.put(downloadInput);
                    HashMap workData = new HashMap<>();
                    workData.put("work_name", "FacebookThumbnailDownloader");
                    workData.put("keep_alive", keepAlive);
                    Data workInput = new Data(workData);
                    Data.toByteArrayInternal(workInput);
                    OneTimeWorkRequest.Builder downloadRequest = new OneTimeWorkRequest.Builder(FacebookThumbnailDownloader.class);
                    downloadRequest.setInputData(workInput);
                    ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
                    // KEEP leaves an unfinished worker of this name in place instead of starting
                    // another, while the input just queued stays in the shared queue.
                    WorkManager.getInstance(AppContext.context).beginUniqueWork("FacebookThumbnailDownloader", ExistingWorkPolicy.KEEP, downloadRequest.build()).enqueue();
                } catch (InterruptedException e) {
                }
                thumbnailPath = null;
            }
            if (thumbnailPath == null) {
                synchronized (store) {
                    removeCachedNotificationId(currentNotifId, store.getCache());
                }
                return;
            }
        }

        // Alerts, events and the notifier call fire only for a new id; an update of the active
        // notification is reposted without them.
        boolean show_alert = !isSameNotifId;
        if (show_alert) {
            EventBus.post(new NotificationEvent(NotificationEvent.Action.SHOW, NotificationEvent.Source.FACEBOOK, true));
            PushNotificationEvent event = new PushNotificationEvent();
            event.notificationChannel = Priority.LEVEL_1;
            event.account = IntValueEnum.FOUR;
            event.payload = message_type;
            EventBus.post(event);
            AppContext.getFacebookNotifier().showNotification(context, message_type, thumbnailPath);
        }

        // No stored active id means this is the first notification, which then gets low priority
        // instead of maximum.
        boolean isFirstTime = TextUtils.isEmpty(prevActiveNotifId);

        Intent payloadIntent = new Intent(context, FacebookNotificationBroadcastReceiver.class);
        payloadIntent.putExtra("com.opera.android.TIMESTAMP", SystemClock.uptimeMillis());
        payloadIntent.putExtra("type", message_type);
        payloadIntent.setAction("opera.notification.show");
        payloadIntent.setData(notif_uri);

        // Both broadcasts use request code 0 and FLAG_ONE_SHOT, so each can be sent once. The
        // intent for the tap carries the uri, the message type and an uptime stamp for the
        // receiver.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, payloadIntent, PendingIntent.FLAG_ONE_SHOT);
        Intent deleteIntent = new Intent(context, FacebookNotificationBroadcastReceiver.class);
        deleteIntent.setAction("opera.notification.deleted");
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notif = new NotificationCompat.Builder(context, NotificationChannels.SOCIAL.id);
        if (show_alert) {
            // -1 and 2 are NotificationCompat's low and maximum priorities. Below KitKat, the mask
            // -3 clears bit 1, turning -1 into -3 and 2 into 0.
            int priority = isFirstTime ? -1 : 2;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                priority &= -3;
            }
            notif.setPriority(priority);
        }
        notif.setSmallIcon(R.drawable.facebook_push_notification);
        notif.setCategory("social");
        String appName = context.getString(R.string.app_name_title);
        notif.setContentTitle(context.getString(R.string.facebook_notifications_system_notification_header, appName));
        notif.setContentIntent(contentIntent);
        notif.setDeleteIntent(deletePendingIntent);
        notif.setContentText(data.getString("message"));
        notif.setAutoCancel(true);
        notif.setWhen(time);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(data.getString("message"));
        notif.setStyle(bigTextStyle);
        if (!TextUtils.isEmpty(thumbnailPath)) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The thumbnail is decoded at full colour depth and scaled to the system's large-icon
            // size. If scaling returns null, the unscaled bitmap is used; if decoding fails, the
            // large icon is set to null.
            Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPath, bitmapOptions);
            if (bitmap != null) {
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width), context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));
                if (scaled != null) {
                    bitmap = scaled;
                }
            }
            notif.setLargeIcon(bitmap);
        }

        // The id becomes active before posting, so a repeat of this payload is treated as an
        // update even if posting fails.
        synchronized (store) {
            setActiveNotificationId(currentNotifId, store.getPrefs());
        }
        // With a fixed tag and id 0, each new post replaces the previous notification instead of
        // adding another. A RuntimeException from the system is reported, not thrown.
        try {
            ((NotificationManager) context.getSystemService("notification")).notify("FacebookNotificationUpdateWorker_notif", 0, notif.build());
        } catch (RuntimeException e) {
            LoggedException.report("FB", e);
        }
    }

    /**
     * Opens the system package installer for the downloaded file. The kind of uri depends on the
     * Android version, matching the file permissions set in checksumMatches.
     */
    public static void openApkInstaller(File updateFile) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // A new task kept out of recents; from N on, the read grant below lets the installer open
        // the shareable uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        RawOperaFile local = new RawOperaFile(updateFile);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = local.getShareableUri();
        } else {
            uri = local.getUri();
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Launching from a context outside an activity needs the NEW_TASK flag set above.
        AppContext.context.startActivity(intent);
    }

    /**
     * Defaults to enabled when the user has never changed the setting.
     */
    public static boolean isNotificationsEnabled() {
        return AppContext.context.getSharedPreferences(DiscoverSettingsKey.FACEBOOK_NOTIFICATIONS.prefName, Context.MODE_PRIVATE).getBoolean("enabled", true);
    }

    /**
     * True only if the key is present with a non-null value.
     */
    public static boolean hasNotificationKey(Map<String, String> pushData) {
        return pushData.get("notification") != null;
    }

    public static boolean isFeatureEnabled() {
        MainThread.init();
        return ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).hasAcceptFlag(262144);
    }

    /**
     * True only when settings flag 32 is set, the app may post notifications, news notifications
     * are on, the current backend is the news feed, and personalisation is enabled. The checks run
     * in that order and stop at the first false one.
     */
    public static boolean isNewsFeedVisible() {
        AdSize newsFeed = AdSize.NewsFeed;
        MainThread.init();
        boolean flagSet = ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).hasAcceptFlag(32);
        if (flagSet) {
            SettingsManager manager = PreferenceStore2.getSettingsManager();
            Context context = AppContext.context;
            if (NotificationManagerCompat.from(context).areNotificationsEnabled() && manager.isNewsNotificationsEnabled() && NewsBackendProvider.getCurrent() == newsFeed
                    && NewsBackendProvider.getCurrent() == newsFeed && NewsFeedController.isPersonalizedEnabled()) {
                return true;
            }
        }
        return false;
    }
}
