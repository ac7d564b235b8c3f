package network

/**
 * Module of the network bindings (the content API made by the HTTP client) that ModuleProvider
 * serves; it holds no state.
 */
class NetworkModule
