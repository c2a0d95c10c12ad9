package com.selvobex.freescanner.Utils;

import java.util.HashSet;
import java.util.Set;

public class FinalData_Utils {
    /**
     * The ids of the history records chosen for deletion.
     */
    public static Set<Long> idlist = new HashSet<>();
}
