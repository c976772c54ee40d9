// Stand-in for the maps SDK class MapState, written for this app: handed to the transform
// listeners, which read nothing from it.
package com.here.android.mpa.mapping;

public class MapState {
}
