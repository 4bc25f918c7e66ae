/*
 * Eagerly created singleton. Its static helpers reduce a numeric area code to a province or city
 * code, and it also looks up Language rows by language code.
 */
package app.service;

import dbkit.SqlDatabase;
import app.db.entity.Language;
import app.db.repository.LanguageRepository;

public class CodeService {
    private static final CodeService instance = new CodeService();//单例

    public static CodeService getInstance(){
        return instance;
    }

    private CodeService() {
    }

    public static int toProvinceCode(int areaCode) {
        // Integer division drops the last four digits. For example, 110105 becomes 110000.
        return (areaCode / 10000) * 10000;
    }

    public static int toCityCode(int areaCode) {
        // The last two digits are zeroed, so 110105 becomes 110100. The listed codes are then
        // remapped; for example, 500234 becomes 500200 and then 500100.
        areaCode = (areaCode / 100) * 100;
        switch (areaCode) {
            case 110200:
                return 110100;
            case 120200:
                return 120100;
            case 310200:
                return 310100;
            case 500200:
            case 500300:
                return 500100;
            default:
                return areaCode;
        }
    }

    public Language[] getLanguages(SqlDatabase sqLiteDatabase, String languageCode) {
        String select = "lang_code= ? ";
        // The language code is the single bind value for the lang_code placeholder.
        return LanguageRepository.getInstance().query(sqLiteDatabase, select, languageCode, null, 0, 0);
    }
}
