/*
 * Contract for deciding whether a content option is allowed at a content location.
 */
package eligibility

import app.content.options.ContentLocation
import app.content.options.ContentOption

interface EligibilityChecker {
    fun isAllowed(
        option: ContentOption,
        location: ContentLocation
    ): Boolean
}
