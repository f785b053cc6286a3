/*
 * Handles list fields found at an offset inside a message object. a makes the field's list
 * unmodifiable, and b appends another message's list to it, first copying to a mutable list when
 * needed. Both get the list through yn1.r and pass the outcome to yn1.f for the same offset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldHelper extends xl1 {
  /**
   * The class of the JDK's unmodifiable list wrapper, used to spot lists that are already
   * read-only.
   */
  public static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

  public ListFieldHelper(am1 enumChecker) {
    super(null);
  }

  @Override
  public final void a(Object message, long offset) {
    List list = (List) yn1.r(message, offset);
    List immutable;
    if (list instanceof yl1) {
      immutable = ((yl1) list).x();
    } else {
      // In these two cases nothing is passed to yn1.f: the list is already wrapped, or it is an
      // ol1 list whose u() was called when t() held.
      if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
        return;
      } else if ((list instanceof xm1) && (list instanceof ol1)) {
        ol1 protobufList = (ol1) list;
        if (protobufList.t()) {
          protobufList.u();
        }
        return;
      } else {
        immutable = Collections.unmodifiableList(list);
      }
    }
    yn1.f(message, offset, immutable);
  }

  @Override
  public final <L> void b(Object message, Object other, long offset) {
    List list = (List) yn1.r(other, offset);
    int size = list.size();
    List mergedList = (List) yn1.r(message, offset);
    // With an empty target, the list made here does not last: mergedSize is 0 below, so the field
    // ends up holding other's list itself.
    if (mergedList.isEmpty()) {
      if (mergedList instanceof yl1) {
        mergedList = new vl1(size);
      } else if ((mergedList instanceof xm1) && (mergedList instanceof ol1)) {
        mergedList = ((ol1) mergedList).a(size);
      } else {
        mergedList = new ArrayList<>(size);
      }
      yn1.f(message, offset, mergedList);
    } else {
      if (unmodifiableListClass.isAssignableFrom(mergedList.getClass())) {
        // Note: when merging, ArrayList's capacity will be exactly the size of the merged lists.
        // 指定了容器大小, 避免扩容成本
        ArrayList newList = new ArrayList<>(mergedList.size() + size);
        newList.addAll(mergedList);
        mergedList = newList;
        yn1.f(message, offset, mergedList);
      } else if (mergedList instanceof xn1) {
        vl1 newList = new vl1(mergedList.size() + size);
        newList.addAll(newList.size(), (xn1) mergedList);
        mergedList = newList;
        yn1.f(message, offset, mergedList);
      } else if ((mergedList instanceof xm1) && (mergedList instanceof ol1)) {
        ol1 protobufList = (ol1) mergedList;
        if (!protobufList.t()) {
          mergedList = protobufList.a(mergedList.size() + size);
          yn1.f(message, offset, mergedList);
        }
      }
    }

    int mergedSize = mergedList.size();
    int otherSize = list.size();
    // Only a non-empty target is appended to and kept; for example, a target of [a, b] and an
    // other of [c] leaves the field as [a, b, c].
    if (mergedSize > 0 && otherSize > 0) {
      mergedList.addAll(list);
    }
    if (mergedSize > 0) {
      list = mergedList;
    }
    yn1.f(message, offset, list);
  }
}
