/*
 * Declares a final subclass of d9.c_2 that adds no members of its own.
 */
package app.transition;

public final class ExpandableBehaviorDelegate extends d9.c_2 {
}
