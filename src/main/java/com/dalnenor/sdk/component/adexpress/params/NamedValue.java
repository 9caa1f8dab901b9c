/*
 * Groups a key, a value and a label, all fixed by the constructor because there are no setters;
 * only key and value have getters.
 */
package com.dalnenor.sdk.component.adexpress.params;

public class NamedValue {
    private String key;
    private String value;
    private String label;

    public NamedValue(String key, String value, String label) {
        this.key = key;
        this.value = value;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
