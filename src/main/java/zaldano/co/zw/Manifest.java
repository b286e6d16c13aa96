/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package zaldano.co.zw;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="zaldano.co.zw.permission.C2D_MESSAGE";

  }
}
