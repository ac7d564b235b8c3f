/*
 * Exposes the anonymous and logged-in DRM helpers together as public properties.
 */
package drm

import contract.UserProvider

class DrmHelpers (
    private val  userProvider: UserProvider,
    val anonymousDrmHelper: AnonymousDrmHelper,
    val loggedDrmHelper: LoggedDrmHelper,
)
{

}
