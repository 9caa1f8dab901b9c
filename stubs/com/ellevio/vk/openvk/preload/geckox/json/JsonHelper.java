// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.json;

import com.google.gson.Gson;

/** The SDK's JSON helper; its serializer writes an object with Gson. */
public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    public final Serializer serializer = new Serializer();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public static final class Serializer {
        private final Gson gson = new Gson();

        public String serialize(Object object) {
            return gson.toJson(object);
        }
    }
}
