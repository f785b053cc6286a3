package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Computes the weighted percentile of data samples.
 *
 * <p>Only the most recently added samples are kept, up to a maximum total weight.
 */
public class WeightedPercentile {


  /**
   * At most five removed samples are kept for reuse; any further removed samples are left to
   * garbage collection.
   */
  private static final int MAX_POOL_SIZE = 5;
  public static class Sample {
	    public int weight;
	     public  int order;
	     public float value;
  }
  /** Orders samples by value. */
  public static final Comparator<Sample> BY_VALUE = (a, b) -> Float.compare(a.value, b.value);
  /** Orders samples by insertion order, oldest first. */
  public static final Comparator<Sample> BY_ORDER = (a, b) -> a.order - b.order;
  /** The maximum total samples weighted. */
  public final int maxWeight;
  /** Recycled samples, used as an object pool. */
  public final Sample[] pool;
  /** Samples ordered by value or by insertion order. */
  public final ArrayList<Sample> samples;
  /** The current state of sorting: 1 by insertion order, 0 by value, -1 unsorted. */
  public int sortState;
  /** The total weight of all samples. */
  public int totalWeight;
  /** The next insertion order to assign. */
  public int orderCounter;
  /** The number of samples in the pool. */
  public int poolSize;

  /**
   * Creates a new WeightedPercentile.
   *
   * @param maxWeight The maximum total weight of samples.
   */
  public WeightedPercentile(int maxWeight) {

    this.maxWeight = maxWeight;

    pool = new Sample[MAX_POOL_SIZE];

    samples = new ArrayList<>();

    sortState = -1;
  }

  /**
   * Adds a sample.
   *
   * @param weight The weight of the sample.
   * @param value The value of the sample.
   */
  public void addSample(int weight, float value) {
    // Make sure we keep them the insertion order.
    if (sortState != /*SORT_BY_INSERTION*/ 1) {
      // Eviction below removes from index 0, so the list must be oldest first before a sample is
      // appended.
      Collections.sort(samples, BY_ORDER);
      sortState = /*SORT_BY_INSERTION*/ 1;
    }

    Sample sample;
    if (poolSize > 0) {
      // Reuses a pooled sample when one exists; every field is overwritten just below.
      sample = pool[--poolSize];
    } else {
      sample = new Sample();
    }

    int order = orderCounter++;
    sample.order = order; // Insertion order.
    sample.weight = weight; // Sample weight.
    sample.value = value; // Sample data.
    samples.add(sample);
    totalWeight += weight;

    // Trims the oldest weight until the total fits. Example: maxWeight 10, oldest weights 4 and 5,
    // adding 3 gives 12; excess 2 is below 4, so the oldest drops to weight 2 and the total
    // becomes 10.
    while (totalWeight > maxWeight) {
      // Can we just easily drop all this samples?
      final int excessWeight = totalWeight - maxWeight;
      Sample smallestSample = samples.get(0);


      // A sample whose weight is not above the excess is dropped whole; otherwise only its weight
      // is reduced, which ends the loop.
      if (smallestSample.weight <= excessWeight) {
        totalWeight -= smallestSample.weight;
        samples.remove(0);
        if (poolSize < MAX_POOL_SIZE) {
          pool[poolSize++] = smallestSample;
        }
      } else {
        // We just decrease the weight.
        smallestSample.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /**
   * Computes the weighted percentile using the current samples.
   *
   * <p>If no samples have been added then {@code NaN} is returned.
   *
   * @param percentile The requested percentile.
   * @return The computed weighted percentile.
   */
  public float getWeightedPercentile(float percentile) {
    // Ensure the list is sorted by value.
    if (sortState != /*SORT_BY_VALUE*/ 0) {
      Collections.sort(samples, BY_VALUE);
      sortState = /*SORT_BY_VALUE*/ 0;
    }

    // Example: weights 2, 3, 5 sorted by value and percentile 0.5 give target 5; the running sums
    // 2 and 5 reach it at the second sample.
    final float targetWeight = percentile * totalWeight;
    int accumulatedWeight = 0;

    for (int i = 0; i < samples.size(); i++) {
      final Sample currentSample = samples.get(i);
      accumulatedWeight += currentSample.weight;

      if (accumulatedWeight >= targetWeight) {
        return currentSample.value;
      }
    }

    // If the list is empty there is no value to return.
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }


}
