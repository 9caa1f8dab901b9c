/*
 * Parses VAST XML with a pull parser by recursive descent. Each function is entered on a start tag
 * and returns on the matching end tag: children visits child elements, and readText or skip
 * consume leaves. parseVast fills one VastBuilder that parseAd and parseAdBody also write into, so
 * URLs from the root, the ad and its body end up in one Vast. Only the first Ad and the first
 * Linear are kept, companions from every Creative accumulate, and empty texts are dropped
 * throughout.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.CreativeType
import io.voodoo.adn.sdk.internal.core.ad.vast.model.HtmlResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.IFrameResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.StaticResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastIcon
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastLinear
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTracking
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastTrackingEvent
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a VAST document (versions 2 to 4) from the parser's start: the first Ad, InLine or
 * Wrapper, with its impressions, errors, Linear creative and companions. Null when the document's
 * root is not VAST. A VAST without an Ad gives a Vast with no linear and no adTagUri.
 */
internal fun XmlPullParser.parseVast(): Vast? {
    // next() is called before the first check, so the parser must sit before the root element. A
    // document with no element returns null.
    while (next() != XmlPullParser.START_TAG) {
        if (eventType == XmlPullParser.END_DOCUMENT) return null
    }
    // The name match is case-sensitive, so a root named vast gives null.
    if (name != "VAST") return null

    val builder = VastBuilder()
    // Once set, this makes later Ad elements be skipped whole.
    var adRead = false
    children { tag ->
        when {
            // Root-level Error URLs go into the same list as the ad's own Error URLs.
            tag == "Error" -> builder.errorUrls.addUrl(readText())
            tag == "Ad" && !adRead -> {
                adRead = true
                parseAd(builder)
            }
            else -> skip()
        }
    }
    // Without an Ad, build gives empty lists, a null linear and a null adTagUri, which the loader
    // turns into 303.
    return builder.build()
}

/**
 * Mutable holder that the nested parse functions write into. build passes these same lists to
 * Vast.
 */
private class VastBuilder {
    var adTagUri: String? = null
    val impressionUrls = mutableListOf<String>()
    val errorUrls = mutableListOf<String>()
    var linear: VastLinear? = null
    val companions = mutableListOf<VastCompanion>()

    fun build() = Vast(adTagUri, impressionUrls, errorUrls, linear, companions)
}

/**
 * Every InLine or Wrapper child is read into the shared builder, so several such children would
 * merge their lists.
 */
private fun XmlPullParser.parseAd(builder: VastBuilder) = children { tag ->
    when (tag) {
        "InLine", "Wrapper" -> parseAdBody(builder)
        else -> skip()
    }
}

/**
 * An empty VASTAdTagURI stays null, so the document is treated as inline rather than as a wrapper
 * with no target.
 */
private fun XmlPullParser.parseAdBody(builder: VastBuilder) = children { tag ->
    when (tag) {
        "VASTAdTagURI" -> builder.adTagUri = readText().takeIf { it.isNotEmpty() }
        "Impression" -> builder.impressionUrls.addUrl(readText())
        "Error" -> builder.errorUrls.addUrl(readText())
        "Creatives" -> children { creativesTag ->
            if (creativesTag == "Creative") {
                // A Creative can contribute both a Linear and companions. Any Linear after the
                // first, in this Creative or a later one, is skipped whole.
                children { creativeTag ->
                    when (creativeTag) {
                        "Linear" -> if (builder.linear == null) builder.linear = parseLinear() else skip()
                        "CompanionAds" -> children { companionTag ->
                            if (companionTag == "Companion") builder.companions += parseCompanion() else skip()
                        }
                        else -> skip()
                    }
                }
            } else {
                // Any child of Creatives other than Creative is skipped, so its content is
                // ignored.
                skip()
            }
        }
        else -> skip()
    }
}

/**
 * Gathers one Linear's parts. Duration stays null unless its text has the form HH:MM:SS, and a
 * later ClickThrough replaces an earlier one; an empty one sets it to null.
 */
