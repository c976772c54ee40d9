/*
 * Interactor error thrown when the platform geocoder returns no address.
 */
package com.galtaro.reachsfa.common;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public class NoAddressException extends InteractorException {
}
