package p.haeg.mediation

import kotlinx.coroutines.CancellationException

/** Cancels a fullscreen ad's force-close timer for a pause: the timer keeps its elapsed time and may start again. */
class CancelledException : CancellationException("paused")
