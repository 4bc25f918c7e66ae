package com.seldeno.app.data;

import java.io.Serializable;

/**
 * Marker for the data beans: they are read from the server's JSON and passed between screens.
 */
public interface SerializableEx extends Serializable {
}
