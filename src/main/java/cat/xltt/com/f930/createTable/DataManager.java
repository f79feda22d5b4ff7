package cat.xltt.com.f930.createTable;

import android.content.Context;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's database once per application and hands out its DaoSession.
 */
public class DataManager {
    private static final String DB_NAME = "f930.db";
    private static DataManager mInstance;

    private final Context mContext;
    private final DaoSession mDaoSession;

    private DataManager(Context context) {
        mContext = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // No identity scope: every query returns fresh beans. Callers set callType on the beans
        // they get back, and a cached bean would carry that into the next call (DialFragment
        // re-uses a looked-up contact as it comes).
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * Any Context will do; the application context is kept. A new application (as in each
     * Robolectric test) gets its own instance.
     */
    public static synchronized DataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != app) {
            mInstance = new DataManager(app);
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
