package work;

/**
 * What to do with an expedited work request when the expedited quota runs out.
 */
public enum OutOfQuotaPolicy {
    /**
     * Runs the work request as a non-expedited one.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    /**
     * Drops the work request.
     */
    DROP_WORK_REQUEST,
}
