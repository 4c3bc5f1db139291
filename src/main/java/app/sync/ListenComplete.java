/*
 * Operation marking that a listen has finished at a path; the constructor check rejects user
 * sources.
 */
package app.sync;

import Q6.l_2;

import T6.m_2;

import Y6.b_2;

public class ListenComplete extends Operation {
   public ListenComplete(OperationSource source, l_2 path) {
      super(Operation.OperationType.ListenComplete, source, path);
      m_2.g(!source.isUser(), "Can't have a listen complete from a user source");
   }

   @Override
   public Operation operationForChild(b_2 child) {
      // Unlike Merge, this never compares the child with the path and never returns null.
      return this.path.isEmpty() ? new ListenComplete(this.source, l_2.n()) : new ListenComplete(this.source, this.path.s());
   }

   @Override
   public String toString() {
      return String.format("ListenComplete { path=%s, source=%s }", this.getPath(), this.getSource());
   }
}
