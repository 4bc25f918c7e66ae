/*
 * Holds a name, its pinyin and letter strings, and an int rank, with getters. The strings start
 * empty rather than null.
 */
package app.model;

public class RemoteInfo {
    public String name = "";
    public String pinyin = "";
    public String letter = "";
    public int rank;

    public int getRank() {
        return this.rank;
    }

    public String getLetter() {
        return this.letter;
    }

    public String getName() {
        return this.name;
    }

    public String getPinyin() {
        return this.pinyin;
    }
}
