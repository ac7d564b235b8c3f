package flavor

/**
 * The product flavor this build is made for. Opaque flavors draw the menu and its pages on a
 * solid background, for devices that blend video under translucent views poorly; this build is
 * the standard, translucent one.
 */
const val FLAVOR = "standard"

private const val OPAQUE_FLAVOR = "opaque"

fun isOpaqueFlavor(): Boolean = FLAVOR == OPAQUE_FLAVOR
