/*
 * Replaces a document's entire contents with the stored value plus transform results, both as a
 * local pending write and when the server result arrives. Because the whole document is written,
 * getMask returns null, and a successful local apply returns null instead of a field mask.
 */
package app.mutation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.DocumentKey;
import model.MutableDocument;
import model.ObjectValue;

/**
 * A mutation that creates or replaces the document at the given key with the object value contents.
 */
public final class SetMutation extends Mutation {
    private final ObjectValue value;

    public SetMutation(DocumentKey key, ObjectValue value, Precondition precondition) {
        this(key, value, precondition, new ArrayList());
    }

    public SetMutation(DocumentKey key, ObjectValue value, Precondition precondition, List list) {
        super(key, precondition, list);
        this.value = value;
    }

    public ObjectValue getValue() {
        return this.value;
    }

    @Override
    public FieldMask applyToLocalView(MutableDocument mutableDocument, FieldMask maybeDocument, com.google.firebase.o_2 timestamp) {
        verifyKeyMatches(mutableDocument);
        if (!getPrecondition().isValidFor(mutableDocument)) {
            // When the precondition fails, the document is untouched and the incoming mask is
            // handed back.
            return maybeDocument;
        }
        Map mapComputeLocalValues = computeLocalValues(timestamp, mutableDocument);
        ObjectValue objectValueClone = this.value.clone();
        // Transform values are set after the stored value, on the object returned by clone, and
        // that object becomes the document data.
        objectValueClone.setAll(mapComputeLocalValues);
        mutableDocument.convertToFoundDocument(mutableDocument.getVersion(), objectValueClone).setHasLocalMutations();
        return null;
    }

    @Override
    public void applyToRemoteDocument(MutableDocument mutableDocument, MutationResult mutationResult) {
        // The precondition is not checked on this path; the document becomes found at the result's
        // version.
        verifyKeyMatches(mutableDocument);
        ObjectValue objectValueClone = this.value.clone();
        objectValueClone.setAll(computeRemoteValues(mutableDocument, mutationResult.getTransformResults()));
        mutableDocument.convertToFoundDocument(mutationResult.getVersion(), objectValueClone).setHasCommittedMutations();
    }

    @Override
    public FieldMask getMask() {
        // No mask, because the mutation covers the whole document.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SetMutation.class != o.getClass()) {
            return false;
        }
        SetMutation setMutation = (SetMutation) o;
        return sameBaseAs(setMutation) && this.value.equals(setMutation.value) && getFieldTransforms().equals(setMutation.getFieldTransforms());
    }

    @Override
    public int hashCode() {
        // Uses the base and the value, which matches what equals compares.
        return (baseHashCode() * 31) + this.value.hashCode();
    }

    public String toString() {
        return "SetMutation{" + describeBase() + ", value=" + this.value + "}";
    }
}
