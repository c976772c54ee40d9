/*
 * Kinds of map marker; MarkerLoaderTask stores a constant's name as each marker's title.
 */
package com.galtaro.reachsfa.screen.mapper;

public enum MarkerType {
    ACCOUNT, PROSPECT, VISIT, MARKED, DROPPED_PIN;
}
