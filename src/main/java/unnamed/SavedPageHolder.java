/*
 * Mirrors a native favorites store into a Java tree of favorite items and folders, and applies
 * pushed speed dial transactions to the native partner content. During loading, LoadObserver does
 * nothing per item; in onLoaded it swaps itself for NativeObserver, replays the device and
 * saved-pages folders through it, runs migration installers, builds the headers and replays push
 * events that were queued meanwhile. NativeObserver then keeps the Java containers, the title
 * index in favorites and the listeners in step with each native add, move, remove and change.
 * seqNum, pendingDeleteIds, pushHash and contentHash are shared by all these paths and are
 * recomputed together after every change to partner content.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.FavoriteRemovedEvent;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;
import com.opera.android.favorites.PushedSpeedDialV2Manager;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the PushedSpeedDialV2Manager.Receiver; the event replay in LoadObserver.onLoaded
 * casts that manager's callback back to this class and calls its methods directly.
 */
public class SavedPageHolder extends FavoriteManager implements PushedSpeedDialV2Manager.Receiver {
    /**
     * The preferences file named by DiscoverSettingsKey.BOOKMARKS. savePendingDeletes writes the
     * migration flag, the usage sequence number and the delete queue here.
     */
    public final SharedPreferences prefs;
    /**
     * True when an earlier push succeeded according to PreferenceStore2, or after the first
     * applyPushedContent. While false, newly pushed items go to the front of the local root
     * instead of after its existing children.
     */
    public boolean initialized;
    public NativeFavorites nativeFavorites;
    public NativeFolderFavorite bookmarksRoot;
    public NativeFolderFavorite speedDialFolder;
    /**
     * Usage header last built by updateContentHash. onContentVerified compares an incoming header
     * byte for byte against it and acts only on an exact match.
     */
    public byte[] contentHash;
    public NativeFolderFavorite savedPagesRoot;
    /**
     * Non-local folders whose parent is bookmarksRoot. Added in NativeObserver.onAdded and removed
     * in onRemoved.
     */
    public final List<FavoriteContainer> topLevelItems;
    /**
     * Sequence number carried in the usage header. onContentVerified advances it by one and wraps
     * 255 to 1, so an advanced value is never 0.
     */
    public int seqNum;
    /**
     * Encoding of pendingDeleteIds from updatePushHash. A replayed event whose payload equals it
     * empties the delete queue.
     */
    public byte[] pushHash;
    public NativeFavorites.Observer nativeObserver;
    /**
     * Set when an added item reports isSpeedDial. On removal of a speed dial it is recomputed by
     * searching speedDialFolder.
     */
    public boolean hasSpeedDials;
    /**
     * Values taken from removed or edited pushed items, persisted by savePendingDeletes and
     * encoded by updatePushHash. Nothing checks for duplicates before adding.
     */
    public List<Integer> pendingDeleteIds;
    /**
     * Registered as a manager listener in the constructor, so it sees the same add, move and
     * remove notifications as other listeners; getActivationCount reads its usageById map.
     */
    public final FavoriteUsageTracker activationTracker;

    public SavedPageHolder(Resources resources) {
        super(resources.getDimensionPixelSize(R.dimen.speed_dial_icon_size));
        this.topLevelItems = new ArrayList();
        this.pendingDeleteIds = new ArrayList<>();
        this.activationTracker = new FavoriteUsageTracker();
        DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.BOOKMARKS;
        this.prefs = AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
        // Any nonzero value from getPushContentSucceeded counts as a past successful push.
        this.initialized = PreferenceStore2.getInstance().getPushContentSucceeded() != 0;
        // Registered before any native observer is attached, so the tracker receives every
        // onFavoriteAdded that the load replay produces.
        listeners.add(activationTracker);
    }

    // Skips over serialized favorite entries; folders (kind 0) recurse into their children.
    public static void skipFavoriteData(InputStream inputStream, int i) throws IOException {
        // Reads a favorites list and discards it, with i as the format version. Each entry starts
        // with an int, a field and a kind byte; kinds 1 and 2 then end with two fields and four
        // ints. A count of zero or less reads nothing further. Example: a version 1 entry of kind
        // 1 skips three fields after the kind byte, then the two-field, four-int trailer.
        for (int favoriteCount = ByteUtils.readInt(inputStream); favoriteCount > 0; favoriteCount--) {
            ByteUtils.readInt(inputStream);
            skipFavoriteField(inputStream);
            int kind = ByteUtils.readByte(inputStream);
            // A kind 0 entry is a folder: one int, then a nested list read with the same version.
            // continue skips the trailer, which folder entries do not have.
            if (kind == 0) {
                ByteUtils.readInt(inputStream);
                skipFavoriteData(inputStream, i);
                continue;
            } else if (kind == 1) {
                skipFavoriteField(inputStream);
                // Version 1 kind 1 entries carry one more field; versions 1 and 2 carry another,
                // so a version 3 entry has only the first field.
                if (i == 1) {
                    skipFavoriteField(inputStream);
                }
                if (i < 3) {
                    skipFavoriteField(inputStream);
                }
            } else if (kind == 2) {
                ByteUtils.readByte(inputStream);
                ByteUtils.readLong(inputStream);
                skipFavoriteField(inputStream);
                if (i == 1) {
                    skipFavoriteField(inputStream);
                }
            } else {
                // Any other kind byte stops reading with an IOException, because the layout of the
                // following bytes would be unknown.
                throw new IOException("Invalid favorite data");
            }
            skipFavoriteField(inputStream);
            skipFavoriteField(inputStream);
            ByteUtils.readInt(inputStream);
            ByteUtils.readInt(inputStream);
            ByteUtils.readInt(inputStream);
            ByteUtils.readInt(inputStream);
        }
    }

