/*
 * Holds one entry with an English name, an Arabic name and an integer id, all of which can be
 * changed after construction.
 */
package com.belvano.model;

public class TarufQuran {

private   String englishName;
private  String ArabicName;
private int id;

    public TarufQuran(String englishName, String arabicName, int id) {
        this.englishName = englishName;
        // No this. is needed here because the field ArabicName differs in case from the parameter
        // arabicName.
        ArabicName = arabicName;
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getArabicName() {
        return ArabicName;
    }

    public void setArabicName(String arabicName) {
        ArabicName = arabicName;
    }
}
