/*
 * A plain holder with a getter and setter for each of the eight fields, which match the his_data
 * columns of FreeScannerApplication one for one. The id is a Long so that a record not yet stored
 * can carry null.
 */
package com.selvobex.freescanner.Enity;

/**
 * One history record. data01 holds the scanned text, data02 the icon resource id that decides how the record
 * opens, path a file that belongs to it.
 */
public class HisData {
    /**
     * Null until insertData stores the record; a null id lets SQLite pick the next one, and a set
     * id replaces that row.
     */
    private Long id;
    private String title;
    private String data01;
    private String data02;
    private String path;
    /**
     * Kept as text exactly as given; nothing here parses or orders by it.
     */
    private String time;
    /**
     * The field that Query_Mode matches exactly.
     */
    private String mode;
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }

    public String getData02() {
        return data02;
    }

    public void setData02(String data02) {
        this.data02 = data02;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
