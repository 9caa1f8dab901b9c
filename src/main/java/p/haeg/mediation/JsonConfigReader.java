package p.haeg.mediation;

import kotlin.Metadata;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u0006\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u0015\u001a\u00020\u0012\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u0010\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u001a\u0010\u0005\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\b\u0002\u0010\u0007\u001a\u00020\u0006J\u0018\u0010\u0005\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0007\u001a\u00020\bJ\u0010\u0010\t\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0010\u0010\u000b\u001a\u00020\n2\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\"\u0010\u0005\u001a\n \f*\u0004\u0018\u00010\u00020\u00022\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\b\u0002\u0010\u0007\u001a\u00020\u0002J\u0018\u0010\r\u001a\n \f*\u0004\u0018\u00010\u00020\u00022\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0010\u0010\u000f\u001a\u00020\u000e2\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u0010\u0010\u0011\u001a\u00020\u00102\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\b\u0010\u000b\u001a\u00020\u000eH\u0002R\u0017\u0010\u0015\u001a\u00020\u00128\u0006\u00a2\u0006\f\n\u0004\b\u0005\u0010\u0013\u001a\u0004\b\u0005\u0010\u0014\u00a8\u0006\u0018", d2 = {"Lp/haeg/w/me;",
        "", "", "key", "", "a", "", "fallback", "", "e", "", "b", "kotlin.jvm.PlatformType", "f",
        "Lorg/json/JSONObject;", "d", "Lorg/json/JSONArray;", "c", "Lp/haeg/w/l4;", "Lp/haeg/w/l4;", "()Lp/haeg/w/l4;",
        "baseJsonConfig", "<init>", "(Lp/haeg/w/l4;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class JsonConfigReader {
    @org.jetbrains.annotations.NotNull()
    public final p.haeg.mediation.BlockListSource baseJsonConfig;
    
    public JsonConfigReader(@org.jetbrains.annotations.NotNull()
    p.haeg.mediation.BlockListSource baseJsonConfig) {
        super();
        this.baseJsonConfig = baseJsonConfig;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final p.haeg.mediation.BlockListSource getBaseJsonConfig() {
        return baseJsonConfig;
    }
    
    public final synchronized JSONObject getConfigJson() {
        return baseJsonConfig.getJson();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final synchronized org.json.JSONArray getJsonArray(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        JSONArray array = getConfigJson().optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final synchronized org.json.JSONObject getJsonObject(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        JSONObject object = getConfigJson().optJSONObject(key);
        return object == null ? new JSONObject() : object;
    }
    
    public final synchronized long getLong(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        return getConfigJson().optLong(key, 0L);
    }
    
    public final synchronized java.lang.String getString(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        return getConfigJson().optString(key, "");
    }
    
    public final synchronized boolean getBoolean(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        return getConfigJson().optBoolean(key, false);
    }
    
    public final synchronized double getDouble(@org.jetbrains.annotations.Nullable()
    java.lang.String key) {
        return getConfigJson().optDouble(key, 0.0);
    }
    
    public final synchronized int getIntOr(@org.jetbrains.annotations.Nullable()
    java.lang.String key, int fallback) {
        return getConfigJson().optInt(key, fallback);
    }
    
    public final synchronized long getLongOr(@org.jetbrains.annotations.Nullable()
    java.lang.String key, long fallback) {
        return getConfigJson().optLong(key, fallback);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final synchronized java.lang.String getStringOr(@org.jetbrains.annotations.Nullable()
    java.lang.String key, @org.jetbrains.annotations.NotNull()
    java.lang.String fallback) {
        return getConfigJson().optString(key, fallback);
    }
}
