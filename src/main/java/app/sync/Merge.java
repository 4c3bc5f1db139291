/*
 * Operation carrying several child values for a path; operationForChild can turn it into an
 * Overwrite, a smaller Merge or null.
 */
package app.sync;

import Q6.l_2;

import Y6.n_2;

public class Merge extends Operation {
   private final Q6.b_2 children;

   public Merge(OperationSource source, l_2 path, Q6.b_2 children) {
      super(Operation.OperationType.Merge, source, path);
      this.children = children;
   }

   @Override
   public Operation operationForChild(Y6.b_2 child) {
      if (this.path.isEmpty()) {
         Q6.b_2 childTree = this.children.i(new l_2(child));
         // Null means the merge holds nothing for this child.
         if (childTree.isEmpty()) {
            return null;
         }

         n_2 childNode = childTree.u();
         // When u() yields a node, that single node becomes an Overwrite for the child.
         if (childNode != null) {
            return new Overwrite(this.source, l_2.n(), childNode);
         }

         return new Merge(this.source, l_2.n(), childTree);
      } else if (this.path.o().equals(child)) {
         return new Merge(this.source, this.path.s(), this.children);
      } else {
         // A non-empty path whose o() is a different child leaves this child untouched, so null is
         // returned.
         return null;
      }
   }

   public Q6.b_2 getChildren() {
      return this.children;
   }

   @Override
   public String toString() {
      return String.format("Merge { path=%s, source=%s, children=%s }", this.getPath(), this.getSource(), this.children);
   }
}
