// Plain stand-in for Baidu map search's SuggestionResult (map service): a list of place suggestions, filled by whoever makes it.
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {

    private final List<SuggestionInfo> suggestions;

    public SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions == null ? new ArrayList<SuggestionInfo>() : suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        /** The suggested place name. */
        public String key;

        public SuggestionInfo(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
