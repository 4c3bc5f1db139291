/*
 * Holds three integer attribute identifiers as fixed public constants for shared use.
 */
package app.model.data;

public abstract class AttrIdTriple {

  public static final int attrOne = 2130968888;
  public static final int attrTwo = 2130969031;
  public static final int attrThree = 2130969383;
}
