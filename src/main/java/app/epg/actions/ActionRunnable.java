/*
 * Holds an action and a kind fixed at construction, and each run() invokes that same action once;
 * kind only decides how a null action is handled, never which action runs.
 */
package app.epg.actions;

import hj.i_2;

public final class ActionRunnable implements wh.a_2 {
	public final int kind;
	public final gj.a_2 action;

	public ActionRunnable(gj.a_2 action, int kind) {
		this.kind = kind;
		this.action = action;
	}

	// Kind 0 skips a missing action; any other kind requires one.
	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				gj.a_2 action = this.action;
				if (action != null) {
					action.invoke();
				}
				return;
			}
			default: {
				gj.a_2 action = this.action;
				i_2.f(action, "$tmp0");
				action.invoke();
				return;
			}
		}
	}
}
