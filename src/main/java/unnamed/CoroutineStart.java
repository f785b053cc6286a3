/*
 * Four start modes for a coroutine; the enum has no fields or behaviour.
 */
package unnamed;

public enum CoroutineStart {
   DEFAULT,
   LAZY,
   ATOMIC,
   UNDISPATCHED;
}
