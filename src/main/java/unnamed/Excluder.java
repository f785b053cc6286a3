/*
 * Type adapter factory that drops whole classes from serialization, deserialization or both. A
 * class is excluded when version checking is on and its annotations fall outside the configured
 * version, when inner classes are disabled and it is a non-static member class, or when it is
 * anonymous or local and not an enum. A matching filter in the per-direction strategy list also
 * excludes a class for that direction. create returns null when neither direction is excluded,
 * leaving the type to other factories.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

/**
 * Decides which classes to exclude based on the {@link Scale} and {@link DoubleField} version
 * annotations, inner, anonymous or local classes, and the registered class filters.
 */
public final class Excluder implements TypeAdapterFactory, Cloneable {
  /**
   * Sentinel meaning versions are not checked at all.
   */
  private static final double IGNORE_VERSIONS = -1.0d;

  public static final Excluder DEFAULT = new Excluder();

  public double version = IGNORE_VERSIONS;
  public int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
  public boolean serializeInnerClasses = true;
  public List<ClassFilter> serializationStrategies = Collections.emptyList();
  public List<ClassFilter> deserializationStrategies = Collections.emptyList();

  /**
   * Object.clone gives a shallow copy, so the strategy lists are shared with the copy; the catch
   * cannot be reached because the class implements Cloneable.
   */
  @Override public Object clone() throws CloneNotSupportedException {
    try {
      return (Excluder) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public <T> TypeAdapter2<T> create(final Gson gson, final TypeToken<T> type) {
    Class<? super T> rawType = type.rawType;
    boolean excludeClass = excludeClass(rawType);

    final boolean skipSerialize = excludeClass || excludeClassChecks(rawType, true);
    final boolean skipDeserialize = excludeClass
            || excludeClassChecks(rawType, false);

    if (!skipSerialize && !skipDeserialize) {
      return null;
    }

    // Only one direction may be skipped; the other direction delegates to the adapter that would
    // otherwise handle the type.
    return new TypeAdapter2<T>() {
      /** Created lazily on first use. */
      private TypeAdapter2<T> delegate;

      @Override public T read(JsonReader2 in) throws IOException {
        if (skipDeserialize) {
          // Consumes the whole JSON value, nested content included, and yields null.
          in.skipValue();
          return null;
        }
        TypeAdapter2<T> delegate = this.delegate;
        if (delegate == null) {
          // Fetched on first use and cached in the field, so no delegate is looked up unless a
          // value is actually read or written on this side.
          delegate = this.delegate = gson.getDelegateAdapter(Excluder.this, type);
        }
        return delegate.read(in);
      }

      @Override public void write(JsonWriter out, T value) throws IOException {
        if (skipSerialize) {
          // Writes a JSON null in place of the value.
          out.nullValue();
          return;
        }
        TypeAdapter2<T> delegate = this.delegate;
        if (delegate == null) {
          delegate = this.delegate = gson.getDelegateAdapter(Excluder.this, type);
        }
        delegate.write(out, value);
      }
    };
  }

  public final boolean excludeClass(Class<?> clazz) {
    if (version != IGNORE_VERSIONS && !isValidVersion(clazz.getAnnotation(Scale.class),
            clazz.getAnnotation(DoubleField.class))) {
      return true;
    }

    if (!serializeInnerClasses && isInnerClass(clazz)) {
      return true;
    }

    if (isAnonymousOrLocal(clazz)) {
      return true;
    }

    return false;
  }

  public final boolean excludeClassChecks(Class<?> clazz, boolean serialize) {
    List<ClassFilter> list = serialize ? serializationStrategies : deserializationStrategies;
    for (ClassFilter strategy : list) {
      if (strategy.matchesClass(clazz)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Enums are left out of this check because an enum constant with a body is compiled as an
   * anonymous class.
   */
  public final boolean isAnonymousOrLocal(Class<?> clazz) {
    return !Enum.class.isAssignableFrom(clazz)
            && (clazz.isAnonymousClass() || clazz.isLocalClass());
  }

  /**
   * True only for non-static member classes.
   */
  public final boolean isInnerClass(Class<?> clazz) {
    return clazz.isMemberClass() && (clazz.getModifiers() & Modifier.STATIC) == 0;
  }

  /**
   * Absent annotations pass. With version 1.5, a since of 1.0 and an until of 2.0 pass, while an
   * until of 1.5 fails because until must be strictly greater.
   */
  public final boolean isValidVersion(Scale since, DoubleField until) {
    return (since == null || since.value() <= version)
            && (until == null || until.value() > version);
  }
}
