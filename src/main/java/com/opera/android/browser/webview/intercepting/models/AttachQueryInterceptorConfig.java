/*
 * Immutable holder of two ConfigPart values, one for headers and one for the query, plus a list of
 * blob strings; each field is final and set once.
 */
package com.opera.android.browser.webview.intercepting.models;

import androidx.annotation.Keep;

import java.util.List;

import unnamed.MemberAlias;

@Keep
public class AttachQueryInterceptorConfig {
    @MemberAlias("headers")
    public final ConfigPart headers;

    @MemberAlias("query")
    public final ConfigPart queries;

    @MemberAlias("blobs")
    public final List<String> blobList;

    /**
     * Arguments come blob list first, then header part, then query part, which differs from the
     * field order.
     */
    public AttachQueryInterceptorConfig(List<String> blobList,
                                        ConfigPart header,
                                        ConfigPart query) {
        this.blobList = blobList;
        this.headers = header;
        this.queries = query;
    }
}
