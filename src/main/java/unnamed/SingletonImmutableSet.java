/*
 * Implements a one-element immutable set: size is 1, contains delegates to the element's equals,
 * iteration and list conversion wrap the single element, and toString puts it in brackets. The
 * hash code is the element's hash, computed lazily and cached in hashCache, where 0 means not yet
 * computed.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet<E> extends FixedSet<E>
{

    public final transient E element;

    public SingletonImmutableSet(E item)
    {
        if(item == null)
        {
            throw new NullPointerException();
        } else
        {
            element = item;
            return;
        }
    }

    /**
     * Skips the null check and takes the caller's hash as given; passing 0 leaves hashing to
     * hashCode().
     */
    public SingletonImmutableSet(E item, int cachedHash)
    {
        element = item;
        hashCache = cachedHash;
    }

    @Override
    public final int copyIntoArray(Object array[], int offset)
    {
        // Writes at offset and returns the next free index, offset + 1.
        array[offset] = element;
        return offset + 1;
    }

    @Override
    public final boolean contains(Object other)
    {
        return element.equals(other);
    }

    @Override
    public final FixedIterator<E> elementIterator()
    {
        return new SingleItemIterator(element);
    }

    @Override
    public final int hashCode()
    {
        int cached = hashCache;
        int hash = cached;
        // An element whose hash really is 0 is rehashed on every call, since 0 also marks the
        // cache as empty.
        if(cached == 0)
        {
            hash = element.hashCode();
            hashCache = hash;
        }
        return hash;
    }

    @Override
    public final boolean isPartial()
    {
        return false;
    }

    @Override
    public final Iterator iterator()
    {
        return elementIterator();
    }

    @Override
    public final FixedList<E> createList()
    {
        return FixedList.of(element);
    }

    @Override
    public final int size()
    {
        return 1;
    }

    @Override
    public final boolean hasCachedHash()
    {
        return hashCache != 0;
    }

    @Override
    public final String toString()
    {
        String s = element.toString();
        // Capacity is the text length plus two for the brackets; for example, element "a" gives
        // "[a]" with capacity 3.
        return (new StringBuilder(String.valueOf(s).length() + 2)).append('[').append(s).append(']').toString();
    }

    public transient int hashCache;
}
