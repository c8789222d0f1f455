/*
 * Builds one DAO for each of the four entity types from template configs and registers each DAO
 * under its entity class. Each config is cloned, so its identity scope belongs only to this
 * session. That lets the generic operations of AbstractDaoSession route an entity to the matching
 * DAO. clear empties the entity caches of all four DAOs.
 */
package com.ch.spim.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationDataDaoConfig;
    private final DaoConfig departMentDaoConfig;
    private final DaoConfig departUserDaoConfig;
    private final DaoConfig messageDataDaoConfig;

    private final ConversationDataDao conversationDataDao;
    private final DepartMentDao departMentDao;
    private final DepartUserDao departUserDao;
    private final MessageDataDao messageDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for every one of the four DAO classes; otherwise get returns
        // null and the clone call throws. Cloning keeps this session's cache apart from other
        // sessions built from the same map.
        conversationDataDaoConfig = daoConfigMap.get(ConversationDataDao.class).clone();
        // The given scope type decides whether this DAO caches the entities it loads.
        conversationDataDaoConfig.initIdentityScope(type);

        departMentDaoConfig = daoConfigMap.get(DepartMentDao.class).clone();
        departMentDaoConfig.initIdentityScope(type);

        departUserDaoConfig = daoConfigMap.get(DepartUserDao.class).clone();
        departUserDaoConfig.initIdentityScope(type);

        messageDataDaoConfig = daoConfigMap.get(MessageDataDao.class).clone();
        messageDataDaoConfig.initIdentityScope(type);

        conversationDataDao = new ConversationDataDao(conversationDataDaoConfig, this);
        departMentDao = new DepartMentDao(departMentDaoConfig, this);
        departUserDao = new DepartUserDao(departUserDaoConfig, this);
        messageDataDao = new MessageDataDao(messageDataDaoConfig, this);

        // The class-to-DAO registration is what lets session-level insert, update and delete calls
        // find the right DAO for an entity.
        registerDao(ConversationData.class, conversationDataDao);
        registerDao(DepartMent.class, departMentDao);
        registerDao(DepartUser.class, departUserDao);
        registerDao(MessageData.class, messageDataDao);
    }

    public void clear() {
        // Only the cached entities are dropped; rows in the database stay untouched.
        conversationDataDaoConfig.clearIdentityScope();
        departMentDaoConfig.clearIdentityScope();
        departUserDaoConfig.clearIdentityScope();
        messageDataDaoConfig.clearIdentityScope();
    }

    public ConversationDataDao getConversationDataDao() {
        return conversationDataDao;
    }

    public DepartMentDao getDepartMentDao() {
        return departMentDao;
    }

    public DepartUserDao getDepartUserDao() {
        return departUserDao;
    }

    public MessageDataDao getMessageDataDao() {
        return messageDataDao;
    }

}
