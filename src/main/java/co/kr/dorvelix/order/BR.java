/*
 * Data-binding ID table in which _all (0) refers to every bound property.
 */
package co.kr.dorvelix.order;

public class BR {
  public static final int _all = 0;
}
