/*
 * Two view events, appearing and disappearing, plus a private immutable set of every constant.
 */
package app.lifecycle;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

enum LifecycleEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR;

    private static final ImmutableSet<LifecycleEvent> ALL_EVENTS = Sets.immutableEnumSet(java.util.Arrays.asList(values()));
}
