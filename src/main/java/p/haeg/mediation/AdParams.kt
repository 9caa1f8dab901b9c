package p.haeg.mediation

/** Parameters sent with a server request. */
class AdParams(val clientEnabled: Boolean = false)
