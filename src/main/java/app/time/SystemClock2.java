/*
 * Supplies wall-clock milliseconds through TimeSource from one shared, lazily created instance.
 */
package app.time;

public class SystemClock2 implements TimeSource{


    private static SystemClock2 instance;

    private SystemClock2(){
    }

    public static SystemClock2 getInstance(){
        // The first call creates the instance, and later calls return that same object.
        if(instance == null){
            instance = new SystemClock2();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
