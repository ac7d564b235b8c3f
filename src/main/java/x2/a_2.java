/*
 * Declares a single-method contract that turns a b_2 input into a v_2 result.
 */
package x2;

import l1.v_2;

public interface a_2 {
    v_2 a(b_2 input);
}
