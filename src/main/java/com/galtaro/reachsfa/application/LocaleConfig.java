/*
 * Captures the JVM default locale once, when the class is first initialized.
 */
package com.galtaro.reachsfa.application;

import java.util.Locale;

public class LocaleConfig {
    /**
     * Later changes to the default locale are not reflected here.
     */
    public static final Locale DEFAULT_LOCALE = Locale.getDefault();
}
