/*
 * Holds one resource's id, md5, url, file name and file path. Each setter returns this, so calls
 * can be chained on one object. toJSONObject serializes only the id, md5 and url.
 */
package com.dalnenor.sdk.openadsdk.core.ugen.resource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceInfo {
    private String id;
    private String md5;
    private String url;
    private String fileName;
    private String filePath;

    public String getId() {
        return id;
    }

    public ResourceInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public ResourceInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ResourceInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public ResourceInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public ResourceInfo setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * The file name and path are left out of the JSON, and a null field leaves its key absent
     * rather than storing null.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("md5", md5);
            jsonObject.put("url", url);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
