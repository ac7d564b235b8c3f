package app.channels2

import com.milevo.android.data.model.Service

// The build of this app belongs to the "tvup" service.
fun isSimpleTv() = "tvup" == Service.SimpleTv.flavorName()
/**
 * True only when that service's flavor name is "tvup".
 */
fun isTivify() = "tvup" == Service.Tivify.flavorName()
/**
 * Compares the service key, not the flavor name.
 */
fun isMundoGo() = "tvup" == Service.MundoGo.serviceKey()

/**
 * True when this build is one of the partner brands' (SimpleTV, Tivify, MundoGo) rather than the
 * app's own; false in the tvup build.
 */
fun isBrandedBuild() = isSimpleTv() || isTivify() || isMundoGo()

/** The dial's event details hide the guide logo in the partner brands' builds; shown in tvup. */
fun isGuideLogoHidden() = isBrandedBuild()

/** The dial's event details leave out the options button in the partner brands' builds. */
fun isOptionsButtonDisabled() = isBrandedBuild()
