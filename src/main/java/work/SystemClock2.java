/*
 * Clock that reports wall-clock time straight from System.currentTimeMillis.
 */
package work;

public class SystemClock2 implements Clock {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
