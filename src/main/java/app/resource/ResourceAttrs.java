/*
 * Holds two public constants: a zero default for flags and a one-element int array.
 */
package app.resource;

public abstract class ResourceAttrs {
    public static final int DEFAULT_FLAGS = 0;
    public static final int[] THEME_ATTRS = {16842948};
}
