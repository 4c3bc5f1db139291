/*
 * A mutation that holds only a key and a precondition. Both apply methods throw the error from
 * Errors.create, so it must never reach a code path that applies mutations. Equality and hashing
 * rest on the base alone.
 */
package app.mutation;

import model.MutableDocument;
import util.Errors;

import model.DocumentKey;

/** A mutation that can't be applied to documents; it is only meant for use in transactions. */
public final class VerifyMutation extends Mutation {
    public VerifyMutation(DocumentKey key, Precondition precondition) {
        super(key, precondition);
    }

    @Override
    public FieldMask applyToLocalView(MutableDocument mutableDocument, FieldMask maybeDocument, com.google.firebase.o_2 timestamp) {
        throw Errors.create("VerifyMutation should only be used in Transactions.");
    }

    @Override
    public void applyToRemoteDocument(MutableDocument mutableDocument, MutationResult mutationResult) {
        throw Errors.create("VerifyMutation should only be used in Transactions.");
    }

    @Override
    public FieldMask getMask() {
        // Nothing is ever written, so there is no mask.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            // Another object is equal only when its class is exactly VerifyMutation and its base
            // matches.
            return o != null && VerifyMutation.class == o.getClass() && sameBaseAs((VerifyMutation) o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return baseHashCode();
    }

    public String toString() {
        return "VerifyMutation{" + describeBase() + "}";
    }
}
