/*
 * Four focus states with two queries. isFocusedOrParent is true for every state except Inactive.
 * hasFocus is true only for Active and Captured, so ActiveParent counts as focused-or-parent but
 * not as holding focus.
 */
package app.focus;

import kotlin.NoWhenBranchMatchedException;

public enum FocusState implements FocusStateInfo {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    @Override
    public boolean isFocusedOrParent() {
        switch (this) {
            case Captured, Active, ActiveParent -> {
                return true;
            }
            case Inactive -> {
                return false;
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean hasFocus() {
        switch (this) {
            case Captured, Active -> {
                return true;
            }
            case ActiveParent, Inactive -> {
                return false;
            }
        }
        throw new NoWhenBranchMatchedException();
    }
}
