/*
 * Declares a final subclass of e9.a_2 that adds no members of its own.
 */
package app.transition;

public final class ExpandableTransitionBehavior extends e9.a_2 {
}
