/*
 * Holds six string fields and a size describing a resource. Each setter returns the same instance,
 * so calls chain, as in new ExtraParams().setName(n).setUrl(u).setSize(s). Any field not set stays
 * null, including the boxed size.
 */
package com.dalnenor.sdk.component.adexpress.params;

public class ExtraParams {
    private String name;
    private String url;
    private String mime;
    private String format;
    /**
     * This is a boxed Long, so it stays null until setSize is called, and setSize also accepts
     * null. Unboxing the result of getSize to a primitive long while it is null throws
     * NullPointerException.
     */
    private Long size;
    private String source;
    private String type;

    public String getName() {
        return name;
    }

    public ExtraParams setName(String name) {
        this.name = name;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ExtraParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMime() {
        return mime;
    }

    public ExtraParams setMime(String mime) {
        this.mime = mime;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public ExtraParams setFormat(String format) {
        this.format = format;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ExtraParams setSource(String source) {
        this.source = source;
        return this;
    }

    public String getType() {
        return type;
    }

    public ExtraParams setType(String type) {
        this.type = type;
        return this;
    }

    public Long getSize() {
        return size;
    }

    public ExtraParams setSize(Long size) {
        this.size = size;
        return this;
    }
}
