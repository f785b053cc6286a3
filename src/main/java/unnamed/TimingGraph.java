/*
 * Walks dependency graphs of layout anchors to find the earliest and latest offsets reachable from
 * a starting anchor. Each search begins at a given distance and follows every target anchor owned
 * by a different runner, adding that anchor's margin. It also folds in the opposite anchor of the
 * same runner, through the runner's resolved size. Anchors owned by a ChainRunner stop the walk.
 * Each constructed graph stores its runner and bumps a static instance counter.
 */
package unnamed;

import java.util.ArrayList;

public class TimingGraph {
   public WidgetRunner chainRun;
   public ArrayList<WidgetRunner> orientation;

   public TimingGraph(WidgetRunner orientatationRun, int count) {
      this.chainRun = null;
      this.orientation = new ArrayList<>();
      // Shared by all instances and never reset here, so it counts every graph built in the
      // process.
      ++TimingGraph.instanceCount;
      this.chainRun = orientatationRun;
   }

   public static int instanceCount;

   public final long computeEarliest(DimensionWidget widget,
                                long distance) {
      WidgetRunner horizontalChainRunner = widget.runner;
      if (horizontalChainRunner instanceof ChainRunner) {
         // Chain-owned anchors are not expanded; their incoming distance is returned as is.
         return distance;
      } else {
         // The result starts at the given distance and only takes minimums, so it never exceeds
         // the starting distance.
         int count = widget.targets.size();
         long earliest = distance;

         int i;
         for (i = 0; i < count; ++i) {
            DependencyListener dependencyListener = widget.targets.get(i);
            if (dependencyListener instanceof DimensionWidget) {
               DimensionWidget constraintWidget = (DimensionWidget) dependencyListener;
               // Targets owned by this same runner are skipped in this loop.
               if (constraintWidget.runner != horizontalChainRunner) {
                  earliest = Math.min(earliest, computeEarliest(constraintWidget, constraintWidget.margin + distance));
               }
            }
         }

         // the end of a run also bounds the start of the same run
         if (widget == horizontalChainRunner.end) {
            // For example, an end at distance 100 with a resolved size of 30 puts the start at 70.
            // The start's margin of 5 then bounds the result by 70 - 5 = 65.
            long dst = distance - horizontalChainRunner.getResolvedValue();
            earliest = Math.min(earliest, computeEarliest(horizontalChainRunner.start, dst));
            earliest = Math.min(earliest, dst - horizontalChainRunner.start.margin);
         }

         return earliest;
      }
   }

   public final long computeLatest(DimensionWidget widget, long distance) {
      WidgetRunner horizontalChainRunner = widget.runner;
      if (horizontalChainRunner instanceof ChainRunner) {
         return distance;
      } else {
         int count = widget.targets.size();
         // Only maximums are taken from here on, so the result is never below the starting
         // distance.
         long max = distance;

         int i;
         for (i = 0; i < count; ++i) {
            DependencyListener dependencyListener = widget.targets.get(i);
            if (dependencyListener instanceof DimensionWidget) {
               DimensionWidget constraintWidget = (DimensionWidget) dependencyListener;
               if (constraintWidget.runner != horizontalChainRunner) {
                  max = Math.max(max, computeLatest(constraintWidget, constraintWidget.margin + distance));
               }
            }
         }

         // the start of a run also bounds the end of the same run
         if (widget == horizontalChainRunner.start) {
            // Mirror of the earliest case: a start at distance 10 with a resolved size of 30 puts
            // the end at 40. An end margin of 5 then contributes 40 - 5 = 35 to the maximum.
            long dst = distance + horizontalChainRunner.getResolvedValue();
            max = Math.max(max, computeLatest(horizontalChainRunner.end, dst));
            max = Math.max(max, dst - horizontalChainRunner.end.margin);
         }

         return max;
      }
   }
}
