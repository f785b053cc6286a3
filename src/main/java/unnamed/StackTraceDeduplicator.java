package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stack trace filter which removes repeated sequences of stack trace frames that directly follow
 * their first appearance in the stack trace.
 *
 * <p>This filter also limits the number of immediate repetitions of a particular sequence of stack
 * trace frames to avoid excessive output in the report.
 */
 public class StackTraceDeduplicator implements StackTraceFilter {
	  public final int maxRepeats;

	  /**
	   * Creates an instance.
	   *
	   * @param maxRepeats The maximum number of immediate repetitions of a particular sequence of stack
	   *     trace frames.
	   */
	  public StackTraceDeduplicator(int maxRepeats) {
	    this.maxRepeats = maxRepeats;
	  }

	  @Override
	  public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
	    // Copied to a local once so the limit cannot change during one filter call.
	    int maxRepeats = this.maxRepeats;
	    Map<StackTraceElement, Integer> previousElementIndices = new HashMap<>();
	    StackTraceElement[] filteredStackTrace = new StackTraceElement[stackTrace.length];
	    int outIndex = 0;
	    int repetitions = 1;
	    for (int i = 0; i < stackTrace.length; i++) {
	      StackTraceElement element = stackTrace[i];
	      Integer previousIndex = previousElementIndices.get(element);
	      // A repeat of length i minus previousIndex is only checked if it fits inside the array.
	      if (previousIndex != null && i + (i - previousIndex) <= stackTrace.length) {
	        // We think that we have a repetition of an earlier stack trace sequence. Check this.
	        boolean isEqualSequence = true;
	        int sequenceLength = i - previousIndex;
	        for (int j = 0; j < sequenceLength; j++) {
	          if (!stackTrace[previousIndex + j].equals(stackTrace[i + j])) {
	            isEqualSequence = false;
	            break;
	          }
	        }
	        if (isEqualSequence) {
	          // We have a repetition.
	          int repeatLength = i - previousIndex;
	          // Repeats beyond maxRepeats are skipped, not copied, but the scan still jumps past
	          // them.
	          if (repetitions < maxRepeats) {
	            System.arraycopy(stackTrace, i, filteredStackTrace, outIndex, repeatLength);
	            outIndex += repeatLength;
	            repetitions++;
	          }
	          previousElementIndices.put(element, i);
	          // Combined with the loop's own increment this moves i to the first frame after the
	          // repeated block.
	          i += repeatLength - 1;
	          continue;
	        }
	      }
	      filteredStackTrace[outIndex++] = stackTrace[i];
	      // Any frame that does not start a repeat resets the repetition count for the next run.
	      repetitions = 1;
	      previousElementIndices.put(element, i);
	    }
	    StackTraceElement[] result = new StackTraceElement[outIndex];
	    System.arraycopy(filteredStackTrace, 0, result, 0, outIndex);
	    // Returns the input array itself when nothing was removed.
	    return result.length < stackTrace.length ? result : stackTrace;
	  }
	}
