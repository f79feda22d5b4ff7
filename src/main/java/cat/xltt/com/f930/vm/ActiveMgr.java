/*
 * Keeps one shared instance holding a registration time string, empty until a caller assigns it,
 * beside a public static date pattern string.
 */
package cat.xltt.com.f930.vm;

public class ActiveMgr {

    private static ActiveMgr instance;

    public String registerTime = "";
    public static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static ActiveMgr getInstance() {
        if (instance == null) {
            synchronized (ActiveMgr.class) {
                if (instance == null) {
                    instance = new ActiveMgr();
                }
            }
        }
        return instance;
    }

}