    /**
     * A field starts with a presence byte. Zero means the field is empty and nothing follows;
     * otherwise a length follows and that many bytes are skipped. The count returned by skip is
     * not checked.
     */
    public static void skipFavoriteField(InputStream inputStream) throws IOException {
        if (ByteUtils.readByte(inputStream) != 0) {
            inputStream.skip(ByteUtils.readLength(inputStream));
        }
    }

    /** Hands the native favorites the localized titles of the bookmarks and saved-pages folders. */
    public final void applySettings() {
        // nativeFavorites must already be set, because both titles are sent through its handle.
        NativeFavorites.nativeSetBookmarksFolderTitle(nativeFavorites.nativeHandle, AppContext.context.getString(R.string.bookmarks_fragment_title));
        NativeFavorites.nativeSetSavedPagesTitle(nativeFavorites.nativeHandle, AppContext.context.getString(R.string.saved_pages_favorite_folder_name));
    }

    public final void savePendingDeletes() {
        // Every call also stores the migrated flag and the current seqNum, so the sequence number
        // survives together with the queue.
        SharedPreferences.Editor putBoolean = this.prefs.edit().putBoolean("speeddial_pushed_content_migrated", true).putInt("speeddial_usage_header_seqnum", this.seqNum);
        List<Integer> list = this.pendingDeleteIds;
        String queue = "";
        // The queue is stored as the ids joined by commas, for example [5, 12, 7] becomes
        // "5,12,7"; an empty list is stored as "".
        if (!list.isEmpty()) {
            StringBuilder sb = new StringBuilder(list.get(0).toString());
            for (int i = 1; i < list.size(); i++) {
                sb.append(',');
                sb.append(list.get(i));
            }
            queue = sb.toString();
        }

        // apply() writes the preferences asynchronously and does not report failure.
        putBoolean.putString("speeddial_push_delete_queue", queue).apply();
    }

    public final void updatePushHash() {
        // Must run again after every change to pendingDeleteIds; otherwise a replayed event that
        // matches the new queue would not be recognized.
        this.pushHash = PushedSpeedDialV2Manager.encodeClearedSpeedDials(this.pendingDeleteIds, Collections.emptyList());
    }

    public final void cleanupPartnerGroup(long j) {
        // The local root is never treated as a partner group.
        if (j == this.nativeFavorites.getLocalRoot().getId()) {
            return;
        }
        // The cast assumes j names a folder that still exists; applyPushedContent passes only
        // parent ids that still resolve.
        NativeFolder nativeFolder = (NativeFolder) NativeFavorites.nativeGetFavorite(this.nativeFavorites.nativeHandle, j);
        if (NativeFolder.nativeGetPartnerGroupId(nativeFolder.nativeHandle) == 0) {
            return;
        }
        boolean hasPartnerChild = false;
        int i = 0;
        // Stops at the first direct child that has a nonzero partner id. Nested folders are not
        // searched.
        while (true) {
            if (i >= nativeFolder.size()) {
                break;
            } else if (NativeFolder.nativeGetChild(nativeFolder.nativeHandle, i).getPartnerId() != 0) {
                hasPartnerChild = true;
                break;
            } else {
                i++;
            }
        }

        // A group left with no partner children loses its partner group id, so it is no longer
        // found as an existing group in applyPushedContent.
        if (!hasPartnerChild) {
            NativeFolder.nativeSetPartnerGroupId(nativeFolder.nativeHandle, 0);
        }
    }

    public final void updateContentHash() {
        int i = this.seqNum;
        List emptyList;
        NativeFavorite[] allPartnerContent = this.nativeFavorites.getAllPartnerContent();
        // Only partner favorites that were activated at least once get an entry. Example: three
        // partner items with counts 0, 2 and 5 give two entries, sent with the current seqNum.
        if (allPartnerContent != null && allPartnerContent.length != 0) {
            emptyList = new ArrayList(allPartnerContent.length);
            for (NativeFavorite nativeFavorite : allPartnerContent) {
                if (NativeFavorite.nativeGetPartnerActivationCount(nativeFavorite.nativeHandle) > 0) {
                    emptyList.add(new PushedSpeedDialV2Manager.UsageEntry(nativeFavorite.getPartnerId(), NativeFavorite.nativeGetPartnerActivationCount(nativeFavorite.nativeHandle)));
                }
            }
        } else {
            emptyList = Collections.emptyList();
        }

        this.contentHash = PushedSpeedDialV2Manager.encodeUsageHeader(i, emptyList);
    }

    public void onContentVerified(byte[] header) {
        // A header that differs from the last one built is ignored. On a match, the reported
        // counts are zeroed so they are not counted again.
        if (Arrays.equals(this.contentHash, header)) {
            for (NativeFavorite nativeFavorite : this.nativeFavorites.getAllPartnerContent()) {
                NativeFavorite.nativeSetPartnerActivationCount(nativeFavorite.nativeHandle, 0);
            }
            int i = this.seqNum;
            // Example: 254 becomes 255, then 255 becomes 1.
            this.seqNum = i == 255 ? 1 : i + 1;
            savePendingDeletes();
            // Rebuilt after the reset, so the next header carries the new sequence number and only
            // activations that happen from now on.
            updateContentHash();
        }
    }

    /**
     * The container must be a NativeFolderFavorite. A folder item adds its native folder; any
     * other item is cast to LocalFavoriteItem, so other item types fail the cast.
     */
    @Override
    public void addFavorite(FavoriteItem favoriteItem, FavoriteContainer favoriteContainer) {
        if (favoriteItem.isFolder()) {
            ((NativeFolderFavorite) favoriteContainer).folder.add(((NativeFolderFavorite) favoriteItem).folder);
        } else {
            ((NativeFolderFavorite) favoriteContainer).folder.add(((LocalFavoriteItem) favoriteItem).favorite);
        }
    }

