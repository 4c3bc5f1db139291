/*
 * Holds one integer color identifier as a fixed public constant.
 */
package app.model.data;

public abstract class ColorId {
  public static final int colorPrimary = 2131099835;
}
