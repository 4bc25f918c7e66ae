/*
 * Plain holder for one operator row: the setters store values as given and the getters return them
 * unchecked, so any String field may be null and type defaults to 0.
 */
package app.db.entity;

/**
 * An operator (row of SpServiceProvider); letter and pinyin serve the sorted, indexed list.
 */
public class ServiceProvider {
    /**
     * A String, matching the String spId of RemoteMap and the String id that
     * ServiceProviderDao.findById takes.
     */
    private String id;
    private short type;
    private String name;
    private String letter;
    private String pinyin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
