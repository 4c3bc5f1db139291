package work;

/** A result of work, as app.filters.Evaluator takes it. */
public interface WorkResult {
}
