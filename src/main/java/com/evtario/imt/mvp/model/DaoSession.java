package com.evtario.imt.mvp.model;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session that MyApplication hands out: it registers DocumentDao, so that the
 * session's own insert, update and delete reach the Document table too.
 */
public class DaoSession extends AbstractDaoSession {

    private final DocumentDao documentDao;

    public DaoSession(Database db, IdentityScopeType type, DaoConfig documentDaoConfig) {
        super(db);
        DaoConfig config = documentDaoConfig.clone();
        config.initIdentityScope(type);
        documentDao = new DocumentDao(config, this);
        registerDao(Document.class, documentDao);
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }
}
