package com.garnodor.tips.lifehacks.pojo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's database session: holds the DAO of the hacks table.
 */
public class AppData extends AbstractDaoSession {

    private final DaoConfig newHackDaoConfig;

    private final NewHackDao newHackDao;

    public AppData(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        newHackDaoConfig = daoConfigMap.get(NewHackDao.class).clone();
        newHackDaoConfig.initIdentityScope(type);

        newHackDao = new NewHackDao(newHackDaoConfig, this);

        registerDao(Hack.class, newHackDao);
    }

    public NewHackDao getNewHackDao() {
        return newHackDao;
    }

    /**
     * Stores the hack's favourite flag, set or cleared, in its row.
     */
    public void addFavourite(Hack hack) {
        newHackDao.update(hack);
    }
}
