/*
 * Provides one shared SpServiceProviderDao, built when the class loads; the private constructor
 * leaves getInstance as the only way to reach it.
 */
package app.db.repository;

import app.db.dao.SpServiceProviderDao;

/**
 * The shared SpServiceProvider DAO.
 */
public class ServiceProviderRepository extends SpServiceProviderDao {

    private static final ServiceProviderRepository instance = new ServiceProviderRepository();//单例

    public static ServiceProviderRepository getInstance() {
        return instance;
    }

    private ServiceProviderRepository() {
    }
}
