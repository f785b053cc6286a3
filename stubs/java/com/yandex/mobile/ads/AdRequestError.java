package com.yandex.mobile.ads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's load error: a code and its description.
 */
public final class AdRequestError {
    public final int code;
    public final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
