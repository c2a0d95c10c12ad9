/*
 * Stand-in for the chu widget library, which no registry here serves: one item of Recyle_Adapter01.
 */
package com.chu.mylibrary.Enity;

public class Recyle01 {
    private final String t1;
    private final int icon;
    private final Long id;

    public Recyle01(String t1, int icon, Long id) {
        this.t1 = t1;
        this.icon = icon;
        this.id = id;
    }

    public String getT1() {
        return t1;
    }

    public int getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }
}
