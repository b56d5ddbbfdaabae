/*
 * Holds a font size and a display mode as strings, with plain getters and setters and no checks.
 */
package com.obvovex.hymns.ekegusii;

public class SettingsInfo {
    private String fontSize;
    private String mode;

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