    /**
     * Combines favoriteItem and favoriteItem2 natively. The Java tree is updated only when
     * NativeObserver receives the resulting native events.
     */
    @Override
    public void replaceFavorite(FavoriteItem favoriteItem, FavoriteItem favoriteItem2) {
        if (favoriteItem2.isFolder()) {
            // Two folders: an untitled source takes the target's title, then both native folders
            // go to nativeAddAll, source first.
            if (favoriteItem.isFolder()) {
                FavoriteContainer source = (FavoriteContainer) favoriteItem;
                FavoriteContainer target = (FavoriteContainer) favoriteItem2;
                String title = source.getTitle();
                String otherTitle = target.getTitle();
                if (title.length() == 0 && otherTitle.length() > 0) {
                    NativeFavorite.nativeSetTitle(((NativeFolderFavorite) source).folder.nativeHandle, otherTitle);
                }

                NativeFolder.nativeAddAll(((NativeFolderFavorite) source).folder.nativeHandle, ((NativeFolderFavorite) target).folder.nativeHandle);
                return;
            }

            // A non-folder is combined with a folder. The item moves to slot 0 of the folder, and
            // the folder is placed at the item's old index in the item's parent.
            NativeFolderFavorite folderItem = (NativeFolderFavorite) favoriteItem2;
            FavoriteContainer container = favoriteItem.parent;
            AppUtils2.requireNonNull(container);
            int index = container.indexOf(favoriteItem);
            // When the folder sits directly before the item, the index is lowered by one so the
            // folder keeps its place once the item leaves. Example: parent [A, F, B] with B at
            // index 2 and F at 1 gives index 1, so the result is [A, F(B)].
            if (index > 0 && container.get(index - 1) == favoriteItem2) {
                index--;
            }

            this.insertAt(favoriteItem, folderItem, 0);
            ((NativeFolderFavorite) container).folder.addAt(index, folderItem.folder);
        } else {
            // Two non-folders: an untitled native folder is created at the first item's index, and
            // both items are moved into it, favoriteItem first.
            FavoriteContainer container = favoriteItem.parent;
            AppUtils2.requireNonNull(container);
            int index = container.indexOf(favoriteItem);
            NativeFolder folder = NativeFavorites.nativeCreateFolder(this.nativeFavorites.nativeHandle, index, "");
            folder.add(((LocalFavoriteItem) favoriteItem).favorite);
            folder.add(((LocalFavoriteItem) favoriteItem2).favorite);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so in both cases the plain url is used. The new
     * favorite is appended after the last child of speedDialFolder.
     */
    @Override
    public void insertFavorite(String title, String url, String overrideUrl) {
        if (TextUtils.isEmpty(overrideUrl)) {
            overrideUrl = url;
        }

        NativeFavorites.nativeCreateFavorite(this.nativeFavorites.nativeHandle, speedDialFolder.folder.nativeHandle, speedDialFolder.folder.size(), title, MiscUtils.toGurl(overrideUrl));
    }

    /**
     * Looked up by GUID in the activation tracker; an item it has never recorded counts as 0.
     */
    @Override
    public int getActivationCount(FavoriteItem favoriteItem) {
        FavoriteUsageTracker.UsageEntry usageEntry = activationTracker.usageById.get(favoriteItem.getGuid());
        if (usageEntry != null) {
            return usageEntry.getActivatedCount();
        }

        return 0;
    }

    /**
     * Returns -1 for an item without a parent, such as a root container.
     */
    @Override
    public int getPosition(FavoriteItem favoriteItem) {
        FavoriteContainer parent = favoriteItem.parent;
        return parent != null ? parent.indexOf(favoriteItem) : -1;
    }

    /**
     * The container must be a NativeFolderFavorite and a non-folder item a LocalFavoriteItem.
     * Position i is passed unchanged to the native folder.
     */
    @Override
    public void insertAt(FavoriteItem favoriteItem, FavoriteContainer favoriteContainer, int i) {
        if (favoriteItem.isFolder()) {
            NativeFolder.nativeAddAt(((NativeFolderFavorite) favoriteContainer).folder.nativeHandle, i, ((NativeFolderFavorite) favoriteItem).folder.nativeHandle);
        } else {
            NativeFolder.nativeAddAt(((NativeFolderFavorite) favoriteContainer).folder.nativeHandle, i, ((LocalFavoriteItem) favoriteItem).favorite.nativeHandle);
        }
    }

    /**
     * Builds a push header with one entry (channel, partner id, checksum) for each partner
     * favorite. Nothing from encodePushHeader is kept in this method.
     */
    @Override
    public void reload() {
        List emptyList;
        NativeFavorites nativeFavorites = this.nativeFavorites;
        // Before the native store is loaded, the header is encoded only when no push has succeeded
        // yet, and then only with an empty list.
        if (nativeFavorites == null || !nativeFavorites.isLoaded()) {
            if (!this.initialized) {
                PushedSpeedDialV2Manager.encodePushHeader(Collections.emptyList());
                return;
            }

            return;
        }

        NativeFavorite[] allPartnerContent = this.nativeFavorites.getAllPartnerContent();

        if (allPartnerContent != null && allPartnerContent.length != 0) {
            emptyList = new ArrayList(allPartnerContent.length);

            for (NativeFavorite nativeFavorite : allPartnerContent) {
                emptyList.add(new PushedSpeedDialV2Manager.PushV2Entry(NativeFavorite.nativeGetPartnerChannel(nativeFavorite.nativeHandle), nativeFavorite.getPartnerId(), NativeFavorite.nativeGetPartnerChecksum(nativeFavorite.nativeHandle)));
            }
        } else {
            emptyList = Collections.emptyList();
        }

        PushedSpeedDialV2Manager.encodePushHeader(emptyList);
    }

    /**
     * Depth first, parents before children, so that when onAdded sees a child, findNode can
     * already resolve the folder it belongs to. nativeObserver must be set before this is called.
     */
    public final void addFolderContents(NativeFolder folder) {
        for (int i = 0; i < folder.size(); i++) {
            NativeFavorite favorite = NativeFolder.nativeGetChild(folder.nativeHandle, i);
            this.nativeObserver.onAdded(favorite.getId(), folder.getId(), i);
            if (favorite.isFolder()) {
                addFolderContents((NativeFolder) favorite);
            }
        }
    }

    /**
     * Searches speedDialFolder and its contents only; the first item matching the id is returned.
     */
    public FavoriteItem findSpeedDialByID(long id) {
        return findFirst(favorite -> FavoriteManager.hasId(id, favorite), speedDialFolder);
    }

    /**
     * Partner channels act as slot keys: a linear scan returns the first favorite on channel i, or
     * null when there is none or the store returns no array.
     */
    public final NativeFavorite findPartnerFavorite(int i) {
        NativeFavorite[] allPartnerContent = this.nativeFavorites.getAllPartnerContent();
        if (allPartnerContent != null) {
            for (NativeFavorite nativeFavorite : allPartnerContent) {
                if (NativeFavorite.nativeGetPartnerChannel(nativeFavorite.nativeHandle) == i) {
                    return nativeFavorite;
                }
            }
        }
        return null;
    }

    /**
     * Applies a transaction in four steps: remove the channels listed in order; update existing
     * slots in place; attach queued items to groups; create everything still queued under the
     * local root. arrayList holds queued PushedSpeedDial objects and, after step three, group
     * objects. hashMap maps a new group id to its members.
     */
    public void applyPushedContent(PushedSpeedDialV2Manager.PendingTransaction transaction) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        NativeFavorite favorite;
        Iterator<Integer> it = transaction.order.iterator();
        HashSet hashSet = new HashSet();

        while (it.hasNext()) {
            int intValue = it.next();
            favorite = findPartnerFavorite(intValue);
            if (favorite != null) {
                // The parent id is read before removal, because the favorite cannot be asked for
                // it afterwards.
                long parentId = NativeFavorite.nativeGetParent(favorite.nativeHandle);

                NativeFavorites.nativeRemovePartnerContent(this.nativeFavorites.nativeHandle, favorite.getId());
                // A parent that no longer exists after the removal leaves the set, so
                // cleanupPartnerGroup only receives folders that still resolve.
                if (this.nativeFavorites.getFavorite(parentId) == null) {
                    hashSet.remove(Long.valueOf(parentId));
                } else {
                    hashSet.add(Long.valueOf(parentId));
                }
            }
        }

        Iterator it2 = hashSet.iterator();
        while (it2.hasNext()) {
            cleanupPartnerGroup(((Long) it2.next()).longValue());
        }

        // Update already present speed dials; the rest is created below.
        Iterator it3 = transaction.entries.iterator();
        while (it3.hasNext()) {
            PushedSpeedDialV2Manager.PushedSpeedDial pushedSpeedDial = (PushedSpeedDialV2Manager.PushedSpeedDial) it3.next();
            favorite = findPartnerFavorite(pushedSpeedDial.type);

            if (favorite != null) {
                // A new partner id on an existing channel means different content in that slot, so
                // its old activation count is cleared and not reported for the new item.
                if (pushedSpeedDial.id != favorite.getPartnerId()) {
                    NativeFavorite nativeFavorite = favorite;
                    NativeFavorite.nativeSetPartnerActivationCount(nativeFavorite.nativeHandle, 0);
                }
                NativeFavorite.nativeSetPartnerChannel(favorite.nativeHandle, pushedSpeedDial.type);
                NativeFavorite.nativeSetPartnerId(favorite.nativeHandle, pushedSpeedDial.id);
                NativeFavorite.nativeSetPartnerFlags(favorite.nativeHandle, pushedSpeedDial.position);
                NativeFavorite.nativeSetPartnerChecksum(favorite.nativeHandle, pushedSpeedDial.version);
                NativeFavorites.nativeUpdatePartnerContent(this.nativeFavorites.nativeHandle, favorite.getId(), pushedSpeedDial.name, pushedSpeedDial.title, pushedSpeedDial.payload);

                // The channel is removed from the first group that lists it, so the group step
                // does not place an item that already exists. The empty loop body is intentional:
                // the condition does the work.
                Iterator it4 = transaction.groups.iterator();
                while (it4.hasNext() && !((PushedSpeedDialV2Manager.PushedSpeedDialGroup) it4.next()).ids.remove(Integer.valueOf(pushedSpeedDial.type))) {
                }
            } else {
                arrayList.add(pushedSpeedDial);
            }
        }

        Iterator it5 = transaction.groups.iterator();
        while (it5.hasNext()) {
            PushedSpeedDialV2Manager.PushedSpeedDialGroup group = (PushedSpeedDialV2Manager.PushedSpeedDialGroup) it5.next();

            int i = group.id;
            NativeFolder[] allPartnerContentFolders = NativeFavorites.nativeGetAllPartnerContentFolders(this.nativeFavorites.nativeHandle);
            NativeFolder nativeFolder = null;
            if (allPartnerContentFolders != null) {
                int length = allPartnerContentFolders.length;

                for (int i2 = 0; i2 < length; i2++) {
                    NativeFolder nativeFolder2 = allPartnerContentFolders[i2];
                    if (NativeFolder.nativeGetPartnerGroupId(nativeFolder2.nativeHandle) == i) {
                        nativeFolder = nativeFolder2;
                        break;
                    }
                }
            }

            // The group already exists natively: queued members are appended after its current
            // children in the order of group.ids, then its name and payload are updated.
            if (nativeFolder != null) {
                int size = nativeFolder.size();
                for (int intValue : group.ids) {
                    for (Object next : arrayList) {
                        if (next instanceof PushedSpeedDialV2Manager.PushedSpeedDial) {
                            PushedSpeedDialV2Manager.PushedSpeedDial pushedSpeedDial3 = (PushedSpeedDialV2Manager.PushedSpeedDial) next;
                            if (pushedSpeedDial3.type == intValue) {
                                this.nativeFavorites.createPartnerContent(nativeFolder, size, pushedSpeedDial3.name, pushedSpeedDial3.title, pushedSpeedDial3.payload, pushedSpeedDial3.type, pushedSpeedDial3.id, pushedSpeedDial3.position, pushedSpeedDial3.version);
                                // Removing from arrayList inside the for-each is followed at once
                                // by break, so the iterator is not used again after the change.
                                arrayList.remove(pushedSpeedDial3);
                                size++;
                                break;
                            }
                        }
                    }
                }

                NativeFavorites.nativeUpdatePartnerGroup(this.nativeFavorites.nativeHandle, nativeFolder.getId(), group.name, group.payload);
            } else if (group.ids.size() > 1) {
                ArrayList arrayList2 = new ArrayList();

                int indexOf = -1;
                for (int intValue : group.ids) {
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        Object next2 = arrayList.get(i3);
                        if (next2 instanceof PushedSpeedDialV2Manager.PushedSpeedDial) {
                            PushedSpeedDialV2Manager.PushedSpeedDial pushedSpeedDial4 = (PushedSpeedDialV2Manager.PushedSpeedDial) next2;
                            // Members are moved out of arrayList into arrayList2. indexOf keeps
                            // the position where the first found member was. Example: [S3, S7, S9]
                            // with group ids [3, 9] gives indexOf 0, leaves [S7], then becomes [G,
                            // S7].
                            if (pushedSpeedDial4.type == intValue) {
                                arrayList.remove(next2);

                                if (indexOf < 0) {
                                    indexOf = i3;
                                }

                                arrayList2.add(pushedSpeedDial4);
                                break;
                            }
                        }
                    }
                }

                hashMap.put(Integer.valueOf(group.id), arrayList2);
                // The group takes the list slot of its first member that was found. If none of its
                // ids were queued, indexOf stays -1 and the group is not added.
                if (indexOf >= 0) {
                    arrayList.add(indexOf, group);
                }
            }
        }

        // Positions under the local root: after the existing children once a push has succeeded,
        // otherwise from 0. This is also the point where initialized first becomes true.
        int size2 = 0;
        if (this.initialized) {
            size2 = this.nativeFavorites.getLocalRoot().size();
        } else {
            this.initialized = true;
        }

        Iterator it8 = arrayList.iterator();
        while (it8.hasNext()) {
            Object next3 = it8.next();
            if (next3 instanceof PushedSpeedDialV2Manager.PushedSpeedDial) {
                PushedSpeedDialV2Manager.PushedSpeedDial pushedSpeedDial5 = (PushedSpeedDialV2Manager.PushedSpeedDial) next3;
                this.nativeFavorites.createPartnerContent(this.nativeFavorites.getLocalRoot(), size2, pushedSpeedDial5.name, pushedSpeedDial5.title, pushedSpeedDial5.payload, pushedSpeedDial5.type, pushedSpeedDial5.id, pushedSpeedDial5.position, pushedSpeedDial5.version);
                size2++;
            } else if (next3 instanceof PushedSpeedDialV2Manager.PushedSpeedDialGroup) {
                PushedSpeedDialV2Manager.PushedSpeedDialGroup group = (PushedSpeedDialV2Manager.PushedSpeedDialGroup) next3;

                // A group takes one slot under the local root whatever its size. Example: size2 5
                // with [G, S7] puts G at 5 and S7 at 6.
                int i4 = size2 + 1;
                NativeFolder nativeCreatePartnerGroup = NativeFavorites.nativeCreatePartnerGroup(this.nativeFavorites.nativeHandle, size2, group.name, group.payload, group.id);
                int i5 = 0;

                // The map always has this group's id, because a group is only put in arrayList
                // after its entry is stored.
                for (PushedSpeedDialV2Manager.PushedSpeedDial pushedSpeedDial6 : (List<PushedSpeedDialV2Manager.PushedSpeedDial>) hashMap.get(Integer.valueOf(group.id))) {
                    this.nativeFavorites.createPartnerContent(nativeCreatePartnerGroup, i5, pushedSpeedDial6.name, pushedSpeedDial6.title, pushedSpeedDial6.payload, pushedSpeedDial6.type, pushedSpeedDial6.id, pushedSpeedDial6.position, pushedSpeedDial6.version);
                    i5++;
                }
                size2 = i4;
            }
        }

        // Both headers are rebuilt from the new set of partner content.
        reload();
        updateContentHash();
    }

