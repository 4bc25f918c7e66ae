package types

/**
 * What a connection listener hands back when the dongle's endpoints could not be found.
 */
class EndpointResult
