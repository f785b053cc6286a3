/*
 * Handles emoji spans in editable text and decides which code point sequences count as emoji.
 * removeSpanAtSelection deletes a whole EmojiSpan when a delete key touches it at a collapsed
 * cursor. checkEmojiSupport decides whether a matched sequence can be shown. It combines a short
 * from the sequence's flat-table metadata, compared with the SDK level, with a glyph test through
 * a shared TextPaint, and caches the answer on the sequence. EmojiProcessState walks a code point
 * trie one code point per call and hands completed sequences back through pendingNode.
 */
package unnamed;

import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.KeyEvent;

import java.util.Arrays;

public final class EmojiSpanProcessor {
   public final boolean emojiEnabled;
   public final int[] exceptions;
   public final ExecutorHolder listener;
   public final ByteBufferStore metadata;
   public PaintHolder paintHolder = new PaintHolder();

   public EmojiSpanProcessor(ByteBufferStore metadata, ExecutorHolder listener, boolean emojiEnabled, int[] exceptions) {
      this.listener = listener;
      this.metadata = metadata;
      this.emojiEnabled = emojiEnabled;
      this.exceptions = exceptions;
   }

   /**
    * Acts only on a key event with no modifiers and a collapsed cursor; otherwise it returns
    * false. Backspace (forwardDelete false) removes a span ending at the cursor, and forward
    * delete removes one starting there. A cursor strictly inside a span removes it either way.
    * Only the first matching span is deleted.
    */
   public static boolean removeSpanAtSelection(Editable editable, KeyEvent event, boolean forwardDelete) {
      if (!android.view.KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
         return false;
      } else {
         int selectionStart = Selection.getSelectionStart(editable);
         int selectionEnd = Selection.getSelectionEnd(editable);
         boolean hasSelection;
         // A -1 from Selection means there is no selection, and it is rejected just like a range.
         if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            hasSelection = false;
         } else {
            hasSelection = true;
         }

         if (hasSelection) {
            return false;
         } else {
            EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
            if (spans != null && spans.length > 0) {
               int count = spans.length;

               for(int i = 0; i < count; ++i) {
                  EmojiSpan span = spans[i];
                  int spanStart = editable.getSpanStart(span);
                  int spanEnd = editable.getSpanEnd(span);
                  // Example: span 3..5, cursor 5, backspace. spanEnd equals the cursor, so the
                  // test fails, chars 3 to 5 are deleted and true is returned; with forward delete
                  // the same span is skipped.
                  if ((!forwardDelete || spanStart != selectionStart) && (forwardDelete || spanEnd != selectionStart) && (selectionStart <= spanStart || selectionStart >= spanEnd)) {
                     continue;
                  }

                  editable.delete(spanStart, spanEnd);
                  return true;
               }
            }

            return false;
         }
      }
   }

   /**
    * Before API 23, a sequence is rejected outright when the short in its metadata field 8 exceeds
    * the device SDK level; an absent field reads as 0. The glyph test runs only while version is
    * 0. After that, the cached 1 or 2 is reused, whatever text is passed.
    */
   public final boolean checkEmojiSupport(CharSequence text, int start, int end, CodepointSequence sequence) {
      boolean supported = false;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         FlatTable table = sequence.getAccessor();
         int offset = table.getFieldOffset(8);
         if ((offset != 0 ? table.buffer.getShort(offset + table.rootOffset) : (short) 0) > Build.VERSION.SDK_INT) {
            return false;
         }
      }

      // cached glyph check: 0 = not checked yet, 1 = no glyph, 2 = has glyph
      if (sequence.version == 0) {
         PaintHolder holder = this.paintHolder;
         // Each thread gets its own builder through the ThreadLocal, and it is cleared to length 0
         // before reuse.
         if (PaintHolder.builderHolder.get() == null) {
            StringBuilder newBuilder = new StringBuilder();
            PaintHolder.builderHolder.set(newBuilder);
         }

         StringBuilder builder = PaintHolder.builderHolder.get();
         builder.setLength(0);

         // Copies chars from start up to end minus one, advancing the start parameter in place.
         while(start < end) {
            builder.append(text.charAt(start));
            ++start;
         }

         sequence.version = GlyphChecker.hasGlyphFor(holder.paint, builder.toString()) ? 2 : 1;
      }

      return sequence.version == 2 ? true : supported;
   }

   /**
    * Owns the TextPaint, at text size 10, used for glyph tests. The builder ThreadLocal is static,
    * so all holders on one thread share it.
    */
   public static class PaintHolder {
      public static final ThreadLocal<StringBuilder> builderHolder = new ThreadLocal<>();
      public final TextPaint paint = new TextPaint();

      public PaintHolder() {
         this.paint.setTextSize(10.0F);
      }
   }

   /**
    * state 1 means positioned at the root and state 2 means inside a match. matchDepth counts the
    * trie steps taken, and reset always returns to rootNode.
    */
   public static final class EmojiProcessState {
      public final EmojiNode rootNode;
      public EmojiNode currentNode;
      public int lastCodePoint;
      public int matchDepth;
      public final boolean allowsVariation;
      public EmojiNode pendingNode;
      public final int[] exceptionCodePoints;
      public int state = 1;

      public EmojiProcessState(EmojiNode rootNode, boolean allowsVariation, int[] exceptionCodePoints) {
         this.rootNode = rootNode;
         this.currentNode = rootNode;
         this.allowsVariation = allowsVariation;
         this.exceptionCodePoints = exceptionCodePoints;
      }

      // returns 1 when nothing matches, 2 while inside a sequence,
      // 3 when a finished sequence was stored in pendingNode
      public int processCodePoint(int codePoint) {
         // A node without children acts as a leaf, so no code point can extend the match from it.
         SparseArray<EmojiNode> children = this.currentNode.children;
         EmojiNode next;
         if (children == null) {
            next = null;
         } else {
            next = children.get(codePoint);
         }

         int result = 3;
         // From the root, a code point with no child resets and returns 1, while one with a child
         // starts a match at depth 1.
         if (this.state != 2) {
            if (next == null) {
               this.reset();
               result = 1;
            } else {
               this.state = 2;
               this.currentNode = next;
               this.matchDepth = 1;
               result = 2;
            }
         } else if (next != null) {
            this.currentNode = next;
            ++this.matchDepth;
            result = 2;
         } else if (codePoint == '\ufe0e') {
            this.reset();
            result = 1;
         } else if (codePoint != '\ufe0f') {
            EmojiNode current = this.currentNode;
            if (current.sequence != null) {
               if (this.matchDepth == 1) {
                  if (this.shouldAttachVariation()) {
                     this.pendingNode = this.currentNode;
                     this.reset();
                  } else {
                     this.reset();
                     result = 1;
                  }
               } else {
                  this.pendingNode = current;
                  this.reset();
               }
            } else {
               this.reset();
               result = 1;
            }
         } else {
            // U+FE0F with no child is absorbed without moving in the trie, and 2 is returned.
            result = 2;
         }

         // Recorded after every branch so shouldAttachVariation can see whether the previous code
         // point was U+FE0F.
         this.lastCodePoint = codePoint;
         return result;
      }

      public final int reset() {
         this.state = 1;
         this.currentNode = this.rootNode;
         this.matchDepth = 0;
         return 1;
      }

      /**
       * A single-code-point match is accepted if byte field 6 of its metadata is nonzero, or if
       * U+FE0F came just before it. It is also accepted if variation is allowed and its first code
       * point isn't an exception. Arrays.binarySearch needs exceptionCodePoints sorted ascending.
       */
      public final boolean shouldAttachVariation() {
         FlatTable table = this.currentNode.sequence.getAccessor();
         int offset = table.getFieldOffset(6);
         if (offset != 0 && table.buffer.get(offset + table.rootOffset) != 0) {
            return true;
         }

         if (this.lastCodePoint == '\ufe0f') {
            return true;
         }

         if (this.allowsVariation) {
            if (this.exceptionCodePoints == null) {
               return true;
            }

            int firstCodePoint = this.currentNode.sequence.codepointAt(0);
            if (Arrays.binarySearch(this.exceptionCodePoints, firstCodePoint) < 0) {
               return true;
            }
         }

         return false;
      }
   }
}
