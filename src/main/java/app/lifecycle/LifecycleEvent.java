package app.lifecycle;

import collections.ImmutableSet;
import collections.Sets;

enum LifecycleEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR;

    /**
     * Built from values(), so it always covers every constant of the enum.
     */
    private static final ImmutableSet<LifecycleEvent> ALL_EVENTS = Sets.immutableEnumSet(values());
}