    /**
     * Observer attached while the native store loads. It ignores per-item callbacks; the tree is
     * built in onLoaded instead.
     */
    public class LoadObserver extends NativeFavorites.Observer {
        /**
         * Runs the old-favorites installer when Checks.hasMigrationFlag reports true and an
         * installer exists, then records the flag.
         */
        @Override
        public void onReady() {
            Installer.DataCategory dataCategory = Installer.DataCategory.OLD_FAVORITES;
            if (Checks.hasMigrationFlag(dataCategory)) {
                Installer installer = AppContext.getInstaller(dataCategory);
                if (installer != null) {
                    installer.install(null, null);
                    Checks.setMigrationFlag(dataCategory);
                }
            }
        }

        /**
         * Detaches itself by clearing its native handle, attaches a NativeObserver, and replays
         * the devices and saved-pages folders through it. Then it runs migrations, builds the
         * headers and replays queued push events.
         */
        @Override
        public void onLoaded() {
            Installer.DataCategory dataCategory = Installer.DataCategory.SAVED_PAGES_DATABASE;
            Installer.DataCategory dataCategory2 = Installer.DataCategory.SAVED_PAGES;
            Installer.DataCategory dataCategory3 = Installer.DataCategory.SPEED_DIAL;
            NativeFavorites.nativeRemoveObserver(handle);
            handle = 0L;
            // The field must be set before addFolderContents, which calls nativeObserver.onAdded
            // directly.
            SavedPageHolder.this.nativeObserver = new NativeObserver();
            SavedPageHolder.this.nativeFavorites.addObserver(SavedPageHolder.this.nativeObserver);
            SavedPageHolder.this.addFolderContents(NativeFavorites.nativeGetDevicesRoot(SavedPageHolder.this.nativeFavorites.nativeHandle));
            NativeFolder nativeGetSavedPages = NativeFavorites.nativeGetSavedPages(SavedPageHolder.this.nativeFavorites.nativeHandle);
            if (nativeGetSavedPages != null) {
                // The saved-pages wrapper is created before its contents are replayed, so findNode
                // can resolve it as their container.
                SavedPageHolder.this.savedPagesRoot = new SavedPagesFolderItem(nativeGetSavedPages);
                SavedPageHolder.this.addFolderContents(nativeGetSavedPages);
            }
            // Speed dial and saved-page installers run only behind their migration flag check. The
            // saved-pages database installer below runs whenever getInstallerIfSupported returns
            // one.
            if (Checks.hasMigrationFlag(dataCategory3)) {
                Installer installer = AppContext.getInstaller(dataCategory3);
                if (installer != null) {
                    installer.install(null, null);
                    Checks.setMigrationFlag(dataCategory3);
                }
            }
            if (Checks.hasMigrationFlag(dataCategory2)) {
                Installer installer2 = AppContext.getInstaller(dataCategory2);
                if (installer2 != null) {
                    installer2.install(null, null);
                    Checks.setMigrationFlag(dataCategory2);
                }
            }
            Installer databaseInstaller = AppContext.getInstallerIfSupported(dataCategory);
            if (databaseInstaller != null) {
                databaseInstaller.install(null, null);
                Checks.setMigrationFlag(dataCategory);
            }
            // The headers are built after the migrations so they include migrated content.
            SavedPageHolder.this.updatePushHash();
            SavedPageHolder.this.reload();
            SavedPageHolder.this.updateContentHash();

            // Replay the push events that arrived before loading finished.
            if (--PushedSpeedDialV2Manager.deferDepth == 0) {
                while (!PushedSpeedDialV2Manager.pendingEvents.isEmpty()) {
                    PushedSpeedDialV2Manager.PendingEvent remove = PushedSpeedDialV2Manager.pendingEvents.remove(0);

                    int ordinal = remove.type.ordinal();
                    // Ordinal 0 is a pushed transaction, 1 a payload compared with pushHash, and 2
                    // a usage header for onContentVerified. This follows the declaration order of
                    // the event type enum.
                    if (ordinal == 0) {
                        ((SavedPageHolder) PushedSpeedDialV2Manager.callback).applyPushedContent(remove.transaction);
                    } else if (ordinal == 1) {
                        PushedSpeedDialV2Manager.Receiver receiver2 = PushedSpeedDialV2Manager.callback;
                        byte[] data2 = remove.data;
                        SavedPageHolder savedPageHolder2 = (SavedPageHolder) receiver2;
                        // Only an exact match empties the delete queue; a new list is stored,
                        // persisted and encoded again.
                        if (Arrays.equals(savedPageHolder2.pushHash, data2)) {
                            savedPageHolder2.pendingDeleteIds = new ArrayList<>();
                            savedPageHolder2.savePendingDeletes();
                            savedPageHolder2.updatePushHash();
                        }
                    } else if (ordinal == 2) {
                        ((SavedPageHolder) PushedSpeedDialV2Manager.callback).onContentVerified(remove.data);
                    }
                }
            }
            SavedPageHolder savedPageHolder3 = SavedPageHolder.this;

            // loaded is set only after the tree, the migrations and the replay are complete.
            MainThread.init();
            savedPageHolder3.loaded = true;
            FeatureFlags2.set(32768);
        }

