/*
 * Holds one integer dimension identifier as a fixed public constant.
 */
package app.model.data;

public abstract class DimenId {
  public static final int dimenSmall = 2131427340;
}
