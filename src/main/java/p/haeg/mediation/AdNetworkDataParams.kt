package p.haeg.mediation

/** Where a network's ad data is looked for: the key of its search and the network's config of the format. */
class AdNetworkDataParams(val key: AdObjectType, val config: Any?)
