/*
 * Keeps the cards manager's card registry in step with the platform. Listeners on the registry and
 * on each card turn every addition, change, enable change or removal into a full re-encode of the
 * settings and card list, passed to Platform.setHomePageCards. getInstance creates the single
 * instance lazily. Its constructor hooks every existing card, loads the built-in defaults when the
 * registry is empty, then pushes once. applyHomePageCards and readCards decode big-endian blobs
 * into card order, enabled state and card data, and suppressNotify blocks pushes while the
 * defaults are loaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.browser.obml.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HomePageCardsManager {
    /**
     * Blobs in the formats that applyHomePageCards and readCards parse; loadDefaults feeds them to
     * those methods in that order.
     */
    public static final byte[] DEFAULT_SETTINGS = {0, 2, 0, 0, 0, 1, 0, 1};
    public static final byte[] DEFAULT_CARDS = {0, 2, 0, 0, (byte) FeedType.SPEED_DIAL.id, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, (byte) FeedType.NEWS.id, 0, 0, 0, 0, 0, 0, 2, 0, 0};
    public static HomePageCardsManager instance;
    /**
     * Hooked onto each card in the registry, so any change to a single card re-pushes the whole
     * set.
     */
    public final FeedEntry.FeedListener cardListener = new FeedEntry.FeedListener() {
        @Override
        public void onChanged(FeedEntry entry) {
            pushToPlatform();
        }

        @Override
        public void onEnabledChanged(FeedEntry entry) {
            pushToPlatform();
        }

        @Override
        public void onAdded(FeedEntry entry) {
            pushToPlatform();
        }
    };
    public final ValidItemFilter2 registry;
    /**
     * Hooks cardListener onto cards added later and unhooks it from removed cards, so only cards
     * still in the registry trigger pushes.
     */
    public final EventDispatcher.Listener registryListener = new EventDispatcher.Listener() {
        @Override
        public void onAdded(FeedEntry entry) {
            FeedEntry.FeedListener listener = cardListener;
            entry.listeners.add(listener);
            pushToPlatform();
        }

        @Override
        public void onChanged(FeedEntry entry) {
            pushToPlatform();
        }

        @Override
        public void onRemoved(FeedEntry entry) {
            FeedEntry.FeedListener listener = cardListener;
            entry.listeners.remove(listener);
            pushToPlatform();
        }
    };
    /**
     * While true, pushToPlatform does nothing; loadDefaults sets it so that the many card updates
     * don't each push.
     */
    public boolean suppressNotify;

    public HomePageCardsManager() {
        CardsManager cardsManager = AppContext.getCardsManager();
        // The registry is created once and stored on the shared CardsManager, so any later
        // instance reuses it and its listeners.
        if (cardsManager.cardListener == null) {
            cardsManager.cardListener = new ValidItemFilter2(cardsManager);
        }
        this.registry = cardsManager.cardListener;
        this.registry.listeners.add(registryListener);

        // Cards already present must be hooked here, because registryListener only hears about
        // cards added later.
        int size = registry.size();
        for (int i = 0; i < size; i++) {
            FeedEntry card = registry.items.get(i);
            card.listeners.add(cardListener);
        }

        if (registry.size() == 0) {
            loadDefaults();
        }

        pushToPlatform();
    }

    public static HomePageCardsManager getInstance() {
        // MainThread.init() runs before the lazy check; there is no locking around instance.
        MainThread.init();
        if (instance == null) {
            instance = new HomePageCardsManager();
        }
        return instance;
    }

    /**
     * Format: a uint16 card count, then for each card a short id, an int version, byte 1, and byte
     * 0 if enabled or 1 if disabled. That is 9 bytes per card, so two cards give 2 + 18 = 20
     * bytes.
     */
    public final byte[] encodeCards() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(baos);
        try {
            output.writeShort(registry.size());
            int size = registry.size();
            for (int i = 0; i < size; i++) {
                FeedEntry card = registry.items.get(i);
                output.writeShort(card.id);
                output.writeInt(card.version);
                output.writeByte(1);
                output.writeByte(card.enabled ? 0 : 1);
            }
        } finally {
            // Closing flushes the stream before toByteArray reads the buffer; a close error is
            // ignored.
            try {
                output.close();
            } catch (IOException e) {
                // Ignore
            }
        }
        return baos.toByteArray();
    }

    public final byte[] encodeSettings() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(baos);
        // One bit is set at the position of each of the four feed type ids. Output is this int,
        // byte 1, byte 0 and int 0, which is 10 bytes.
        int mask = (1 << FeedType.SPEED_DIAL.id)
                | (1 << FeedType.NEWS.id)
                | (1 << FeedType.CONTENT_HUB.id)
                | (1 << FeedType.FREE_MUSIC.id);
        try {
            output.writeInt(mask);
            output.writeByte(1);
            output.writeByte(0);
            output.writeInt(0);
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                // Ignore
            }
        }
        return baos.toByteArray();
    }

    /**
     * Reads one record: uint16 id, uint8 type, int version, a 3-byte length, then that many data
     * bytes. It then finds the card with that id by a linear scan of the cards manager.
     */
    public final void readCard(DataReader input) throws IOException {
        int id = input.readUInt16();
        int type = input.readUInt8();
        int version = input.readInt();
        // data length is a 3 byte big-endian value
        byte[] lengthBytes = new byte[3];
        input.input.readFully(lengthBytes);
        // Example: length bytes 0x00 0x01 0x02 give (1 << 8) + 2 = 258.
        int data_length = ((lengthBytes[0] & 0xff) << 16) + ((lengthBytes[1] & 0xff) << 8) + (lengthBytes[2] & 0xff);
        byte[] data = new byte[data_length];
        input.input.readFully(data);

        CardsManager cardsManager = AppContext.getCardsManager();
        FeedType cardType = FeedType.fromId(type);
        int size = cardsManager.items.size();
        FeedEntry card = null;
        for (int i = 0; i < size; i++) {
            FeedEntry candidate = cardsManager.items.get(i);
            if (candidate.id == id) {
                card = candidate;
                break;
            }
        }
        // When the same id has the same type, the card is updated in place without enabling it or
        // notifying listeners.
        if (card != null && card.type == cardType) {
            card.update(cardType, version, data);
        } else {
            // Otherwise a new card is made, or the existing one is reused with its new type. If
            // disabled, it is enabled and its listeners get onAdded. A new card is appended to the
            // items.
            FeedEntry target = (card == null) ? FeedEntry.create(id) : card;
            target.update(cardType, version, data);
            if (!target.enabled) {
                target.enabled = true;
                FeedEntry.FeedListener[] listeners = target.getListeners();
                for (FeedEntry.FeedListener listener : listeners) {
                    listener.onAdded(target);
                }
            }
            if (card == null) {
                cardsManager.items.add(target);
            }
        }
        // Pushes after each card; during loadDefaults this is suppressed.
        pushToPlatform();
    }

    /**
     * Format: a uint16 count followed by that many readCard records.
     */
    public final void readCards(byte[] data) throws IOException {
        DataReader input = new DataReader(
                new DataInputStream(new ByteArrayInputStream(data)));
        try {
            int numCards = input.readUInt16();
            for (int i = 0; i < numCards; i++) {
                readCard(input);
            }
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Format: a signed short count, that many short card ids, a reset-id byte and one ignored
     * byte. With a count of 0 nothing changes. Otherwise it enables listed cards, adds any that
     * are missing, moves them into list order, disables the rest, pushes, then stores the reset id
     * if it is higher.
     */
    public final void applyHomePageCards(final byte[] settings) throws IOException {
        DiscoverSettingsKey prefsKey = DiscoverSettingsKey.HOME_PAGE_CARDS;
        byte resetId;
        int ordering_size;
        int[] ordering;
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(settings));
        try {
            ordering_size = data.readShort();
            ordering = new int[ordering_size];
            for (int i = 0; i < ordering_size; i++) {
                ordering[i] = data.readShort();
            }
            resetId = data.readByte();
            data.readByte();
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                // Ignore
            }
        }
        if (ordering_size > 0) {
            CardsManager cardsManager = AppContext.getCardsManager();
            int size = cardsManager.items.size();
            for (int i = 0; i < size; i++) {
                FeedEntry card = cardsManager.items.get(i);
                boolean enable = false;
                // Cards of INVALID type or with id -1 stay disabled even when listed.
                if (card.type != FeedType.INVALID && card.id != -1) {
                    for (int j = 0; j < ordering_size; j++) {
                        if (ordering[j] == card.id) {
                            enable = true;
                            break;
                        }
                    }
                }
                card.setEnabled(enable);
            }

            // Make sure all cards referenced in ordering are present
            for (int i = 0; i < ordering_size; i++) {
                int id = ordering[i];
                int index = cardsManager.indexOfCardId(id);
                if (index == -1) {
                    FeedEntry card = FeedEntry.create(id);
                    cardsManager.items.add(card);
                    cardsManager.dispatchAdded(card);
                }
            }

            CardsManager manager = AppContext.getCardsManager();
            // Moves the card for ordering[index] to position index, so positions before index
            // already match. Example: items [A,B,C] with ordering [C,A]: C moves from 2 to 0,
            // giving [C,A,B]; A is then already at 1; B, past the ordering, is disabled below.
            for (int index = 0; index < ordering_size; index++) {
                int id = ordering[index];

                // Check if card exists
                int i = manager.indexOfCardId(id);
                if (i == -1) {
                    // Not found, add card
                    FeedEntry card = FeedEntry.create(id);
                    manager.items.add(index, card);
                    manager.dispatchAdded(card);
                } else if (i != index) {
                    // In wrong position, move card into position
                    if (i != index) {
                        // Move card into position
                        FeedEntry card = manager.items.remove(i);
                        manager.items.add(index, card);
                        manager.dispatchRemoved(card);
                    }
                    FeedEntry card = manager.items.get(index);
                    card.setEnabled(true);
                }
            }
            // Disable all cards not in the ordering
            int itemCount = manager.items.size();
            // Every card after the ordered prefix is disabled.
            for (int index = ordering_size; index < itemCount; index++) {
                FeedEntry card = manager.items.get(index);
                card.setEnabled(false);
            }

            pushToPlatform();

            final SharedPreferences pf = AppContext.context.getSharedPreferences(prefsKey.prefName, Context.MODE_PRIVATE);
            // The reset id is stored only when higher than the saved one, which defaults to -1.
            // With 3 saved, an incoming 2 leaves 3.
            final int prev_reset = pf.getInt("home_page_cards_dynamic_content_reset", -1);
            if (resetId > prev_reset) {
                pf.edit().putInt("home_page_cards_dynamic_content_reset", resetId).apply();
            }
        }
    }

    /**
     * An IOException from the defaults is swallowed. suppressNotify is cleared in finally, so a
     * failure cannot leave pushes blocked.
     */
    public final void loadDefaults() {
        try {
            suppressNotify = true;
            applyHomePageCards(DEFAULT_SETTINGS);
            readCards(DEFAULT_CARDS);
        } catch (IOException e) {
        } finally {
            suppressNotify = false;
        }
    }

    /**
     * A blob that fails to encode stays null and is passed to the platform as null.
     */
    public final void pushToPlatform() {
        if (suppressNotify) {
            return;
        }
        byte[] settings = null;
        byte[] cards = null;
        try {
            settings = encodeSettings();
        } catch (IOException e) {
        }
        try {
            cards = encodeCards();
        } catch (IOException e) {
        }
        Platform.setHomePageCards(settings, cards);
    }
}
