/*
 * Eagerly created singleton that fetches one ServiceProvider by id through the repository's
 * findById. It returns whatever that lookup returns.
 */
package app.service;

import dbkit.SqlDatabase;
import app.db.entity.ServiceProvider;
import app.db.repository.ServiceProviderRepository;

public class ServiceProviderService {
  private static final ServiceProviderService instance = new ServiceProviderService();//单例

  public static ServiceProviderService getInstance(){
    return instance;
  }

  private ServiceProviderService() {
  }

  public ServiceProvider getServiceProvider(SqlDatabase sqLiteDatabase, String spId) {

    return ServiceProviderRepository.getInstance().findById(sqLiteDatabase, spId);
  }
}
