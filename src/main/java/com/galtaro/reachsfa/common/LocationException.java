/*
 * Interactor error for geocoding requests that fail or give unusable results.
 */
package com.galtaro.reachsfa.common;

import com.galtaro.reachsfa.interactor.error.InteractorException;

public class LocationException extends InteractorException {
}