private fun XmlPullParser.parseLinear(): VastLinear {
    var duration: Long? = null
    val mediaFiles = mutableListOf<VastMediaFile>()
    var clickThrough: String? = null
    val clickTracking = mutableListOf<String>()
    val trackings = mutableListOf<VastTracking>()
    val icons = mutableListOf<VastIcon>()
    children { tag ->
        when (tag) {
            "Duration" -> duration = VastOffset.parseTimeMillis(readText())
            "MediaFiles" -> children { mediaTag ->
                if (mediaTag == "MediaFile") parseMediaFile()?.let { mediaFiles += it } else skip()
            }
            "VideoClicks" -> children { clickTag ->
                when (clickTag) {
                    "ClickThrough" -> clickThrough = readText().takeIf { it.isNotEmpty() }
                    "ClickTracking" -> clickTracking.addUrl(readText())
                    else -> skip()
                }
            }
            "TrackingEvents" -> parseTrackingEvents(trackings)
            "Icons" -> children { iconTag ->
                if (iconTag == "Icon") parseIcon()?.let { icons += it } else skip()
            }
            else -> skip()
        }
    }
    // An element that is absent leaves its list empty or its value null, so a wrapper's Linear
    // typically has trackings and no media files.
    return VastLinear(duration, mediaFiles, clickThrough, clickTracking, trackings, icons)
}

/**
 * All attributes are read before readText, because attributes are only available while the parser
 * sits on the start tag, which readText moves past.
 */
private fun XmlPullParser.parseMediaFile(): VastMediaFile? {
    val type = attr("type")
    val delivery = attr("delivery")
    // Non-numeric values become null instead of failing the parse; "1280.0", for example, is null.
    val width = attr("width")?.toIntOrNull()
    val height = attr("height")?.toIntOrNull()
    val bitrate = attr("bitrate")?.toIntOrNull()
    val minBitrate = attr("minBitrate")?.toIntOrNull()
    val maxBitrate = attr("maxBitrate")?.toIntOrNull()
    val url = readText()
    // A MediaFile with no URL text returns null and is left out of mediaFiles.
    if (url.isEmpty()) return null
    return VastMediaFile(url, type, delivery, width, height, bitrate, minBitrate, maxBitrate)
}

/**
 * Keeps a Tracking only when its event name is known and its URL is not empty. Its offset is null
 * unless VastOffset.parse understands it, for example "10%" or "00:00:05".
 */
private fun XmlPullParser.parseTrackingEvents(into: MutableList<VastTracking>) = children { tag ->
    if (tag == "Tracking") {
        // Event names match exactly, so "Start" is dropped while "start" is kept. The attribute is
        // trimmed by attr first.
        val event = VastTrackingEvent.from(attr("event"))
        val offset = VastOffset.parse(attr("offset"))
        val url = readText()
        if (event != null && url.isNotEmpty()) into += VastTracking(event, url, offset)
    } else {
        skip()
    }
}

/**
 * Width and height come from the Companion's own attributes and are read before children leaves
 * its start tag.
 */
private fun XmlPullParser.parseCompanion(): VastCompanion {
    val width = attr("width")?.toIntOrNull()
    val height = attr("height")?.toIntOrNull()
    val resources = mutableListOf<VastResource>()
    var clickThrough: String? = null
    val clickTracking = mutableListOf<String>()
    val trackings = mutableListOf<VastTracking>()
    children { tag ->
        when (tag) {
            "StaticResource", "IFrameResource", "HTMLResource" -> parseResource(tag)?.let { resources += it }
            "CompanionClickThrough" -> clickThrough = readText().takeIf { it.isNotEmpty() }
            "CompanionClickTracking" -> clickTracking.addUrl(readText())
            "TrackingEvents" -> parseTrackingEvents(trackings)
            else -> skip()
        }
    }
    // Only creativeView trackings survive; other companion events are parsed and then discarded.
    val creativeView = trackings.filter { it.event == VastTrackingEvent.CreativeView }.map { it.url }
    return VastCompanion(width, height, resources, clickThrough, clickTracking, creativeView)
}

/**
 * Keeps the first resource that parses and ignores the rest. An Icon without one returns null and
 * is left out of the linear's icons.
 */
