/*
 * A single shared ReminderState, created on first Companion.obtain, holds an index and an active
 * flag. reset returns them to -1 and false. clearInstance drops the instance, so the next obtain
 * builds a fresh one with those defaults. Access is not synchronized, so it is meant for one
 * thread.
 */
package app.reminder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderState {
    public static final Companion companion = new Companion(null);
    private static ReminderState instance = null;
    /**
     * -1 means no index is set. It is the starting value and the value reset restores.
     */
    private int index = -1;
    private boolean active;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void clearInstance() {
            ReminderState.instance = null;
        }

        public final ReminderState obtain() {
            if (ReminderState.instance == null) {
                ReminderState.instance = new ReminderState();
            }
            ReminderState reminderState = ReminderState.instance;
            Intrinsics.checkNotNull(reminderState);
            return reminderState;
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void reset() {
        this.index = -1;
        this.active = false;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
