/*
 * Four boolean queries: whether a direction is set, and whether alignment is start, center or end.
 */
package preferences;

public interface TextFlags {
    boolean isDirectionSet();
    boolean isEndAligned();
    boolean isCenterAligned();
    boolean isStartAligned();
}
