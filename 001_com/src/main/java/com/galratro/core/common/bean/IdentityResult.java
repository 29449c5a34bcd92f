/*
 * Derives two flags from is_adults: above zero means adult, and above minus one means real-name.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

public class IdentityResult implements Serializable{
    private int is_adults;
    public boolean isAdult(){
        return is_adults>0;
    }
    public boolean isRealName(){return is_adults>-1;}
}
