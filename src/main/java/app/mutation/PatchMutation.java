/*
 * Applies a masked patch to a document twice: once as a pending local write and again when the
 * server result arrives. Both apply methods check the key and the precondition. They then write
 * the masked values from buildPatchValues, followed by the transform values. The local path also
 * returns the union of the incoming mask, this mask and the transformed field paths.
 */
package app.mutation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.FieldPath;
import model.MutableDocument;
import model.ObjectValue;

/**
 * A mutation that writes only the fields named in its mask; the other fields of the document's data
 * stay as they are.
 */
public final class PatchMutation extends Mutation {
    private final ObjectValue value;
    /**
     * Names the fields to write; fields outside it keep their current data.
     */
    private final FieldMask mask;

    public PatchMutation(DocumentKey key, ObjectValue value, FieldMask mask, Precondition precondition) {
        this(key, value, mask, precondition, new ArrayList());
    }

    public PatchMutation(
            DocumentKey key, ObjectValue value, FieldMask mask, Precondition precondition, List list) {
        super(key, precondition, list);
        this.value = value;
        this.mask = mask;
    }

    public ObjectValue getValue() {
        return this.value;
    }

    @Override
    public FieldMask applyToLocalView(
            MutableDocument mutableDocument, FieldMask maybeDocument, com.google.firebase.o_2 timestamp) {
        verifyKeyMatches(mutableDocument);
        if (!getPrecondition().isValidFor(mutableDocument)) {
            // When the precondition fails, the document is left as it is and the incoming mask
            // comes back unchanged.
            return maybeDocument;
        }
        Map mapComputeLocalValues = computeLocalValues(timestamp, mutableDocument);
        Map mapBuildPatchValues = buildPatchValues();
        ObjectValue objectValueClone = mutableDocument.getData();
        objectValueClone.setAll(mapBuildPatchValues);
        objectValueClone.setAll(mapComputeLocalValues);
        mutableDocument.convertToFoundDocument(mutableDocument.getVersion(), mutableDocument.getData()).setHasLocalMutations();
        // A null incoming mask is not widened, so the result stays null.
        if (maybeDocument == null) {
            return null;
        }
        // For example, incoming {a}, mask {b.c} and a transform on d give {a, b.c, d}; the set
        // drops any path that is named twice.
        HashSet hashSet = new HashSet(maybeDocument.getFieldPaths());
        hashSet.addAll(this.mask.getFieldPaths());
        hashSet.addAll(collectFieldNames());
        return FieldMask.fromSet(hashSet);
    }

    @Override
    public void applyToRemoteDocument(MutableDocument mutableDocument, MutationResult mutationResult) {
        verifyKeyMatches(mutableDocument);
        if (!getPrecondition().isValidFor(mutableDocument)) {
            // When the precondition fails on the server side, the document becomes unknown at the
            // result's version, and nothing from this patch is written.
            mutableDocument.convertToUnknownDocument(mutationResult.getVersion());
            return;
        }
        Map mapComputeRemoteValues = computeRemoteValues(mutableDocument, mutationResult.getTransformResults());
        ObjectValue objectValueClone = mutableDocument.getData();
        objectValueClone.setAll(buildPatchValues());
        objectValueClone.setAll(mapComputeRemoteValues);
        mutableDocument.convertToFoundDocument(mutationResult.getVersion(), mutableDocument.getData()).setHasCommittedMutations();
    }

    @Override
    public FieldMask getMask() {
        return this.mask;
    }

    private Map buildPatchValues() {
        HashMap map = new HashMap();
        for (FieldPath fieldPath : (Set<FieldPath>) this.mask.getFieldPaths()) {
            // Each non-empty masked path maps to its entry in value; an empty path is skipped.
            if (!fieldPath.isEmpty()) {
                map.put(fieldPath, this.value.get(fieldPath));
            }
        }
        return map;
    }

    private List collectFieldNames() {
        ArrayList arrayList = new ArrayList();
        Iterator it = getFieldTransforms().iterator();
        while (it.hasNext()) {
            arrayList.add(((FieldTransform) it.next()).getFieldPath());
        }
        return arrayList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || PatchMutation.class != o.getClass()) {
            return false;
        }
        PatchMutation patchMutation = (PatchMutation) o;
        // Equal only for the exact same class, the same base, an equal value and equal transform
        // lists.
        return sameBaseAs(patchMutation) && this.value.equals(patchMutation.value) && getFieldTransforms().equals(patchMutation.getFieldTransforms());
    }

    @Override
    public int hashCode() {
        // Built from the base hash and the value, both of which equals also compares, so equal
        // patches hash alike.
        return (baseHashCode() * 31) + this.value.hashCode();
    }

    public String toString() {
        return "PatchMutation{" + describeBase() + ", mask=" + this.mask + ", value=" + this.value + "}";
    }
}
