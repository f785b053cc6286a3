package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for square pattern centers in a bit grid by cross-checking horizontal candidates
 * vertically.
 */
public final class PatternCenterFinder {

  public final BitMatrix image;
  public final List<PatternCenter> possibleCenters;
  public final int left;
  public final int top;
  public final int width;
  public final int height;
  public final float moduleSize;
  public final int[] stateCount;
  public final PatternCenterCallback callback;

  public PatternCenterFinder(BitMatrix image, int left, int top, int width, int height, float moduleSize, PatternCenterCallback callback) {
    this.image = image;
    this.possibleCenters = new ArrayList<PatternCenter>(5);
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
    this.callback = callback;
  }

  /**
   * @param stateCount module counts of the three runs just read
   * @return true iff every count is closer than half a module size to the module size
   */
  public final boolean isRatioValid(int[] stateCount) {
      // A count must lie strictly within half a module of the module size, e.g. module 4 accepts
      // 3, 4 or 5 but rejects 2 and 6.
      final float halfModuleSize = moduleSize / 2.0f;
      for (int i = 0; i < 3; i++) {
          if (Math.abs(moduleSize - stateCount[i]) >= halfModuleSize) {
              return false;
          }
      }
      return true;
 }

  /**
   * @param stateCount reading state module counts from horizontal scan
   * @param i row in which the candidate was found
   * @param j end of possible pattern in row
   * @return the averaged center if the candidate matches one found before, else null
   */
  public final PatternCenter findCenter(int[] stateCount, int i, int j) {
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    float centerX = PatternCenterFinder.centerFromEnd(stateCount, j);
    
    // Dimension of pattern it is looking for
    int maxCount = stateCount[1]*2;

    int maxI = image.height;

    // Vertical counts are kept apart from the horizontal ones
    int[] crossCheck = this.stateCount;
    crossCheck[0] = 0;
    crossCheck[1] = 0;
    crossCheck[2] = 0;

    // Look for vertical pattern
    int startY = i;
    
    int y;
    
    // First, look upwards from the current starting position
    y = startY;
    while(y>=0 && image.get((int)centerX, y) && crossCheck[1] <= maxCount) {        
        crossCheck[1]++;
        --y;
    }
    
    // Ran off the top or the center run is too long, get outta here!
    if ( y<0 || crossCheck[1] > maxCount ) return null;
    
    // Search upwards for edge of pattern
    while ( y>=0 && !image.get((int)centerX, y) && crossCheck[0] <= maxCount) {        
        crossCheck[0]++;
        --y;
    }   
    if ( crossCheck[0] > maxCount ) return null;
    
    // Okay found vertical center, now work downwards from starting position
    y = startY + 1;
    while(y<maxI && image.get((int)centerX, y) && crossCheck[1] <= maxCount) {        
        crossCheck[1]++;
        ++y;
    }   
    // Reaching the bottom row while still in the middle run means no lower edge exists.
    if ( y == maxI || crossCheck[1] > maxCount ) return null;

    // Now look for bottom edge
    while ( y<maxI && !image.get((int)centerX, y) && crossCheck[2] <= maxCount) {        
        crossCheck[2]++;
        ++y;
    }            
    if ( crossCheck[2] > maxCount ) return null;
    
    int stateCountTotal2 = crossCheck[0] + crossCheck[1] + crossCheck[2];
    
    // Look for reasonably accurate square pattern
    if ( 5*Math.abs(stateCountTotal2 - stateCountTotal) >= 2*stateCountTotal)
      return null;
    
    if ( !isRatioValid(crossCheck) ) return null;
    
    // Made it this far, assume vertical center found
    float centerY = PatternCenterFinder.centerFromEnd(crossCheck, y);
    
    if (!Float.isNaN(centerY)) {

      // Average of the horizontal run counts
      float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
      
      // A match returns the averaged center but does not replace the stored candidate.
      for (PatternCenter center : possibleCenters) {
        boolean foundCandidate = Math.abs(centerY - center.y) <= estimatedModuleSize &&
                Math.abs(centerX - center.x) <= estimatedModuleSize &&
                (Math.abs(estimatedModuleSize - center.estimatedModuleSize) <= 1f || Math.abs(estimatedModuleSize - center.estimatedModuleSize) <= center.estimatedModuleSize);
        if (foundCandidate) {
          // Average out all candidates
          float cx = (center.x + centerX) / 2.0f;
          float cy = (center.y + centerY) / 2.0f;
          float ems = (center.estimatedModuleSize + estimatedModuleSize) / 2.0f;
          return new PatternCenter(cx,cy,ems);
        }
      }
      
      
      // Hadn't found this before; save it
      PatternCenter qr = new PatternCenter(centerX,centerY,estimatedModuleSize);
      possibleCenters.add(qr);
      
      // Look for a callback interface and call it if defined
      if (callback != null) {
        callback.onCenterFound(qr);
      }
    }
    // A new candidate returns null; it is only returned on a later matching hit.
    return null;
  }



  /**
   * @param stateCount module counts of the three runs just read
   * @return the position of the center of the middle run, given the last run ended at
   *         {@code end}
   */
  public static float centerFromEnd(int[] stateCount, int end) {
    // Example: end 20, counts {3,4,3} gives 20 - 3 - 2 = 15.
    return (float) (end - stateCount[2]) - stateCount[1] / 2.0f;
  }

}
