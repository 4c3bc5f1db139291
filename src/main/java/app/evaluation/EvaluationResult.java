package app.evaluation;

/** What app.filters.Evaluator turns a work result into. */
public interface EvaluationResult {
}
