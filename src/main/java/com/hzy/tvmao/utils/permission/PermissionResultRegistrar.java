package com.hzy.tvmao.utils.permission;

/**
 * Defines a contract to allow a client to register a {@link PermissionResultListener}.
 *
 */
public interface PermissionResultRegistrar {
    /**
     * PermissionHelper registers itself here before every request. The host must pass its
     * permission results to the registered listener.
     */
    void registerResultListener(PermissionResultListener listener);
}
