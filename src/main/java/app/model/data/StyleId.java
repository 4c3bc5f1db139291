/*
 * Holds one integer style identifier as a fixed public constant.
 */
package app.model.data;

public abstract class StyleId {

  public static final int styleTheme = 2131886080;
}
