/*
 * Empty interface that declares no methods, so implementing it adds no behaviour.
 */
package com.galtaro.reachsfa.model;

public interface Marker {
}
