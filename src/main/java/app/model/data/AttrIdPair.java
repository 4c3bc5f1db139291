/*
 * Holds two integer attribute identifiers as fixed public constants.
 */
package app.model.data;

public abstract class AttrIdPair {
  public static final int attrStart = 2130772001;
  public static final int attrEnd = 2130772002;
}
