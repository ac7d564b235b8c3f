package com.milevo.android.data.model

/**
 * The services (operators) this app is built for. Each is known to the backend, the CDN and the
 * build flavours by one lower-case key: it logs users in by service id, names the CDN's
 * media/params file and is the flavour name; this build belongs to TVUp ("tvup").
 */
sealed class Service(private val key: String) {
    object TVUp : Service("tvup")
    object SimpleTv : Service("simpletv")
    object Tivify : Service("tivify")
    object MundoGo : Service("mundogo")

    // The id the backend logs users in by.
    val id: String get() = key
    // The code the service is told apart by.
    val code: String get() = key
    // The service's name as shown to the user, the name of its object.
    val name: String get() = javaClass.simpleName

    // The product in the app's user agent.
    fun productName(): String = name

    // The name of the service's media/params file on the CDN.
    fun getServiceCode(): String = key

    fun flavorName(): String = key

    fun serviceKey(): String = key

    // The id the app is installed under (the manifest's package), one for every service.
    val applicationId: String get() = "com.milevo.tvapp"
}
