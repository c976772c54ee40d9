/*
 * Contract for a boolean flag that can be both read and set.
 */
package com.galtaro.reachsfa.application;

public interface Toggle {

    void setEnabled(boolean enabled);

    boolean isEnabled();

}
