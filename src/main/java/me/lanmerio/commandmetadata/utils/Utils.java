package me.lanmerio.commandmetadata.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    
    /**
     * @param array The strings to join
     * @param separator The string put between each two of them
     * @return The joined strings, empty for an empty array
     */
    public static String joinStringArray(String[] array, String separator) {
        
        return String.join(separator, array);
        
    }
    
    /**
     * @return The current date and time, as [yyyy-MM-dd HH:mm:ss]
     */
    public static String getDatedTimestamp() {
        
        return new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]").format(new Date());
        
    }
    
}
