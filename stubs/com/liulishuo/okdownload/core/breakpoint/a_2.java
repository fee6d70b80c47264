// Stand-in for OkDownload (com.liulishuo.okdownload, not served by Maven Central): core.breakpoint.BreakpointInfo, what is known of a task's file (one block).
package com.liulishuo.okdownload.core.breakpoint;

public class a_2 {
    private final long totalLength;
    private final long totalOffset;

    public a_2(long totalLength, long totalOffset) {
        this.totalLength = totalLength;
        this.totalOffset = totalOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getTotalOffset() {
        return totalOffset;
    }

    /**
     * Always 1 in this stub; OkDownload's BreakpointInfo counts the blocks it holds.
     */
    public int getBlockCount() {
        return 1;
    }
}
