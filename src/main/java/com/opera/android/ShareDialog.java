/*
 * Builds a share dialog listing a QR-code entry and each activity that accepts a plain-text
 * ACTION_SEND of the URL. The constructor queries the package manager, wraps each match in a
 * ShareItem, and hands the list to ShareAdapter. inflateContent attaches that adapter to the list
 * view. On a tap, the item is read back from the row's tag. Items that carry a ShareLink post a
 * ShareUrlEvent with the escaped URL, and then the dialog closes and the item's explicit intent
 * starts. The Hype share activity is moved to the front, with its own icon on Android Q and above.
 */
package com.opera.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlyphDrawableLoader;
import androidx.appcompat.content.res.AppCompatResources;
import unnamed.EventBus;
import unnamed.StartupSettings;
import unnamed.AlertDialogBuilder;
import unnamed.NoScrollDialog;
import unnamed.AppContext;

public class ShareDialog extends NoScrollDialog implements AdapterView.OnItemClickListener, AlertDialogBuilder.ContentCallback {
    public final ShareAdapter adapter;
    public final int iconWidth;
    public final int iconHeight;

    public ShareDialog(Context context, String windowTitle, String url, String escapedUrl) {
        super(context, R.style.OperaDialog_NoFooter);
        setTitle(R.string.share_dialog_title);
        setContentCallback(this);
        List<ResolveInfo> resolveInfos;
        Uri uri = Uri.parse(url);
        Intent shareIntent = new Intent(Intent.ACTION_SEND, uri);
        // setType clears the data URI given to the constructor, so the query matches on action and
        // MIME type alone. The URL travels only in EXTRA_TEXT.
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, windowTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        resolveInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        ShareLink shareLink = new ShareLink(escapedUrl);
        List<ShareItem> items = new ArrayList<>();
        // The QR intent names MiniActivity explicitly and keeps the URI as its data. It is given
        // no ShareLink, so tapping it posts no ShareUrlEvent.
        Intent intent = new Intent("com.opera.android.qr.show", uri);
        Context ctx = getContext().getApplicationContext();
        StartupSettings settings = AppContext.startupSettings;
        intent.setClass(ctx, MiniActivity.class);
        items.add(new QrItem(intent, R.string.glyph_share_qr, R.string.generate_qr_code, null));

        // Hype is listed first
        for (ResolveInfo r : resolveInfos) {
            if ("com.opera.android.hype.ShareActivity".equals(r.activityInfo.name)) {
                // Inserting at index 0 places Hype ahead of the QR item too. Example: resolved [A,
                // Hype, B] becomes [Hype, QR, A, B]. Below Q, Hype is still first but uses its
                // resolved system icon.
                items.add(0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new HypeItem(shareIntent, r, shareLink) : new ResolveItem(shareIntent, r, shareLink));
            } else {
                items.add(new ResolveItem(shareIntent, r, shareLink));
            }
        }

        this.adapter = new ShareAdapter(context);
        this.adapter.items = items;
        Resources res = context.getResources();
        this.iconWidth = res.getDimensionPixelSize(R.dimen.share_dialog_item_icon_width);
        this.iconHeight = res.getDimensionPixelSize(R.dimen.share_dialog_item_icon_height);
    }

    @Override
    public void inflateContent(AlertDialogBuilder dialogBuilder, LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.share_dialog, container);
        ListView listView = container.findViewById(R.id.share_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the row tag set in getView, because the adapter's getItem returns
        // null.
        ShareItem item = (ShareItem) view.getTag();
        if (item.source != null) {
            EventBus.dispatchEvent(new ShareUrlEvent(item.source.link));
        }

        dismiss();
        getContext().startActivity(item.getIntent());
    }

    public static class QrItem extends ShareItem {
        public final Intent intent;
        public final int iconRes;
        public final int labelRes;

        public QrItem(Intent intent, int iconRes, int labelRes, ShareLink source) {
            // Passes null to ShareItem whatever source is given, so a QR item never posts a
            // ShareUrlEvent.
            super(null);
            this.intent = intent;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }

        @Override
        public Drawable getIcon(Context context) {
            return GlyphDrawableLoader.loadGlyphDrawable(context, iconRes);
        }

        @Override
        public CharSequence getLabel(Context context) {
            return context.getResources().getString(labelRes);
        }

        @Override
        public Intent getIntent() {
            return intent;
        }
    }

    public static class ResolveItem extends ShareItem {
        public final Intent intent;
        public final ResolveInfo info;

        public ResolveItem(Intent intent, ResolveInfo info, ShareLink source) {
            super(source);
            // Each item copies the shared intent before naming its target class. Otherwise every
            // item would hold one intent object, and the last setClassName would win for all of
            // them.
            this.intent = new Intent(intent);
            ActivityInfo aInfo = info.activityInfo;
            this.intent.setClassName(aInfo.packageName, aInfo.name);
            this.info = info;
        }

        @Override
        public Drawable getIcon(Context context) {
            return info.loadIcon(context.getPackageManager());
        }

        @Override
        public CharSequence getLabel(Context context) {
            return info.loadLabel(context.getPackageManager());
        }

        @Override
        public Intent getIntent() {
            return intent;
        }
    }

    /**
     * The base for list entries: each supplies an icon, a label and the intent to start. source is
     * non-null only for items whose selection should post a ShareUrlEvent.
     */
    public static abstract class ShareItem {
        public final ShareLink source;

        public ShareItem(ShareLink source) {
            this.source = source;
        }

        public abstract Drawable getIcon(Context context);

        public abstract CharSequence getLabel(Context context);

        public abstract Intent getIntent();
    }

    public static class ShareLink {
        public final String link;

        public ShareLink(String link) {
            this.link = link;
        }
    }

    /**
     * A non-static inner class, so it can reach the dialog's context and icon size. items is
     * assigned after construction and must be set before getCount runs.
     */
    public class ShareAdapter extends BaseAdapter {
        public final Context context;
        public List<ShareItem> items;

        public ShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every position; rows expose their
            // item through the view tag instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as is. Every bind resets its tag, icon and label, so no
            // data from the previous position remains.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.share_dialog_item, parent, false);
            }

            ShareItem item = items.get(position);
            Drawable icon = item.getIcon(ShareDialog.this.getContext());
            CharSequence label = item.getLabel(ShareDialog.this.getContext());
            view.setTag(item);
            // Icons from other packages come in varied sizes; fixed bounds give every row's icon
            // the same size.
            icon.setBounds(0, 0, ShareDialog.this.iconWidth, ShareDialog.this.iconHeight);
            StylingTextView textView = view.findViewById(R.id.text_view);
            textView.setStartEndDrawables(icon, null, false);
            textView.setText(label);
            return view;
        }
    }

    /**
     * Keeps ResolveItem's explicit intent and replaces only the icon with a bundled drawable. It
     * is created only on Q and above.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static class HypeItem extends ResolveItem {
        public HypeItem(Intent intent, ResolveInfo info, ShareLink source) {
            super(intent, info, source);
        }

        @Override
        public Drawable getIcon(Context context) {
            return AppCompatResources.getDrawable(context, R.drawable.hype_icon);
        }
    }

    public static class ShareUrlEvent {
        public final String url;

        public ShareUrlEvent(String url) {
            this.url = url;
        }
    }
}
