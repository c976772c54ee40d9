/*
 * Declares a single method for types that expose a string code.
 */
package com.galtaro.reachsfa.model;

public interface CodedItem {
    String getCode();
}