        /**
         * Ignored during loading; items are reported through addFolderContents in onLoaded.
         */
        @Override
        public void onAdded(long j, long j2, int i) {

        }

        @Override
        public void onRemoved(long j, long j2, int i, int i2, boolean z) {

        }

        @Override
        public void onMoved(long id, long oldParentId, int position, long newParentId, int newPosition) {

        }

        @Override
        public void onChanged(long j, long j2, int i, int i2) {

        }

        @Override
        public void onPartnerContentActivated(long j, long j2) {
        }
    }

    /**
     * Observer attached for as long as the store stays loaded. Each callback finds the Java
     * container by parent id and updates it, the title index and the manager listeners.
     */
    public class NativeObserver extends NativeFavorites.Observer {
        /**
         * j is the item id, j2 its parent and i its position. An id equal to its own parent marks
         * the saved-pages folder, whose wrapper is rebuilt. An unknown parent, or an id already
         * present in that parent, means the call is ignored.
         */
        @Override
        public void onAdded(long j, long j2, int i) {
            if (j == j2 && NativeFavorites.nativeIsSavedPages(SavedPageHolder.this.nativeFavorites.nativeHandle, j)) {
                SavedPageHolder.this.savedPagesRoot = new SavedPagesFolderItem(NativeFavorites.nativeGetSavedPages(SavedPageHolder.this.nativeFavorites.nativeHandle));
                return;
            }
            FavoriteContainer container = findNode(j2);
            if (container == null) {
                return;
            }
            if (container.childrenById.get(j, null) == null) {
                FavoriteItem localFolderItem;
                NativeFavorite nativeGetFavorite = NativeFavorites.nativeGetFavorite(SavedPageHolder.this.nativeFavorites.nativeHandle, j);
                if (nativeGetFavorite.isFolder()) {
                    // Non-local folders become FavoriteFolder, and those directly under
                    // bookmarksRoot are also tracked in topLevelItems. The local bookmarks and
                    // saved-pages folders are skipped; other local folders become
                    // NativeFolderFavorite.
                    if (!NativeFavorites.nativeIsLocal(SavedPageHolder.this.nativeFavorites.nativeHandle, j)) {
                        localFolderItem = new FavoriteFolder((NativeFolder) nativeGetFavorite);
                        if (j2 == SavedPageHolder.this.bookmarksRoot.getId()) {
                            ((List) SavedPageHolder.this.topLevelItems).add(localFolderItem);
                        }
                    } else if (NativeFavorites.nativeIsBookmarksFolder(SavedPageHolder.this.nativeFavorites.nativeHandle, j)) {
                        return;
                    } else {
                        if (NativeFavorites.nativeIsSavedPages(SavedPageHolder.this.nativeFavorites.nativeHandle, j)) {
                            return;
                        }
                        localFolderItem = new NativeFolderFavorite((NativeFolder) nativeGetFavorite);
                    }
                } else if (!nativeGetFavorite.isSavedPage()) {
                    // Only local items go into the title index in favorites; remote items are
                    // shown but not indexed.
                    if (NativeFavorites.nativeIsLocal(SavedPageHolder.this.nativeFavorites.nativeHandle, j)) {
                        localFolderItem = new LocalFavoriteItem(nativeGetFavorite);
                        SavedPageHolder.this.favorites.add(localFolderItem.getTitle(), localFolderItem);
                    } else {
                        localFolderItem = new RemoteFavoriteItem(nativeGetFavorite);
                    }
                    if (localFolderItem.isSpeedDial()) {
                        SavedPageHolder.this.hasSpeedDials = true;
                    }
                } else {
                    NativeSavedPage nativeSavedPage = (NativeSavedPage) nativeGetFavorite;
                    // Saved pages are sorted by file name after the last '/'. Web archive names,
                    // with or without ".gzip", become SavedPageFileItem. Example: "news.obml16"
                    // passes the later check and becomes a SavedPageItem. Names matching no case
                    // are not added.
                    String substring = nativeSavedPage.getFile().substring(nativeSavedPage.getFile().lastIndexOf("/") + 1);
                    if (substring.endsWith(ResourceUtils.webArchiveExtension())) {
                        localFolderItem = new SavedPageFileItem(nativeSavedPage);
                    } else {
                        String extension = ResourceUtils.webArchiveExtension();
                        SavedPageFormat defaultFormat = SavedPageFormats.DEFAULT;
                        if (substring.endsWith(extension + ".gzip")) {
                            localFolderItem = new SavedPageFileItem(nativeSavedPage);
                        } else if (substring.endsWith(".obml16") || substring.indexOf(46) == -1) {
                            localFolderItem = new SavedPageItem(nativeSavedPage);
                        } else {
                            return;
                        }
                    }
                }
                // The item is inserted at the native position before listeners run, so they see it
                // already in place.
                container.add(i, localFolderItem);
                Iterator it = SavedPageHolder.this.listeners.iterator();
                while (it.hasNext()) {
                    ((FavoriteManager.Listener) it.next()).onFavoriteAdded(localFolderItem);
                }
            }
        }

