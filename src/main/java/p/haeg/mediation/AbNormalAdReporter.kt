/*
 * Sends a batch of abnormal-ad records to a remote endpoint as one JSON POST. createRequest builds
 * the URL from remote config and the body from the ad list plus client, SDK and app metadata, then
 * adds a JSON content-type header. The ad list goes through Gson with a registered list serializer
 * that prunes placeholder fields from each serialized ad before the tree is copied into an
 * org.json array.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import com.mibefen.unity.mediation.AHUnityMediators
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import org.json.JSONArray
import org.json.JSONObject

internal class AbNormalAdReporter<T>(private val abnormalAds: List<AbNormalAd>) :
    ConfigRequest<T>(null, null, null) {

    override fun getTargetClass(): Class<T>? {
        return super.targetClass as Class<T>?
    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun createRequest(): HttpRequest<T> {
        val request = HttpRequest(
            httpMethod = HttpMethod.POST,
            url = buildUrl(),
            body = buildBody(),
            responseListener = createResponseListener()
        )
        request.setHeaders(hashMapOf("Content-type" to "application/json"), false)
        return request
    }

    /**
     * Serializes the list with the default context, then walks the resulting array and removes in
     * place each entry whose value is the integer -1 as an Int or Long, so a field holding -1 is
     * left out, while 3 or a Double -1.0 stays.
     */
    private fun getSerializer(): JsonSerializer<List<AbNormalAd>> {
        return JsonSerializer { src, typeOfSrc, context ->
            val jsonArray = context.serialize(src)
            jsonArray.asJsonArray.forEach { jsonObj ->
                // Drop fields holding -1 numbers or empty sets from each serialized ad
                jsonObj.asJsonObject.entrySet().removeAll { entry ->
                    when {
                        entry.value is JsonPrimitive && (entry.value as JsonPrimitive).isNumber -> {
                            when (val number = entry.value.asNumber) {
                                is Int -> number == -1
                                is Long -> number == -1L
                                else -> false
                            }
                        }
                        entry.value is Set<*> -> (entry.value as Set<*>).isEmpty()
                        else -> false
                    }
                }
            }
            jsonArray
        }
    }

    private fun buildBody(): JSONObject {
        val gson = GsonBuilder()
            .registerTypeAdapter(MutableList::class.java, getSerializer())
            .create()

        // The TypeToken gives Gson the full generic list type instead of only the erased runtime
        // class.
        val resultBody = gson.toJsonTree(
            abnormalAds, object : com.google.gson.reflect.TypeToken<List<AbNormalAd?>?>() {}.type
        )

        return JSONObject().apply {
            put("key", ApiKeyProvider.getApiKey())
            put("client_ver", ApiKeyProvider.getClientVersion())
            put("ua", ApiKeyProvider.getUserAgent())
            put("sdk_ver", "2.21.0")
            // u_ver gets a value only when the Unity mediation class is present; otherwise null is
            // put, which with org.json leaves the key out, as it does for i_time_limit when no
            // configuration exists.
            put(
                "u_ver",
                if (ClassUtils.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators"))
                    AHUnityMediators.getUnityVersion()
                else null
            )
            put("platform", "android-sdk")
            put("i_time_limit", MibeFenState.configuration?.getTimeLimit())
            put("bundle_id", ApiKeyProvider.getBundleId())
            put("bundle_ver", ApiKeyProvider.getClientVersion())
            put("schema_ver", "1.0.4")
            // The Gson tree is turned into text and reparsed so the ads sit as an org.json array
            // inside the body.
            put("abnormal_ads", JSONArray(resultBody.toString()))
        }
    }

    private fun buildUrl(): String {
        val remoteConfig = RemoteConfig
        val url = "https:" + remoteConfig.getConfig()
            .getStringOr("apiUrl", "//gateway.example/api/") +
                remoteConfig.getConfig().getStringOr("abnormalEndpoint", "v2/sdkabn")
        return url
    }
}
