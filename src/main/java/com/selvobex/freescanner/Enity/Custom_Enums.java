package com.selvobex.freescanner.Enity;

public class Custom_Enums {
    /**
     * The rows of the settings page, posted on EventBus when tapped.
     */
    public enum Set_Notice {
        Feedback, San, Version, Pri_Poli_Agreen, Sever, Set, Person
    }
}
