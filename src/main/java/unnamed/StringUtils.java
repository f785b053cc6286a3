/*
 * Static helpers with no shared state: string and StringBuilder concatenation, SharedPreferences
 * edits, binary stream and collection shortcuts, small int and float arithmetic, and Kotlin
 * property references. Many methods are aliases that call one base method (the putInt, hash,
 * scale, collect and property families), so changing a base method changes every alias with it.
 * Every capacity argument only presizes a builder. Methods given an existing StringBuilder append
 * to its current content and leave it changed.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.rateus.RateDialogContainer;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParser;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public class StringUtils {
    /**
     * The result includes whatever builder already held, followed by the parser's position text
     * and then str.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String str) {
        builder.append(parser.getPositionDescription());
        builder.append(str);

        return builder.toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; initCapacity only
     * presizes it.
     */
    public static StringBuilder buildFourStrings(int initCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initCapacity).append(a).append(b).append(c).append(d);
    }

    /**
     * A null val starts the builder with "null", since StringBuilder.append(String) writes null
     * that way.
     */
    public static StringBuilder newStringBuilder(String val) {
        return new StringBuilder().append(val);
    }

    public static StringBuilder concatWithInt(String str1, int val, String str2) {
        return new StringBuilder().append(str1).append(val).append(str2);
    }

    public static StringBuilder concatTwo(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    public static StringBuilder concatThree(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
    }

    /**
     * Stores value under key (boxed to Integer) and starts a new list of the given capacity
     * holding item; value itself is left as it was.
     */
    public static ArrayList putAndCreateList(int key, HashMap map, ArrayList value, int capacity, String item) {
        map.put(key, value);
        ArrayList newList = new ArrayList(capacity);
        newList.add(item);
        return newList;
    }

    /**
     * Returns a fresh list that metadata.collectInto fills using a and b.
     */
    public static ArrayList collectFromPageMetadata(PageMetadata metadata, int a, int b) {
        ArrayList result = new ArrayList();
        metadata.collectInto(a, b, result);
        return result;
    }

    /**
     * Reads one enum value with StreamHelper.readEnum, advancing the stream, and stores it with
     * setObject; the return value is just len1 + len2, whatever was read.
     */
    public static int readEnumIntoFieldSet(DataInputStream stream, Class clazz, FieldSetD setD, int oid, int srcField, int dstField, int len1, int len2) throws IOException {
        StreamHelper.setObject(setD, oid, srcField, dstField, StreamHelper.readEnum(stream, clazz));
        return len1 + len2;
    }

    /**
     * Both this helper and the PageData one return whatever MessageUtils.createList builds from
     * the data with a and b.
     */
    public static ArrayList collectFromStartupDurations(StartupDurationsMessage data, int a, int b) {
        return MessageUtils.createList(data, a, b);
    }

    public static ArrayList collectFromPageData(PageData pageData, int a, int b) {
        return MessageUtils.createList(pageData, a, b);
    }

    /**
     * newItem goes into list before value is stored under key, so when list and value are the same
     * object the stored list already holds newItem; the returned list is new and empty.
     */
    public static ArrayList addAndPutList(ArrayList list, String newItem, int key, HashMap map, ArrayList value, int newCapacity) {
        list.add(newItem);
        map.put(key, value);
        return new ArrayList(newCapacity);
    }

    /**
     * Maps a to b and c to d; if a equals c, d replaces b and the map has one entry.
     */
    public static HashMap newMapOfPairs(String a, String b, String c, String d) {
        HashMap map = new HashMap();
        map.put(a, b);
        map.put(c, d);
        return map;
    }

    /**
     * Writes the count as a 4-byte big-endian int and hands back the iterator, so the caller
     * writes the elements after it; a reader must read the count first.
     */
    public static Iterator writeListSize(List list, DataOutputStream output) throws IOException {
        output.writeInt(list.size());
        return list.iterator();
    }

    /**
     * Same pattern as writeListSize, iterating the map's entries.
     */
    public static Iterator writeMapSize(Map map, DataOutputStream output) throws IOException {
        output.writeInt(map.size());
        return map.entrySet().iterator();
    }

    /**
     * Membership uses equals and hashCode, and an element drops out once nothing else strongly
     * refers to it; the set is not synchronized.
     */
    public static Set newWeakHashSet() {
        return Collections.newSetFromMap(new WeakHashMap());
    }

    /**
     * fieldName is passed as the property signature.
     */
    public static KProperty1 registerHook(Class clazz, String name, String fieldName, int argCount) {
        return propertyReference(clazz, name, fieldName, argCount);
    }

    public static KProperty1 registerMethodHook(Class clazz, String name, String fieldName, int argCount) {
        return propertyReference(clazz, name, fieldName, argCount);
    }

    /**
     * Appends a new RateDialogContainer.Star at (x, y) to target.
     */
    public static void addRateCard(float x, float y, DefaultConstructorMarker marker, ArrayList target) {
        target.add(new RateDialogContainer.Star(x, y));
    }

    /**
     * Same steps as readEnumIntoFieldSet, but the value is stored into a BinaryMessage.
     */
    public static int readEnumIntoMessage(DataInputStream stream, Class clazz, BinaryMessage message, int oid, int srcField, int dstField, int len1, int len2) throws IOException {
        StreamHelper.setObject(message, oid, srcField, dstField, StreamHelper.readEnum(stream, clazz));
        return len1 + len2;
    }

    /**
     * Stores a + b with int wraparound (2147483647 + 1 stores -2147483648); apply also commits any
     * edits already staged on this editor and writes to disk asynchronously.
     */
    public static void putSumInt(int a, int b, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, a + b).apply();
    }

    public static void addRangeItem(int start, int end, ArrayList target) {
        target.add(new ContextMenu2.ContextMenuItem(start, end));
    }

    /**
     * The message is built even when condition holds, with base only presizing it; for pkg "x" and
     * version 3 it is "x3", carried by the IllegalArgumentException thrown when condition is
     * false.
     */
    public static void checkArgument(int base, String pkg, int version, boolean condition) {
        Preconditions.checkArgument(condition, new StringBuilder(base).append(pkg).append(version).toString());
    }

    /**
     * The first value comes before the map in the argument list; each ki gets vi, boxed, and a
     * repeated key keeps the later value.
     */
    public static void putFourEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }

    /**
     * Each preference helper opens its own editor and applies it, so the change is visible in
     * memory at once but written to disk in the background.
     */
    public static void removePreference(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    public static void putIntPreference(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Worked example: x 5, base 1, factor 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleWithOffset(float x, float base, float factor, float offset) {
        return (x - base) * factor + offset;
    }

    public static void putBooleanPreference(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Integer division truncates toward zero: (7 - 2) / 2 + 1 = 3, and -3 / 2 is -1; a factor of 0
     * throws ArithmeticException.
     */
    public static int scaleIntWithOffset(int x, int base, int factor, int offset) {
        return (x - base) / factor + offset;
    }

    /**
     * Reads 8 bytes as a long and adds it boxed; an EOFException is thrown if fewer remain.
     */
    public static void readLongInto(DataInputStream stream, ArrayList target) throws IOException {
        target.add(stream.readLong());
    }

    /**
     * Returns the exception rather than throwing it, for the caller to throw; cause is logged
     * under tag but not attached to the RemoteException.
     */
    public static RemoteException createRemoteException(String tag, Throwable cause) {
        Logger5.logError(tag, cause);
        return new RemoteException();
    }

    /**
     * Wraps msg in a LoggedException2 and passes it to CrashReporter; nothing is thrown here.
     */
    public static void reportMessage(String msg) {
        CrashReporter.reportException(new LoggedException2(msg));
    }

    /**
     * Uses root's context but inflates into parent; with attach true, LayoutInflater returns
     * parent rather than the inflated view.
     */
    public static View inflateLayout(ViewGroup root, int layoutRes, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(root.getContext()).inflate(layoutRes, parent, attach);
    }

    public static void logTargetMessage(String prefix, String suffix) {
        com.my.target.ah.a(prefix + suffix);
    }

    /**
     * The parcel is recycled after the binder is read, so callers must not touch it afterward.
     */
    public static ObjectWrapper2 readBinderInterface(Parcel parcel) {
        ObjectWrapper2 wrapper = ObjectWrapper2.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * null counts as "null": lengthPlusInt(null, 2) is 4 + 2 = 6.
     */
    public static int lengthPlusInt(String str, int val) {
        return String.valueOf(str).length() + val;
    }

    /**
     * offset 1 gives the last element; an offset of 0 or one larger than the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List list, int offset) {
        return list.get(list.size() - offset);
    }

    /**
     * A later call with the same key replaces the stored pair.
     */
    public static void putPairAt(String a, String b, SparseArray target, int key) {
        target.put(key, new Pair(a, b));
    }

    /**
     * ("id", 7) gives "id7"; capacity only presizes.
     */
    public static String buildIntString(int capacity, String prefix, int val) {
        return new StringBuilder(capacity).append(prefix).append(val).toString();
    }

    /**
     * Returns nothing; the caller reads builder, which now ends with a, c and d.
     */
    public static void appendWithChar(StringBuilder builder, String a, char c, String d) {
        builder.append(a);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Ints append in decimal: ("w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static String buildFiveParts(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static void appendThreeStrings(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    /**
     * Joins a and b in a builder presized to capacity.
     */
    public static String buildThreeParts(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static String buildFourParts(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * Duplicates among a to d collapse, so the set may grow by fewer than four.
     */
    public static void addFourToSet(HashSet set, String a, String b, String c, String d) {
        set.add(a);
        set.add(b);
        set.add(c);
        set.add(d);
    }

    /**
     * builder's earlier content is kept, and a missing adapter or layout manager appears as
     * "null".
     */
    public static String appendExceptionLabel(RecyclerView rv, StringBuilder builder) {
        // RecyclerView.exceptionLabel() is package-private; this is the same label from public getters.
        builder.append(" ").append(rv).append(", adapter:").append(rv.getAdapter())
                .append(", layout:").append(rv.getLayoutManager()).append(", context:").append(rv.getContext());
        return builder.toString();
    }

    /**
     * Overflow wraps silently and a null str throws NullPointerException; for "a" (hashCode 97),
     * offset 0 and factor 31 the result is 97 * 31 = 3007.
     */
    public static int hashWithSeed(String str, int offset, int factor) {
        return (str.hashCode() + offset) * factor;
    }

    /**
     * The simple name appears twice: class Foo with prefix "<" and suffix ">" appends "Foo<Foo>";
     * anonymous classes have an empty simple name.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String prefix, String suffix) {
        builder.append(clazz.getSimpleName());
        builder.append(prefix);
        builder.append(clazz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Callable only while the fragment has a view; the view is checked with errorMsg before
     * getContext is called on it.
     */
    public static Context getViewContext(NewsFeedFragment2 fragment, String errorMsg) {
        View view = fragment.getView();
        NullChecks.checkExpressionValue(view, errorMsg);
        return view.getContext();
    }

    /**
     * a * b is computed before dividing, so it can overflow; 3 * 10 / 4 + 1 gives 30 / 4 = 7, plus
     * 1 = 8.
     */
    public static int scaleProportion(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static Bundle newBundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * String concatenation here and in the helpers below renders a null argument as "null".
     */
    public static String concatInt(String str, int val) {
        return str + val;
    }

    public static String concatIntBetween(String a, int val, String b) {
        return a + val + b;
    }

    public static String concatTwoInts(String a, int x, String b, int y) {
        return a + x + b + y;
    }

    public static String concatLong(String str, long val) {
        return str + val;
    }

    /**
     * The fragment is rendered through its toString.
     */
    public static String concatFragment(String str, Fragment fragment, String extra) {
        return str + fragment + extra;
    }

    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the builder's whole content, including what it held before, and leaves builder
     * extended.
     */
    public static String appendIntAndString(StringBuilder builder, int val, String suffix) {
        builder.append(val);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongAndString(StringBuilder builder, long val, String suffix) {
        builder.append(val);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Like readEnumIntoMessage, but the value is read with StreamHelper.readString.
     */
    public static int readIntoBuffer(DataInputStream stream, BinaryMessage message, int oid, int srcField, int dstField, int len1, int len2) throws IOException {
        StreamHelper.setObject(message, oid, srcField, dstField, StreamHelper.readString(stream));
        return len1 + len2;
    }

    public static String appendTwoStrings(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);

        return builder.toString();
    }

    public static String appendThreeAndReturn(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * newBuilder, builder, builderOf, startBuilder, stringBuilder, createBuilder and concatBuilder
     * all return a new builder holding their arguments in order.
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder builder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder builderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder stringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder createBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * An empty builder presized for str plus extra characters; str itself is not appended (null
     * counts as "null").
     */
    public static StringBuilder newSizedBuilder(String str, int extra) {
        return new StringBuilder(String.valueOf(str).length() + extra);
    }

    /**
     * The length of str (null counts as "null") plus extra, for presizing a builder.
     */
    public static int capacityFor(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    /**
     * concat(a, 7) gives "a7"; the overload taking a StringBuilder instead appends to it and
     * returns its whole content.
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, int b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /**
     * capacity only presizes the builder.
     */
    public static String concat(int capacity, String a, int b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concat(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concat(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String concatSized(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The items' toString() values with separator between them; an empty list gives "".
     */
    public static String join(List items, String separator) {
        StringBuilder builder = new StringBuilder();
        // null elements append as "null": ["a", null] with "," gives "a,null".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    public static String wrapNumber(String prefix, int val, String suffix) {
        return prefix + val + suffix;
    }

    public static String appendNumber(String str, int val) {
        return str + val;
    }

    public static String joinWithNumber(String str, int val) {
        return str + val;
    }

    /**
     * fmt is a java.util.Formatter pattern (Locale.US), such as "%x" for hex.
     */
    public static String format(String fmt, int val) {
        // For example "%08x" with 255 gives "000000ff"; a conversion that cannot take an int, such
        // as %f, throws IllegalFormatConversionException.
        return String.format(java.util.Locale.US, fmt, val);
    }

    /**
     * Plain concatenation; neither argument is treated as a pattern.
     */
    public static String format(String a, String b) {
        return a + b;
    }

    public static String format(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    /**
     * appendToString, appendAndBuild, build and joinThree all append to the passed builder and
     * return its whole content, not just the new parts.
     */
    public static String appendToString(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String build(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String joinThree(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    /**
     * appendAndToString, appendIntAndSuffix and finish all append val in decimal and then suffix,
     * and return the builder's whole content.
     */
    public static String appendAndToString(StringBuilder builder, int val, String suffix) {
        builder.append(val);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntAndSuffix(StringBuilder builder, int val, String suffix) {
        builder.append(val);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, int val, String suffix) {
        builder.append(val);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The host of url, such as "a.example" for "https://a.example/path"; text without a scheme
     * (no host to parse) is returned as given.
     */
    public static String extractHost(String url) {
        String host = android.net.Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    /**
     * Reported to the crash reporter as a logged exception; nothing is thrown.
     */
    public static void logError(String msg) {
        reportMessage(msg);
    }

    /**
     * Same as logError: reported to the crash reporter, not thrown.
     */
    public static void reportError(String msg) {
        reportMessage(msg);
    }

    public static <T> Set<T> newSet() {
        return new HashSet<>();
    }

    public static Bundle bundleOf(String key, String value) {
        return newBundleWithString(key, value);
    }

    /**
     * Same entries as newMapOfPairs, so equal a and c also leave one entry.
     */
    public static HashMap hashMapOf(String a, String b, String c, String d) {
        return newMapOfPairs(a, b, c, d);
    }

    /**
     * Same indexing as getFromEnd: offset 1 is the last element.
     */
    public static Object getLast(List list, int offset) {
        return getFromEnd(list, offset);
    }

    /**
     * Same return rule as inflateLayout: parent comes back when attach is true.
     */
    public static View inflate(ViewGroup root, int layoutRes, ViewGroup parent, boolean attach) {
        return inflateLayout(root, layoutRes, parent, attach);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        putBooleanPreference(prefs, key, value);
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        putIntPreference(prefs, key, value);
    }

    public static void removeKey(SharedPreferences prefs, String key) {
        removePreference(prefs, key);
    }

    /**
     * Unlike the putInt overload taking SharedPreferences, this one stores the sum a + b through
     * putSumInt.
     */
    public static void putInt(int a, int b, SharedPreferences.Editor editor, String key) {
        putSumInt(a, b, editor, key);
    }

    public static void incrementAndStore(int a, int b, SharedPreferences.Editor editor, String key) {
        putSumInt(a, b, editor, key);
    }

    public static void putIncrementedInt(int a, int b, SharedPreferences.Editor editor, String key) {
        putSumInt(a, b, editor, key);
    }

    /**
     * (end - start) * fraction + offset; with offset equal to start this is the value a fraction
     * of the way from start to end.
     */
    public static float lerp(float end, float start, float fraction, float offset) {
        return scaleWithOffset(end, start, fraction, offset);
    }

    /**
     * (a - b) / divisor + offset, in int: with divisor 2 this starts b centered in a space of
     * size a that begins at offset.
     */
    public static int centered(int a, int b, int divisor, int offset) {
        return scaleIntWithOffset(a, b, divisor, offset);
    }

    /**
     * centeredStart, alignOffset and interpolate run the same computation as centered.
     */
    public static int centeredStart(int a, int b, int divisor, int offset) {
        return scaleIntWithOffset(a, b, divisor, offset);
    }

    public static int alignOffset(int a, int b, int divisor, int offset) {
        return scaleIntWithOffset(a, b, divisor, offset);
    }

    public static int interpolate(int a, int b, int divisor, int offset) {
        return scaleIntWithOffset(a, b, divisor, offset);
    }

    public static int mulDivAdd(int a, int b, int c, int d) {
        return scaleProportion(a, b, c, d);
    }

    /**
     * One step of a hashCode chain: (str.hashCode() + previous) * factor.
     */
    public static int hashStep(String str, int previous, int factor) {
        return hashWithSeed(str, previous, factor);
    }

    /**
     * mixHash and hashWith compute the same step as hashStep.
     */
    public static int mixHash(String str, int previous, int factor) {
        return hashWithSeed(str, previous, factor);
    }

    public static int hashWith(String str, int previous, int factor) {
        return hashWithSeed(str, previous, factor);
    }

    /**
     * createList, createRepeated and collectListFromPageData all return the fresh list built by
     * collectFromPageData.
     */
    public static ArrayList createList(PageData pageData, int a, int b) {
        return collectFromPageData(pageData, a, b);
    }

    public static ArrayList createRepeated(PageData pageData, int a, int b) {
        return collectFromPageData(pageData, a, b);
    }

    public static ArrayList collectListFromPageData(PageData pageData, int a, int b) {
        return collectFromPageData(pageData, a, b);
    }

    public static ArrayList collectListFromStartupDurations(StartupDurationsMessage data, int a, int b) {
        return collectFromStartupDurations(data, a, b);
    }

    /**
     * A read-only property reference (Kotlin's own reflection), for delegated-property tables.
     */
    public static KProperty1 propertyReference(Class owner, String name, String signature, int flags) {
        // Reflection.property1 turns the reference into a KProperty1; flags is passed as the
        // reference's fourth constructor argument.
        return Reflection.property1(new PropertyReference1Impl(owner, name, signature, flags));
    }

    /**
     * propertyRef, property1 and registerReadOnlyHook are further aliases of propertyReference.
     */
    public static KProperty1 propertyRef(Class owner, String name, String signature, int flags) {
        return propertyReference(owner, name, signature, flags);
    }

    public static KProperty1 property1(Class owner, String name, String signature, int flags) {
        return propertyReference(owner, name, signature, flags);
    }

    public static KProperty1 registerReadOnlyHook(Class owner, String name, String signature, int flags) {
        return propertyReference(owner, name, signature, flags);
    }

    /**
     * Mutable counterpart of propertyReference, built the same way from a
     * MutablePropertyReference1Impl.
     */
    public static KMutableProperty1 mutableProperty1(Class owner, String name, String signature, int flags) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, flags));
    }
}
