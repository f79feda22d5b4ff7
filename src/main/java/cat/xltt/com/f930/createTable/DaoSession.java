/*
 * Builds, for one Database, a DAO for each of the three bean types, each with its own copy of the
 * config. Each DAO is registered under its bean class so that the session's generic entity methods
 * can find it. The config is cloned from DaoMaster's shared map before the identity scope is set,
 * which keeps scope caches per session. With IdentityScopeType.None, as DataManager uses, no beans
 * are cached.
 */
package cat.xltt.com.f930.createTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cat.xltt.com.f930.bean.CallHistoryLogBean;
import cat.xltt.com.f930.bean.ContactsBean;
import cat.xltt.com.f930.bean.MessageBean;

/**
 * Holds one DAO per table. insert(Object) and refresh(Object) pick the DAO by the entity's exact
 * class, so a ContactsBean subclass such as SortModelEntity must go through getContactsBeanDao().
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig contactsBeanDaoConfig;
    private final DaoConfig callHistoryLogBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;

    private final ContactsBeanDao contactsBeanDao;
    private final CallHistoryLogBeanDao callHistoryLogBeanDao;
    private final MessageBeanDao messageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map holds a config for each DAO class that DaoMaster's constructor registered, and
        // that constructor registers all three.
        contactsBeanDaoConfig = daoConfigMap.get(ContactsBeanDao.class).clone();
        contactsBeanDaoConfig.initIdentityScope(type);

        callHistoryLogBeanDaoConfig = daoConfigMap.get(CallHistoryLogBeanDao.class).clone();
        callHistoryLogBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        // The configs must be ready first, because each DAO takes its config and this session.
        contactsBeanDao = new ContactsBeanDao(contactsBeanDaoConfig, this);
        callHistoryLogBeanDao = new CallHistoryLogBeanDao(callHistoryLogBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        // The key is the exact bean class that the generic insert and refresh look up.
        registerDao(ContactsBean.class, contactsBeanDao);
        registerDao(CallHistoryLogBean.class, callHistoryLogBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
    }

    public ContactsBeanDao getContactsBeanDao() {
        return contactsBeanDao;
    }

    public CallHistoryLogBeanDao getCallHistoryLogBeanDao() {
        return callHistoryLogBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

}
