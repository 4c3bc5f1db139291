package app.model.data;

/**
 * Abstract holder used only through its static int constant.
 */
public abstract class StringId {
  public static final int stringLabel = 2132083007;
}
