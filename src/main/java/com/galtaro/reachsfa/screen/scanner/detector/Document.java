/*
 * Holds a detected document as four corner coordinates plus the dimensions of the image they were
 * found in, and passes them between components as a Parcelable. The corners are stored split into
 * two double arrays so they can be written and rebuilt in a fixed order. getCorners reassembles
 * them and puts them in DocumentDetector.orderCorners slot order, and mapCorners refits that
 * ordered set to a new width and height.
 */
package com.galtaro.reachsfa.screen.scanner.detector;

import android.os.Parcel;
import android.os.Parcelable;

import org.opencv.core.Point;
import org.opencv.core.Size;

/**
 * Class for document parcelable object.
 */

public class Document implements Parcelable {

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
    /**
     * xs takes each corner's x and ys its y, index for index; the constructor accepts exactly four
     * corners, so both arrays always have four slots.
     */
    private double[] xs = new double[4];
    private double[] ys = new double[4];

    private double width;
    private double height;

    /**
     * Reads in exactly the order writeToParcel writes (xs, ys, width, height); changing one order
     * without the other would mix coordinates with sizes.
     */
    protected Document(Parcel in) {
        xs = in.createDoubleArray();
        ys = in.createDoubleArray();
        width = in.readDouble();
        height = in.readDouble();
    }

    public Document(Point[] corners, Size size) {
        // Any other count is rejected before the arrays are touched, so no slot is left stale or
        // missing.
        if (corners.length != 4) {
            throw new RuntimeException("There should be 4 point for creating document.");
        }
        for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
            xs[pointIndex] = corners[pointIndex].x;
            ys[pointIndex] = corners[pointIndex].y;
        }
        width = size.width;
        height = size.height;
    }

    /**
     * Returns detected document corners
     *
     * @return document corners
     */
    public Point[] getCorners() {
        Point[] corners = new Point[4];
        for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
            corners[pointIndex] = new Point(xs[pointIndex], ys[pointIndex]);
        }
        // Returning through orderCorners means callers always get slots in top-left, top-right,
        // bottom-right, bottom-left order, whatever order the corners were stored in.
        return DocumentDetector.orderCorners(corners);
    }

    /**
     * Make mapping for document corners
     *
     * @param newWidth  - actual width of document on screen
     * @param newHeight - actual height of document on screen
     * @return mapped document corners
     */
    public Point[] mapCorners(double newWidth, double newHeight) {
        Point[] corners = getCorners();

        // Example: width 1000, height 2000, newWidth 500, newHeight 1000 gives pW = pH = 0.5, and
        // a corner with x = 100, y = 200 becomes (1000 − 200·0.5, 100·0.5) = (900, 50). The two
        // coordinates swap places and the first is measured back from newHeight.
        double pW = newWidth / width;
        double pH = newHeight / height;

        corners[0] = new Point(newHeight - corners[0].y * pW, corners[0].x * pH); //top left
        corners[1] = new Point(newHeight - corners[1].y * pW, corners[1].x * pH); //top right
        corners[2] = new Point(newHeight - corners[2].y * pW, corners[2].x * pH); //bottom right
        corners[3] = new Point(newHeight - corners[3].y * pW, corners[3].x * pH); //bottom left

        return corners;
    }

    public Size getSize() {
        return new Size(width, height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDoubleArray(xs);
        dest.writeDoubleArray(ys);
        dest.writeDouble(width);
        dest.writeDouble(height);
    }
}
