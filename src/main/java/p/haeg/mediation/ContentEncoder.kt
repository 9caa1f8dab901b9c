/*
 * Walks the XML with Android's pull parser and writes back only start tags with their attributes,
 * text and end tags. next() does not report comments or processing instructions, so they are
 * dropped. The URL set keeps the order of first appearance.
 */
package p.haeg.mediation

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.StringReader

/**
 * Puts an ad's VAST document in the form its reports carry: the XML re-written on one line, without the whitespace
 * between tags and with CDATA sections as plain text; and finds the URLs in such content.
 */
object ContentEncoder {
    private val URL_PATTERN = Regex("https?://[^\\s\"'<>]+")

    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun encode(content: String): String {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(content))
        val out = StringBuilder()
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    out.append('<').append(parser.name)
                    for (i in 0 until parser.attributeCount) {
                        out.append(' ').append(parser.getAttributeName(i)).append("=\"")
                            .append(parser.getAttributeValue(i)).append('"')
                    }
                    out.append('>')
                }
                // Example: "\n   Ad\n   Title  " is trimmed to "Ad\n   Title" and becomes "Ad
                // Title"; a text of only whitespace adds nothing.
                XmlPullParser.TEXT -> out.append(parser.text.trim().replace(Regex("\\s*\\n\\s*"), " "))
                // A self-closing tag also reports START_TAG then END_TAG, so <a/> is written as
                // <a></a>.
                XmlPullParser.END_TAG -> out.append("</").append(parser.name).append('>')
            }
            event = parser.next()
        }
        return out.toString()
    }

    /** The http(s) URLs in the content, each once. */
    @JvmStatic
    fun extractUrls(content: String?): Set<String> =
        content?.let { URL_PATTERN.findAll(it).map { match -> match.value }.toSet() } ?: emptySet()
}
