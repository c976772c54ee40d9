// Stand-in for the maps SDK class ClusterStyle, written for this app: base of the cluster styles.
package com.here.android.mpa.cluster;

public abstract class ClusterStyle {
}