        /**
         * Tried in this order: the bookmarks root, the saved-pages root, a direct child of the
         * bookmarks root, and finally the native parent found under the bookmarks root. Returns
         * null when the id is unknown natively or its parent is not in the tree.
         */
        public final FavoriteContainer findNode(long j) {
            if (j == SavedPageHolder.this.bookmarksRoot.getId()) {
                return SavedPageHolder.this.bookmarksRoot;
            }
            if (SavedPageHolder.this.savedPagesRoot != null && j == SavedPageHolder.this.savedPagesRoot.getId()) {
                return SavedPageHolder.this.savedPagesRoot;
            }
            FavoriteContainer favoriteContainer = (FavoriteContainer) SavedPageHolder.this.bookmarksRoot.childrenById.get(j, null);
            if (favoriteContainer != null) {
                return favoriteContainer;
            }
            NativeFavorite nativeGetFavorite = NativeFavorites.nativeGetFavorite(NativeFavorites.nativeGetInstance().nativeHandle, j);
            if (nativeGetFavorite == null) {
                return null;
            }
            FavoriteContainer f = (FavoriteContainer) SavedPageHolder.this.bookmarksRoot.findById(NativeFavorite.nativeGetParent(nativeGetFavorite.nativeHandle));
            if (f != null) {
                return (FavoriteContainer) f.childrenById.get(j, null);
            }
            return null;
        }

