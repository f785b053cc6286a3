/*
 * Holds a single comment record, set once at construction, as an operation.
 */
package com.opera.android.news.comment;

import unnamed.StringRecord;

public class ShowAllCommentsOperation {
    public final StringRecord comment;

    public ShowAllCommentsOperation(StringRecord comment) {
        this.comment = comment;
    }
}
