// Stand-in for the maps SDK class ImageClusterStyle, written for this app: a cluster drawn with an
// image.
package com.here.android.mpa.cluster;

import com.here.android.mpa.common.Image;

public class ImageClusterStyle extends ClusterStyle {
    private final Image image;

    public ImageClusterStyle(Image image) {
        this.image = image;
    }
}