        /**
         * Both containers must resolve. A native move for an item missing from the Java tree is
         * reported at a sampling rate of 0.1 and then ignored.
         */
        @Override
        public void onMoved(long id, long oldParentId, int position, long newParentId, int newPosition) {
            FavoriteContainer source = findNode(oldParentId);
            if (source == null) {
                return;
            }
            FavoriteContainer target = findNode(newParentId);
            if (target == null) {
                return;
            }
            FavoriteItem favoriteItem = source.childrenById.get(id, null);
            if (favoriteItem == null) {
                CrashReporter.reportWithSampling(new FavoriteMoveError(id, MiscUtils.buildFavoriteSnapshot(source), MiscUtils.buildFavoriteSnapshot(target)), 0.1F);
                return;
            }
            NativeFolderFavorite root = SavedPageHolder.this.bookmarksRoot;
            // The speed dial folder is not part of the root's child list.
            if (target == root && newPosition > NativeFolder.nativeIndexOf(root.folder.nativeHandle, SavedPageHolder.this.speedDialFolder.getId())) {
                newPosition--;
            }
            // A non-folder leaving a folder may leave it with no partner children, so the old
            // parent's partner group id is checked again.
            if (!favoriteItem.isFolder() && oldParentId != newParentId) {
                SavedPageHolder.this.cleanupPartnerGroup(oldParentId);
            }
            // Within one container, detach and attach keep the same item object and notify
            // container listeners with its old index. If the index does not change, only the
            // manager listeners below run.
            if (source == target) {
                int oldIndex = source.indexOf(favoriteItem);
                if (oldIndex != newPosition) {
                    source.detach(favoriteItem);
                    source.attach(newPosition, favoriteItem);
                    for (FavoriteContainer.Listener listener : source.listeners) {
                        listener.onChildMoved(favoriteItem, oldIndex);
                    }
                    FavoriteItem parent = source.parent;
                    if (parent != null) {
                        parent.notifyChanged(source, FreeMusicFooterItem.BookmarkEvent.FAVORITE_MOVED);
                    }
                }
            } else {
                source.remove(favoriteItem);
                target.add(newPosition, favoriteItem);
            }
            Iterator it2 = SavedPageHolder.this.listeners.iterator();
            while (it2.hasNext()) {
                ((FavoriteManager.Listener) it2.next()).onFavoriteMoved(favoriteItem, oldParentId, position, newParentId, newPosition);
            }
        }

