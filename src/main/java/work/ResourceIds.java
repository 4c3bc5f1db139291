package work;

/**
 * Resource ids used by this package.
 */
public abstract class ResourceIds {

    public static final int resourceId = 2131034120;

}
