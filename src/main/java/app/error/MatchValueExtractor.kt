package app.error

/**
 * Functional interface implementation extracting the value from [MatchResult].
 */
internal object MatchValueExtractor : (MatchResult) -> String {

    /**
     * Returns the whole matched text, not a capture group.
     */
    override fun invoke(match: MatchResult) = match.value
}
