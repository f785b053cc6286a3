/*
 * Stores delegated property values in a Fragment's arguments Bundle under the property's name.
 * getValue reads the entry back, and setValue writes it with the Bundle put method that matches
 * the value's runtime type, creating the Bundle on the first write.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A delegate that keeps property values in Fragment arguments.
 */
public final class FragmentArgumentDelegate<T> implements ReadWriteProperty<Object, Object> {

  @Override
  public Object getValue(Object thisRef, KProperty<?> property) {
    // thisRef must be a Fragment; anything else fails the cast.
    Fragment fragment = (Fragment) thisRef;
    String key = property.getName();
    Bundle args = fragment.getArguments();
    Object value;
    if (args != null) {
      value = args.get(key);
    } else {
      value = null;
    }
    // A missing Bundle, a missing key and a stored null all throw IllegalStateException, so a read
    // must follow a write.
    if (value == null) {
      throw new IllegalStateException(StringUtils.builder("Property ").append(property.getName()).append(" could not be read").toString());
    }
    return value;
  }

  @Override
  public void setValue(Object thisRef, KProperty<?> property, Object value) {
    Fragment fragment = (Fragment) thisRef;
    Bundle args = fragment.getArguments();
    if (args == null) {
      // Creating and attaching the Bundle first lets the put below land in the fragment's
      // arguments.
      args = new Bundle();
      fragment.setArguments(args);
    }
    String key = property.getName();
    // Order matters: String is checked before CharSequence and Serializable, and Bundle before
    // Parcelable, so each gets its own put method.
    if (value instanceof Boolean) {
      args.putBoolean(key, (Boolean) value);
    } else if (value instanceof String) {
      args.putString(key, (String) value);
    } else if (value instanceof Integer) {
      args.putInt(key, ((Number) value).intValue());
    } else if (value instanceof Short) {
      args.putShort(key, ((Number) value).shortValue());
    } else if (value instanceof Long) {
      args.putLong(key, ((Number) value).longValue());
    } else if (value instanceof Byte) {
      args.putByte(key, ((Number) value).byteValue());
    } else if (value instanceof byte[]) {
      args.putByteArray(key, (byte[]) value);
    } else if (value instanceof Character) {
      args.putChar(key, (Character) value);
    } else if (value instanceof char[]) {
      args.putCharArray(key, (char[]) value);
    } else if (value instanceof CharSequence) {
      args.putCharSequence(key, (CharSequence) value);
    } else if (value instanceof Float) {
      args.putFloat(key, ((Number) value).floatValue());
    } else if (value instanceof Bundle) {
      args.putBundle(key, (Bundle) value);
    } else if (value instanceof Parcelable) {
      args.putParcelable(key, (Parcelable) value);
    } else {
      // Anything not matched above must be Serializable; a null value matches no check and also
      // throws IllegalStateException here.
      if (!(value instanceof Serializable)) {
        throw new IllegalStateException(StringUtils.concat("Type of property ", key, " is not supported"));
      }
      args.putSerializable(key, (Serializable) value);
    }
  }
}
