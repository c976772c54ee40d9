/*
 * Answers whether the device is online; every check-in path stops on false.
 */
package com.galtaro.reachsfa.application;

public interface ConnectivityChecker {

  boolean isConnected();
}
