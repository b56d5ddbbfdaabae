/*
 * Carries one song's data, all as strings: num, id, title, stanza text, the midi tune name,
 * englishTitle, engNumber, kiswTitle, kiswNumber, doh, author and scripture. Each field has a
 * plain getter and setter with no checks. Songs copies every field into a fresh instance, and Song
 * reads them for its pages, sharing, copying, playback and details screen.
 */
package com.obvovex.hymns.ekegusii;

public class SongsInfo {
    private String num;
    /**
     * Shown before the title in page headers, share subjects and copied text.
     */
    private String id;
    private String title;
    private String stanza;
    /**
     * Compared ignoring case against raw resource names when the play button looks for the tune,
     * so it must equal a resource name apart from letter case.
     */
    private String midi;

    /**
     * Its emptiness decides whether Song shows a subtitle line built from engNumber and this
     * title.
     */
    private String englishTitle;
    private String engNumber;
    private String kiswTitle;
    private String kiswNumber;
    private String doh;
    private String author;
    private String scripture;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    public String getMidi() {
        return midi;
    }

    public void setMidi(String midi) {
        this.midi = midi;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getEngNumber() {
        return engNumber;
    }

    public void setEngNumber(String engNumber) {
        this.engNumber = engNumber;
    }

    public String getDoh() {
        return doh;
    }

    public void setDoh(String doh) {
        this.doh = doh;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getKiswNumber() {
        return kiswNumber;
    }

    public void setKiswNumber(String kiswNumber) {
        this.kiswNumber = kiswNumber;
    }

    public String getKiswTitle() {
        return kiswTitle;
    }

    public void setKiswTitle(String kiswTitle) {
        this.kiswTitle= kiswTitle;
    }

    public String getScripture() {
        return scripture;
    }

    public void setScripture(String scripture) {
        this.scripture= scripture;
    }

}
