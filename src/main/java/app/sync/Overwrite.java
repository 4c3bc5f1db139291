/*
 * Operation that replaces the value at a path with a snapshot node.
 */
package app.sync;

import Q6.l_2;

import Y6.b_2;
import Y6.n_2;

public class Overwrite extends Operation {
   private final n_2 snapshot;

   public Overwrite(OperationSource source, l_2 path, n_2 snapshot) {
      super(Operation.OperationType.Overwrite, source, path);
      this.snapshot = snapshot;
   }

   @Override
   public Operation operationForChild(b_2 child) {
      // At the root the snapshot is narrowed with b1(child); deeper down, the whole snapshot
      // passes on with path.s(), and the child is not checked.
      return this.path.isEmpty() ? new Overwrite(this.source, l_2.n(), this.snapshot.b1(child)) : new Overwrite(this.source, this.path.s(), this.snapshot);
   }

   public n_2 getSnapshot() {
      return this.snapshot;
   }

   @Override
   public String toString() {
      return String.format("Overwrite { path=%s, source=%s, snapshot=%s }", this.getPath(), this.getSource(), this.snapshot);
   }
}
