package com.selrivo.youpu.library.events;

/**
 * Marker event with no fields; receivers react to its arrival alone.
 */
public class UpdateLibraryListEvent {
}
