/*
 * Holds uncommitted focus states of FocusTargetNodes in a scatter map, along with queued
 * callbacks, a change counter and an invalidated flag. setUncommittedFocusState records a state
 * and bumps changeCount when it differs from the stored one, treating a missing entry as Inactive.
 * runCallbacks drops the recorded states and runs the queued callbacks. clearFocusNodes instead
 * calls j2 on every recorded node, then drops the states and discards the callbacks without
 * running them. Both reset the flag that invalidate sets.
 */
package app.focus;

import collection.MutableVector;
import functions.Function0;
import internal.Checks;
import ui.DebugFlags;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMap;
import androidx.collection.ScatterMapKt;
import androidx.compose.ui.focus.FocusTargetNode;

import kotlin.KotlinNothingValueException;

public final class FocusTransactionManager {
    // Uncommitted focus state of each focus target changed in the current transaction.
    private final MutableScatterMap focusStates = ScatterMapKt.mutableScatterMapOf();
    /**
     * Callers fill this through getPendingCallbacks; the callbacks run in insertion order.
     */
    private final MutableVector pendingCallbacks = new MutableVector(new Function0[16], 0);
    /**
     * Nothing in this class resets it, so it keeps growing across transactions.
     */
    private int changeCount = 0;
    private boolean invalidated;

    public static final void invalidate(FocusTransactionManager focusTransactionManager) {
        focusTransactionManager.markInvalid();
    }

    public static final void runCallbacks(FocusTransactionManager focusTransactionManager) {
        focusTransactionManager.runPendingCallbacks();
    }

    public static final void clearFocusNodes(FocusTransactionManager focusTransactionManager) {
        focusTransactionManager.clearNodes();
    }

    public static final MutableVector getPendingCallbacks(FocusTransactionManager focusTransactionManager) {
        return focusTransactionManager.pendingCallbacks;
    }

    private final void markInvalid() {
        this.invalidated = true;
    }

    private final void runPendingCallbacks() {
        // States are dropped before any callback runs, so a callback that reads
        // getUncommittedFocusState gets null unless a new state has been set in between.
        this.focusStates.clear();
        this.invalidated = false;
        Object[] callbacks = this.pendingCallbacks.content;
        int size = this.pendingCallbacks.getSize();
        for (int i = 0; i < size; i++) {
            ((Function0) callbacks[i]).invoke();
        }
        // The size was read before the loop, so a callback added while the loop runs is cleared
        // here without being invoked.
        this.pendingCallbacks.clear();
    }

    private final void clearNodes() {
        ScatterMap states = this.focusStates;
        Object[] keys = states.keys;
        long[] metadata = states.metadata;
        int lastIndex = metadata.length - 2;
        // Visit every occupied slot of the map
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slot = metadata[i];
                // Each metadata long holds the one-byte tags of eight ScatterMap slots. A group
                // passing this test is scanned tag by tag, and a tag below 128 marks a full slot
                // whose key is at index i*8+j.
                if ((~slot << 7 & slot & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Every group but the last scans 8 slots. For example, with metadata of length
                    // 3, lastIndex is 1: group 0 scans 8 slots and group 1 scans 7.
                    int bitCount = 8 - (~(i - lastIndex) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((0xffL & slot) < 128L) {
                            ((FocusTargetNode) keys[(i << 3) + j]).j2();
                        }
                        slot >>= 8;
                    }
                    // Only the last group has fewer than 8 slots, so this ends the scan right
                    // after it.
                    if (bitCount != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }

        this.focusStates.clear();
        this.invalidated = false;
        this.pendingCallbacks.clear();
    }

    public final int getChangeCount() {
        return this.changeCount;
    }

    public final boolean isInvalidated() {
        return this.invalidated;
    }

    public final FocusState getUncommittedFocusState(final FocusTargetNode focusTargetNode) {
        // Reading while DebugFlags.isTrackFocusEnabled is on is an error. Otherwise a node with no
        // recorded state gives null.
        if (DebugFlags.isTrackFocusEnabled) throw new IllegalStateException("uncommittedFocusState must not be accessed when isTrackFocusEnabled is on");
        return (FocusState) this.focusStates.get(focusTargetNode);
    }

    public final void setUncommittedFocusState(final FocusTargetNode focusTargetNode, final FocusState focusState) {
        // With the flag on, writes are ignored entirely, so neither the map nor changeCount
        // changes.
        if (DebugFlags.isTrackFocusEnabled) return;
        Object value = this.focusStates.get(focusTargetNode);
        FocusState oldState = value == null ? FocusState.Inactive : (FocusState) value;
        // A missing entry compares as Inactive. For example, setting a fresh node to Inactive
        // leaves changeCount alone, while setting it to Active adds one. The count is bumped
        // before the null check, so a null state also counts as a change.
        if (focusState != oldState) this.changeCount++;
        if (focusState == null) {
            Checks.failRequirement("requires a non-null focus state");
            throw new KotlinNothingValueException();
        }
        this.focusStates.x(focusTargetNode, focusState);
    }
}
