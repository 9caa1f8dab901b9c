package p.haeg.mediation

/** Marks that start the debug report lines. */
enum class ReportMark(val mark: String) {
    /** The ad passed every check. */
    CHECKBOX("\u2705 ")
}