        /**
         * j is the removed id and j2 its parent. A removed saved-pages folder, seen as an id equal
         * to its parent, only clears savedPagesRoot.
         */
        @Override
        public void onRemoved(long j, long j2, int i, int i2, boolean z) {
            if (j == j2) {
                NativeFolderFavorite nativeFolderFavorite = SavedPageHolder.this.savedPagesRoot;
                if (nativeFolderFavorite != null && nativeFolderFavorite.getId() == j) {
                    SavedPageHolder.this.savedPagesRoot = null;
                    return;
                }
            }
            FavoriteContainer f = findNode(j2);
            if (f != null) {
                FavoriteItem favoriteItem = f.childrenById.get(j, null);
                if (favoriteItem != null) {
                    if (j2 == SavedPageHolder.this.bookmarksRoot.getId()) {
                        SavedPageHolder.this.topLevelItems.remove(favoriteItem);
                    }
                    f.remove(favoriteItem);
                    if (favoriteItem.isSpeedDial()) {
                        // Removing one speed dial may remove the last, so the flag is recomputed
                        // by searching the speed dial folder.
                        SavedPageHolder.this.hasSpeedDials = findFirst(favorite -> favorite.isSpeedDial(), SavedPageHolder.this.speedDialFolder) != null;
                    }
                    Iterator it = SavedPageHolder.this.listeners.iterator();
                    while (it.hasNext()) {
                        ((FavoriteManager.Listener) it.next()).onFavoriteRemoved(favoriteItem);
                    }
                    if (!favoriteItem.isFolder()) {
                        SavedPageHolder.this.favorites.remove(favoriteItem);
                    }
                    // A nonzero i2 marks partner content. Its parent group is checked again, and a
                    // non-folder's value is queued. The four calls after that keep pushHash, the
                    // push header, the usage header and the stored queue in step.
                    if (i2 != 0) {
                        SavedPageHolder.this.cleanupPartnerGroup(j2);
                        if (!favoriteItem.isFolder()) {
                            SavedPageHolder.this.pendingDeleteIds.add(Integer.valueOf(i2));
                            SavedPageHolder.this.updatePushHash();
                            SavedPageHolder.this.reload();
                            SavedPageHolder.this.updateContentHash();
                            SavedPageHolder.this.savePendingDeletes();
                        }
                    }
                    EventBus.post(new FavoriteRemovedEvent(favoriteItem));
                    // A saved file page has a "<path>.metadata" file beside it, which is deleted
                    // with the item; the result of delete is not checked.
                    if (favoriteItem instanceof SavedPageFileItem) {
                        new File(StringHelper.concat(((SavedPageFileItem) favoriteItem).getPath(), ".metadata")).delete();
                    }
                }
            }
        }

        /**
         * Listeners get onFavoriteUpdated for any resolved item, even when no change flag is set.
         */
        @Override
        public void onChanged(long j, long j2, int i, int i2) {
            FavoriteContainer f = findNode(j2);
            if (f != null) {
                final FavoriteItem favoriteItem = f.childrenById.get(j, null);
                if (favoriteItem != null) {
                    // Change flags: 1 = title, 2 = url, 4 = thumbnail.
                    if ((i2 & 1) != 0) {
                        favoriteItem.notifyChanged(favoriteItem, FreeMusicFooterItem.BookmarkEvent.TITLE_CHANGED);
                        // The title index is keyed by title, so a renamed favorite is removed and
                        // then added again under its new title.
                        if (!favoriteItem.isFolder()) {
                            SavedPageHolder.this.favorites.remove(favoriteItem);
                            SavedPageHolder.this.favorites.add(favoriteItem.getTitle(), favoriteItem);
                        }
                    }
                    if (!favoriteItem.isFolder() && (i2 & 2) != 0) {
                        favoriteItem.notifyChanged(favoriteItem, FreeMusicFooterItem.BookmarkEvent.URL_CHANGED);
                    }
                    if ((i2 & 4) != 0) {
                        favoriteItem.notifyChanged(favoriteItem, FreeMusicFooterItem.BookmarkEvent.THUMBNAIL_CHANGED);
                    }
                    // An edit to the title or url of partner content queues it like a removal.
                    // Example: flags 5 (title and thumbnail) give 5 & 3 = 1, so a nonzero i is
                    // queued.
                    if ((i2 & 3) != 0 && !favoriteItem.isFolder() && i != 0) {
                        SavedPageHolder.this.pendingDeleteIds.add(Integer.valueOf(i));
                        SavedPageHolder.this.updatePushHash();
                        SavedPageHolder.this.reload();
                        SavedPageHolder savedPageHolder = SavedPageHolder.this;
                        savedPageHolder.updateContentHash();
                        savedPageHolder.savePendingDeletes();
                        SavedPageHolder.this.cleanupPartnerGroup(j2);
                    }
                    for (FavoriteManager.Listener listener : SavedPageHolder.this.listeners) {
                        listener.onFavoriteUpdated(favoriteItem);
                    }
                }
            }
        }

        /**
         * Activation counts have changed, so the usage header is rebuilt to include them.
         */
        @Override
        public void onPartnerContentActivated(long j, long j2) {
            SavedPageHolder.this.updateContentHash();
        }

        /**
         * Not used: this observer is attached only after loading has finished.
         */
        @Override
        public void onLoaded() {
        }

        @Override
        public void onReady() {
        }
    }
}
