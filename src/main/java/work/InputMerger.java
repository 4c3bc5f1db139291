package work;

import androidx.work.Data;

import java.util.List;

/**
 * A class that merges a list of {@link Data} Objects into a single {@link Data} object.
 */

public abstract class InputMerger {

    /**
     * @param inputs A {@link List} of {@link Data} objects to merge
     * @return A single {@link Data} object that is the result of the merge operation
     */
    public abstract Data merge(List<Data> inputs);
}
