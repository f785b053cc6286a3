// Stand-in for the Facebook bidding kit's ad format (shrunk name b), which no registry serves.
package com.facebook.bidding;

public enum b {
    NATIVE
}
