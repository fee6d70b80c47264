/*
 * Presents several child timelines as one timeline, translating global window and period indices
 * and uids into a child plus a local position and back. Subclasses supply the lookup from global
 * indices and uids to a child and each child's starting window and period offsets; this class adds
 * those offsets to child results and wraps child uids in pairs. Navigation steps within the
 * current child first, then moves across non-empty children in list or shuffle order, finally
 * applying wrap-around for repeat mode 2. When atomic, shuffling is ignored and mode 1 is handled
 * as mode 2.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import source.ShuffleOrder;
import util.Assertions;

@Deprecated
public abstract class a_2 extends Timeline {

    /**
     * Fixed at construction from the shuffle order's length; it bounds the in-order walk over
     * children.
     */
    private final int childCount;

    /**
     * When true, every navigation method forces shuffle off, and next/previous treat repeat mode 1
     * as 2.
     */
    private final boolean isAtomic;

    private final ShuffleOrder shuffleOrder;

    public a_2(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.getLength();
    }

    public static Object getChildUid(Object concatenatedUid) {
        // Concatenated uids are Pairs of child uid and a uid inside that child; any other object
        // makes this cast throw ClassCastException.
        return ((Pair<?, ?>) concatenatedUid).first;
    }

    public static Object getChildPeriodUid(Object concatenatedUid) {
        return ((Pair<?, ?>) concatenatedUid).second;
    }

    public static Object createPairUid(Object childTimelineUid, Object childPeriodUid) {
        return Pair.create(childTimelineUid, childPeriodUid);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // -1 marks an unset index
        if (!(uid instanceof Pair)) {
            return -1;
        }
        // The non-Pair check above keeps these casts from throwing here.
        Object childUid = getChildUid(uid);
        Object childPeriodUid = getChildPeriodUid(uid);
        int childIndex = getChildIndexByUid(childUid);
        if (childIndex == -1) {
            return -1;
        }
        // Either lookup failing yields -1 rather than an exception.
        int periodIndexInChild = getTimelineOfChild(childIndex).getIndexOfPeriod(childPeriodUid);
        // Example: a child whose periods start at global index 3 reporting local index 2 gives 5.
        return periodIndexInChild == -1
                ? -1
                : getFirstPeriodIndexOfChild(childIndex) + periodIndexInChild;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // Example: global period 6 in a child starting at period 4 and window 2 asks the child for
        // local period 2; a child window index 0 becomes 2.
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        getTimelineOfChild(childIndex).getPeriod(periodIndex - firstPeriodIndexInChild, period,
                setIds);
        period.windowIndex += firstWindowIndexInChild;
        if (setIds) {
            // With setIds the child must have set a period uid; wrapping it with the child uid
            // lets getIndexOfPeriod and getPeriodByUid split it again.
            period.uid = createPairUid(getUidOfChild(childIndex), Assertions.checkNotNull(period.uid));
        }
        return period;
    }

    @Override
    public final Period getPeriodByUid(Object uid, Period period) {
        Object childUid = getChildUid(uid);
        Object childPeriodUid = getChildPeriodUid(uid);
        // Unlike getIndexOfPeriod, there is no -1 check here, and the given pair uid is stored on
        // the result as is.
        int childIndex = getChildIndexByUid(childUid);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        getTimelineOfChild(childIndex).getPeriodByUid(childPeriodUid, period);
        period.windowIndex += firstWindowIndexInChild;
        period.uid = uid;
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        Object periodUidInChild = getTimelineOfChild(childIndex).getUidOfPeriod(
                periodIndex - firstPeriodIndexInChild);
        // Produces the same pair form that getIndexOfPeriod expects, so the two round-trip.
        return createPairUid(getUidOfChild(childIndex), periodUidInChild);
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        int firstPeriodIndexInChild = getFirstPeriodIndexOfChild(childIndex);
        getTimelineOfChild(childIndex).getWindow(windowIndex - firstWindowIndexInChild, window,
                defaultPositionProjectionUs);
        Object childUid = getUidOfChild(childIndex);
        // A child using the single-window uid is identified by the child uid alone; other window
        // uids are paired, keeping them distinct across children.
        window.uid = Window.SINGLE_WINDOW_UID.equals(window.uid)
                ? childUid
                : createPairUid(childUid, window.uid);
        // Shifts the window's period range into global indices, e.g. local periods 0 to 1 in a
        // child starting at period 4 become 4 to 5.
        window.firstPeriodIndex += firstPeriodIndexInChild;
        window.lastPeriodIndex += firstPeriodIndexInChild;
        return window;
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int childIndex = shuffleModeEnabled ? shuffleOrder.getFirstIndex() : 0;
        // Skips empty children in the chosen order; returns -1 if no non-empty child is reached.
        while (getTimelineOfChild(childIndex).isEmpty()) {
            childIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        // Example: first non-empty child starts at window 5 and its own first window is 0, giving
        // 5.
        return getFirstWindowIndexOfChild(childIndex)
                + getTimelineOfChild(childIndex).getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return -1;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        // Mirrors getFirstWindowIndex, starting from the last child and walking backwards.
        int childIndex = shuffleModeEnabled ? shuffleOrder.getLastIndex() : childCount - 1;
        while (getTimelineOfChild(childIndex).isEmpty()) {
            childIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexOfChild(childIndex)
                + getTimelineOfChild(childIndex).getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Change repeat mode for single child level to allow seeking past the end of the period.
        if (isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }

        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        Timeline childTimeline = getTimelineOfChild(childIndex);
        // Mode 2 reaches the child as 0, so the child stops at its own last window and returns -1;
        // wrapping across all children is decided below.
        int nextWindowIndexInChild = childTimeline.getNextWindowIndex(windowIndex - firstWindowIndexInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
        if (nextWindowIndexInChild != -1) {
            return firstWindowIndexInChild + nextWindowIndexInChild;
        }

        // Current child is exhausted: skip empty children and enter the next one at its first
        // window.
        int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != -1 && getTimelineOfChild(nextChildIndex).isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != -1) {
            return getFirstWindowIndexOfChild(nextChildIndex)
                    + getTimelineOfChild(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
        }
        // No later child remains; mode 2 wraps to the overall first window, any other mode ends
        // with -1. Example: atomic, mode 1, windows 0 to 4 in total, stepping from 4 returns 0.
        if (repeatMode == 2) {
            return getFirstWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Change repeat mode to for single child level to allow seeking past the start of the period.
        if (isAtomic) {
            repeatMode = repeatMode == 1 ? 2 : repeatMode;
            shuffleModeEnabled = false;
        }

        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndexInChild = getFirstWindowIndexOfChild(childIndex);
        Timeline childTimeline = getTimelineOfChild(childIndex);
        // Mirrors getNextWindowIndex: the child sees mode 0 instead of 2, earlier children are
        // entered at their last window, and mode 2 wraps to the overall last window.
        int previousWindowIndexInChild = childTimeline.getPreviousWindowIndex(
                windowIndex - firstWindowIndexInChild,
                repeatMode == 2 ? 0 : repeatMode,
                shuffleModeEnabled);
        if (previousWindowIndexInChild != -1) {
            return firstWindowIndexInChild + previousWindowIndexInChild;
        }

        int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != -1
                && getTimelineOfChild(previousChildIndex).isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != -1) {
            return getFirstWindowIndexOfChild(previousChildIndex)
                    + getTimelineOfChild(previousChildIndex).getLastWindowIndex(shuffleModeEnabled);
        }
        if (repeatMode == 2) {
            return getLastWindowIndex(shuffleModeEnabled);
        }
        return -1;
    }

    /** Returns the child index containing the given {@code windowIndex}. */
    protected abstract int getChildIndexByWindow(int windowIndex);

    /** Returns the child index containing the given {@code periodIndex}. */
    protected abstract int getChildIndexByPeriod(int periodIndex);

    /** Returns the child index with the specified {@code uid}. */
    protected abstract int getChildIndexByUid(Object childUid);

    /** Returns the uid of the child at the given index. */
    protected abstract Object getUidOfChild(int childIndex);

    /** Returns the timeline of the child at the given index. */
    protected abstract Timeline getTimelineOfChild(int childIndex);

    /** Returns the first window index that belongs to the child at the given index. */
    protected abstract int getFirstWindowIndexOfChild(int childIndex);

    /** Returns the first period index that belongs to the child at the given index. */
    protected abstract int getFirstPeriodIndexOfChild(int childIndex);

    /**
     * In list order the last child has no successor and gives -1; with shuffle the shuffle order
     * supplies the next index.
     */
    private int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled
                ? shuffleOrder.getNextIndex(childIndex)
                : childIndex < childCount - 1 ? childIndex + 1 : -1;
    }

    /**
     * In list order child 0 has no predecessor and gives -1; with shuffle the shuffle order
     * supplies the previous index.
     */
    private int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled
                ? shuffleOrder.getPreviousIndex(childIndex)
                : childIndex > 0 ? childIndex - 1 : -1;
    }
}
