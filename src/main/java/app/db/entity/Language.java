package app.db.entity;

/**
 * A name in one language (row of Language): the item id (e.g. a country code), the language code
 * and the text.
 */
public class Language {
    private String id;
    private String langCode;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
