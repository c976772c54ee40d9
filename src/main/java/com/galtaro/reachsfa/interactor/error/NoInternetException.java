/*
 * Signals a missing connection. ErrorMessageHandler shows a fixed resource message for it.
 */
package com.galtaro.reachsfa.interactor.error;

public class NoInternetException extends InteractorException { }
