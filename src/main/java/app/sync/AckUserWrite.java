/*
 * Operation for an acknowledged user write, carrying a tree of affected locations and a revert
 * flag. operationForChild derives the operation for one child. While the path is non-empty it
 * replaces the path with path.s() and keeps the tree. At the root it narrows the affected tree
 * instead.
 */
package app.sync;

import Q6.l_2;

import T6.d_2;
import T6.m_2;

import Y6.b_2;

public class AckUserWrite extends Operation {
   private final d_2 affectedTree;
   private final boolean revert;

   public AckUserWrite(l_2 path, d_2 affectedTree, boolean revert) {
      super(Operation.OperationType.AckUserWrite, OperationSource.userSource, path);
      this.affectedTree = affectedTree;
      this.revert = revert;
   }

   @Override
   public Operation operationForChild(b_2 child) {
      if (!this.path.isEmpty()) {
         m_2.g(this.path.o().equals(child), "operationForChild called for unrelated child.");
         return new AckUserWrite(this.path.s(), this.affectedTree, this.revert);
      } else {
         // A value at the root of affectedTree covers every child, so this same instance is
         // reused; the m_2.g call gets the rule that no deeper entries may exist then.
         if (this.affectedTree.getValue() != null) {
            m_2.g(this.affectedTree.n().isEmpty(), "affectedTree should not have overlapping affected paths.");
            return this;
         } else {
            d_2 newAffected = this.affectedTree.v(new l_2(child));
            return new AckUserWrite(l_2.n(), newAffected, this.revert);
         }
      }
   }

   public d_2 getAffectedTree() {
      return this.affectedTree;
   }

   public boolean isRevert() {
      return this.revert;
   }

   @Override
   public String toString() {
      return String.format("AckUserWrite { path=%s, revert=%s, affectedTree=%s }", this.getPath(), Boolean.valueOf(this.revert), this.affectedTree);
   }
}
