/*
 * Encodes stream signals as plain objects: an ordinary value stands for itself, the COMPLETE
 * constant marks completion, and ErrorNotification wraps a failure. The emit methods turn such an
 * object back into an observer or subscriber call and return true only for a terminal signal, so a
 * caller replaying a queue knows to stop. SubscriptionNotification wraps a subscription so it can
 * be stored the same way.
 */
package unnamed;

import java.io.Serializable;

public enum NotificationLite {
   COMPLETE;

   public static <T> boolean emitToObserver(Object value, ResultObserver<? super T> observer) {
      // Completion is tested by identity, which works because COMPLETE is the enum's single
      // constant.
      if(value == NotificationLite.COMPLETE) {
         observer.onComplete();
         return true;
      }
      if(value instanceof NotificationLite.ErrorNotification) {
         observer.onError(((NotificationLite.ErrorNotification)value).exception);
         return true;
      }
      // Any other object counts as a value; the cast is unchecked, so a wrong type shows up only
      // inside onNext.
      observer.onNext((T)value);
      return false;
   }

   public static <T> boolean emitToSubscriber(Object value, Subscriber2<? super T> subscriber) {
      if(value == NotificationLite.COMPLETE) {
         subscriber.onComplete();
         return true;
      }
      if(value instanceof NotificationLite.ErrorNotification) {
         subscriber.onError(((NotificationLite.ErrorNotification)value).exception);
         return true;
      }
      subscriber.onNext((T)value);
      return false;
   }

   public static boolean isComplete(Object value) {
      return value == NotificationLite.COMPLETE;
   }

   @Override
   public String toString() {
      return "NotificationLite.Complete";
   }

   public static final class ErrorNotification implements Serializable {
      public final Throwable exception;

      public ErrorNotification(Throwable exception) {
         this.exception = exception;
      }

      @Override
      public boolean equals(Object other) {
         if(other instanceof NotificationLite.ErrorNotification) {
            return Preconditions3.objectsEqual(this.exception, ((NotificationLite.ErrorNotification)other).exception);
         }
         return false;
      }

      @Override
      public int hashCode() {
         // hashCode calls a method on exception, so exception must not be null.
         return this.exception.hashCode();
      }

      @Override
      public String toString() {
         // Produces NotificationLite.Error[ followed by the exception's text and a closing
         // bracket.
         StringBuilder builder = StringUtils.newStringBuilder("NotificationLite.Error[");
         builder.append(this.exception);
         builder.append("]");
         return builder.toString();
      }
   }

   public static final class SubscriptionNotification implements Serializable {
      public final Subscription subscription;

      public SubscriptionNotification(Subscription subscription) {
         this.subscription = subscription;
      }

      @Override
      public String toString() {
         StringBuilder builder = StringUtils.newStringBuilder("NotificationLite.Subscription[");
         builder.append(this.subscription);
         builder.append("]");
         return builder.toString();
      }
   }

}
