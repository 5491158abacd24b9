/*
 * Two layout resource ids held as compile-time int constants.
 */
package preferences;

public final class ResourceIds {
  public static final int primaryLayoutId = 2131427366;
  public static final int secondaryLayoutId = 2131427367;
}
