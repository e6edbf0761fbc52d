/*
 * Holds one custom permission name as a string constant in the nested class permission.
 */
package cn.cylemex.livegz;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.cylemex.livegz.permission.JPUSH_MESSAGE";
  }
}