private fun XmlPullParser.parseIcon(): VastIcon? {
    var resource: VastResource? = null
    var clickThrough: String? = null
    val clickTracking = mutableListOf<String>()
    val viewTracking = mutableListOf<String>()
    children { tag ->
        when (tag) {
            "StaticResource", "IFrameResource", "HTMLResource" ->
                parseResource(tag)?.let { if (resource == null) resource = it }
            "IconClicks" -> children { clickTag ->
                when (clickTag) {
                    "IconClickThrough" -> clickThrough = readText().takeIf { it.isNotEmpty() }
                    "IconClickTracking" -> clickTracking.addUrl(readText())
                    else -> skip()
                }
            }
            "IconViewTracking" -> viewTracking.addUrl(readText())
            else -> skip()
        }
    }
    // clickThrough follows the last IconClickThrough read, and an empty one sets it to null.
    return resource?.let { VastIcon(it, clickThrough, clickTracking, viewTracking) }
}

/** A static resource of an unknown creativeType, or an empty one, is dropped. */
private fun XmlPullParser.parseResource(tag: String): VastResource? {
    // Read before readText for the start-tag reason above. Only StaticResource has a creativeType.
    val creativeType = if (tag == "StaticResource") CreativeType.from(attr("creativeType")) else null
    val content = readText()
    if (content.isEmpty()) return null
    // Given the callers' tag lists, the else branch is reached only by HTMLResource.
    return when (tag) {
        "StaticResource" -> creativeType?.let { VastResource.Static(StaticResource(it, content)) }
        "IFrameResource" -> VastResource.IFrame(IFrameResource(content))
        else -> VastResource.Html(HtmlResource(content))
    }
}

private fun MutableList<String>.addUrl(url: String) {
    // Works with readText's trimmed output, so whitespace-only text is not added.
    if (url.isNotEmpty()) add(url)
}

/**
 * Looks the attribute up with no namespace and trims it. An absent attribute gives null.
 */
private fun XmlPullParser.attr(name: String): String? = getAttributeValue(null, name)?.trim()

/**
 * Calls block at the start tag of each child element of the current one; block must read the child
 * to its end tag (readText, skip, or its own children).
 */
private inline fun XmlPullParser.children(block: (tag: String) -> Unit) {
    // Records the parent's depth. A child's end tag reports depth parentDepth + 1 and passes by,
    // and the first end tag back at parentDepth is the parent's own, where the loop stops with the
    // parser on it.
    val parentDepth = depth
    while (true) {
        when (next()) {
            // A truncated document ends the walk instead of looping forever.
            XmlPullParser.END_DOCUMENT -> return
            XmlPullParser.END_TAG -> if (depth == parentDepth) return
            // Text, comments and other events between children are passed over.
            XmlPullParser.START_TAG -> block(name)
        }
    }
}

/** The element's text (CDATA included), trimmed; nested elements are skipped. Ends on its end tag. */
private fun XmlPullParser.readText(): String {
    val text = StringBuilder()
    // Taken on the start tag. The matching end tag reports the same depth, and nested elements
    // never reach it because skip consumes them.
    val elementDepth = depth
    while (true) {
        when (next()) {
            // Pieces are appended with no separator and only the whole is trimmed: text "  a "
            // followed by "b" gives "a b".
            XmlPullParser.TEXT, XmlPullParser.CDSECT -> text.append(this.text)
            // Text before and after a nested element is joined directly, so a<x/>b gives "ab".
            XmlPullParser.START_TAG -> skip()
            XmlPullParser.END_TAG -> if (depth == elementDepth) return text.toString().trim()
            // On a truncated document, whatever text was read is still returned.
            XmlPullParser.END_DOCUMENT -> return text.toString().trim()
        }
    }
}

/** Skips the current element and everything in it, ending on its end tag. */
private fun XmlPullParser.skip() {
    // Does nothing unless the parser is on a start tag, which leaves a text or end position as it
    // is.
    if (eventType != XmlPullParser.START_TAG) return
    // level counts open elements. For <a><b/></a> started on a: b's start makes 2, b's end 1, a's
    // end 0, and the loop stops on a's end tag.
    var level = 1
    while (level > 0) {
        when (next()) {
            XmlPullParser.START_TAG -> level++
            XmlPullParser.END_TAG -> level--
            XmlPullParser.END_DOCUMENT -> return
        }
    }
}
