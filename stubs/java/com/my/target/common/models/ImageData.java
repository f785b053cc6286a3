// Stand-in for the myTarget SDK's image reference (no registry serves the SDK).
package com.my.target.common.models;

public final class ImageData {
    private String url;

    public String getUrl() {
        return url;
    }
}
