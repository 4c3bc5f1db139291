/*
 * Decides whether a group key is rejected or accepted, and turns work results into evaluation
 * results.
 */
package app.filters;

import app.evaluation.EvaluationResult;
import app.grouping.GroupKey;

public interface Evaluator {
	boolean rejects(GroupKey groupKey);
	boolean accepts(GroupKey groupKey);
	EvaluationResult toResult(work.WorkResult workResult);
}
