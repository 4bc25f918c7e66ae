/*
 * Stand-in for the country query of the vendor's offline remote database (no registry serves that
 * SDK), on SQLite through app.service.CodeService.
 */
package offline.query.db.dao;

import app.db.entity.Language;
import app.service.CodeService;
import dbkit.SqlDatabase;

import com.seldeno.app.data.CountryList;

public class CountryQuery {

    /**
     * The countries with their names in localeTag's language (its language part, then English,
     * when the database has no names in that tag).
     */
    public CountryList query(SqlDatabase database, String localeTag) {
        OfflineSchema.ensure(database);
        CountryList list = new CountryList();
        Language[] names = localeTag == null ? new Language[0] : CodeService.getInstance().getLanguages(database, localeTag);
        if (names.length == 0 && localeTag != null && localeTag.contains("-")) {
            names = CodeService.getInstance().getLanguages(database, localeTag.substring(0, localeTag.indexOf('-')));
        }
        if (names.length == 0) {
            names = CodeService.getInstance().getLanguages(database, "en");
        }
        for (Language name : names) {
            CountryList.Country country = new CountryList.Country();
            country.countryCode = name.getId();
            country.countryName = name.getName();
            list.countryList.add(country);
        }
        return list;
    }
}
