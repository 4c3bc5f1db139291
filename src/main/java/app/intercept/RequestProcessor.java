/*
 * Compose node contract for one suspending request; the trailing Continuation parameter marks
 * executeRequest as a Kotlin suspend function seen from Java.
 */
package app.intercept;

import androidx.compose.ui.layout.LayoutCoordinates;

import androidx.compose.ui.node.DelegatableNode;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

public interface RequestProcessor extends DelegatableNode {
   Object executeRequest(LayoutCoordinates source, Function0 provider, Continuation continuation);
}
