/*
 * Immutable event that carries one matched ServerPredefinedSuggestion; the constructor stores the
 * reference it is given.
 */
package com.opera.android.suggestions;

import unnamed.ServerPredefinedSuggestion;

/**
 * Event that carries a matched ServerPredefinedSuggestion.
 */
public class ServerPredefinedSuggestionMatchedEvent {
    public final ServerPredefinedSuggestion suggestion;

    public ServerPredefinedSuggestionMatchedEvent(ServerPredefinedSuggestion suggestion) {
        this.suggestion = suggestion;
    }
}
