/*
 * Stand-in for HttpHeaders of the OkGo HTTP library (com.lzy.okgo), which no Maven repository here
 * serves: the extra request headers the update requests carry, in the order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> names() {
        return headersMap.keySet();
    }
}
