/*
 * Stand-in for the "where the bitmap came from" value of the small image loader the app used (no
 * registry serves it).
 */
package lib.bitmap.loader.listener.callback;

public enum LoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
