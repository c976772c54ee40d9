/*
 * A Toggle that starts disabled and stores its state in a plain field with no synchronization.
 */
package com.galtaro.reachsfa.application;

public class DefaultToggle implements Toggle {
    private boolean enabled = false;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
