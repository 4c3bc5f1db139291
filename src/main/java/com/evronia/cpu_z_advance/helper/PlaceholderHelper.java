package com.evronia.cpu_z_advance.helper;

/**
 * This declares no members, and being abstract it cannot be instantiated.
 */
public abstract class PlaceholderHelper {
}
