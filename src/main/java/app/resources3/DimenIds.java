/*
 * Two adjacent integer dimension resource ids kept as compile-time constants.
 */
package app.resources3;

public abstract class DimenIds {
    public static final int firstDimenId = 2131165280;
    public static final int secondDimenId = 2131165281;
}
