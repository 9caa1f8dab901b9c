package p.haeg.mediation

/**
 * The keys of the searches in a Fyber ad: its spot manager, creative id, fullscreen unit controller (the object and its
 * controller), ad spot, VAST tag (plain and escaped), HTML view tag and TNS response.
 */
class AdPlacementConfig(
    val adSpotManager: AdObjectType,
    val creativeId: AdObjectType,
    val fullscreenUnitControllerObject: AdObjectType,
    val fullscreenUnitController: AdObjectType,
    val adSpot: AdObjectType,
    val vastTag: AdObjectType,
    val vastEscapedTag: AdObjectType,
    val htmlViewTag: AdObjectType,
    val tnsResponse: AdObjectType
)
