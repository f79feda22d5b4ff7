/*
 * Keeps one shared instance whose public isSOS flag, false at start, any caller reads or writes
 * directly with no notification or locking.
 */
package cat.xltt.com.f930.vm;

public class SosMgr {
    private static SosMgr instance;

    public boolean isSOS = false;

    public static SosMgr getInstance() {
        if (instance == null) {
            synchronized (SosMgr.class) {
                if (instance == null) {
                    instance = new SosMgr();
                }
            }
        }
        return instance;
    }
}
