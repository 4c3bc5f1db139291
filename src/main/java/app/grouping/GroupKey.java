package app.grouping;

/** The key that app.filters.Evaluator accepts or rejects. */
public interface GroupKey {
}
