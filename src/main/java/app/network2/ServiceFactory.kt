package app.network2

interface ServiceFactory {

    enum class AuthLevel {
        Non,  //request without authentication
        Full, //request with authentication
    }

    /**
     * authLevel decides whether requests made by the returned service carry authentication.
     */
    fun <T: Any> createService(serviceClass: Class<T>, authLevel: AuthLevel): T
}
