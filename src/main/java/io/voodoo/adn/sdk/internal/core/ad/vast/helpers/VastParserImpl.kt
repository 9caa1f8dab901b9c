/*
 * Parses VAST XML with Android's pull parser through one lazily created shared instance, turning
 * either a null parse result or any thrown Exception into the same VastXmlParsingError.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import android.util.Xml
import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

/**
 * Created on first use and then reused by every caller, so the class must keep no per-call state.
 */
private val Instance by lazy { VastParserImpl() }

/** The shared VAST parser. */
internal fun VastParser(): VastParser = Instance

private class VastParserImpl : VastParser {
    override suspend fun invoke(vastXml: String): Result<Vast, VastError> {
        return try {
            StringReader(vastXml).use { reader ->
                val parser = Xml.newPullParser().apply {
                    // With namespace processing off, prefixed tags are reported with their full
                    // prefixed name as the tag name.
                    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    setInput(reader)
                }

                parser.parseVast()?.let { vast ->
                    Result.Success(vast)
                } ?: Result.Failure(VastError.VastXmlParsingError)
            }
        } catch (e: Exception) {
            Result.Failure(VastError.VastXmlParsingError)
        }
    }
}
