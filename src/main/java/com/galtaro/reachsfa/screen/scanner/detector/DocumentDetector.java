/*
 * Finds a four-cornered document outline in an image and later cuts it out as a flat rectangle.
 * detectDocument works on a copy scaled to a fixed height of 500 and runs it through a fixed chain
 * of Imgproc calls to get contours. It sorts those contours largest-first by one Imgproc measure
 * and returns the first that simplifies to four points and passes the angle test. The corners are
 * scaled back to source coordinates and wrapped in a Document. orderCorners gives corners a fixed
 * slot order, which Document.getCorners and warpDocument both depend on.
 */
package com.galtaro.reachsfa.screen.scanner.detector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class DocumentDetector {

    /**
     * Detect document quadrangle form.
     *
     * @param sourceMat - original image
     * @return document detection object, or null if no document was found.
     */
    public static Document detectDocument(Mat sourceMat) {
        // The working copy's height is fixed at 500 whatever the source size, so the fixed limits
        // below, such as 1000.0, are always compared at one scale.
        double docHeight = 500;
        // Example: a source whose size() has width = 1500 and height = 2000 gives ratio 4, height 500 and
        // width 375; ratio is kept to scale the found corners back up.
        double ratio = sourceMat.size().height / docHeight;
        int height = Double.valueOf(sourceMat.size().height / ratio).intValue();
        int width = Double.valueOf(sourceMat.size().width / ratio).intValue();
        Size size = new Size(width, height);
        Mat grayMat = new Mat(size, org.opencv.core.CvType.CV_8UC4);
        Mat scaledMat = new Mat(size, org.opencv.core.CvType.CV_8UC4);
        Mat cannyMat = new Mat(size, org.opencv.core.CvType.CV_8UC1);

        /** Preprocess the image before searching for contours **/
        Imgproc.resize(sourceMat, grayMat, size);

        // Each call reads the Mat the previous one wrote, with scaledMat and cannyMat reused in
        // place, so the order of these calls is the order of the pipeline.
        Imgproc.cvtColor(grayMat, scaledMat, 11, 4);

        Imgproc.blur(scaledMat, scaledMat, new Size(3.0, 3.0));

        Imgproc.Canny(scaledMat, cannyMat, 0.0, 133.0);

        Imgproc.dilate(cannyMat, cannyMat, new Mat(), new Point(2.0, 2.0), 5);

        Imgproc.erode(cannyMat, cannyMat, new Mat(), new Point(1.0, 1.0), 3);

        /** Make contours **/
        ArrayList<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchyMat = new Mat();
        // contours is filled by this call; hierarchyMat is not read afterwards.
        Imgproc.findContours(cannyMat, contours, hierarchyMat, 2, 2);
        hierarchyMat.release();

        /** Sort contours in descending order **/
        Collections.sort(contours, new Comparator<MatOfPoint>() {

            @Override
            public int compare(MatOfPoint lhs, MatOfPoint rhs) {
                return compareContours(lhs, rhs);
            }

            public int compareContours(MatOfPoint lhs, MatOfPoint rhs) {
                // Passing rhs's value first reverses the natural order, so the largest value comes
                // first and the loop below accepts the first qualifying contour in that order.
                return Double.valueOf(Imgproc.contourArea((Mat) rhs)).compareTo
                        (Imgproc.contourArea((Mat) lhs));
            }
        });

        grayMat.release();
        scaledMat.release();
        cannyMat.release();

        /** Pick the first large quadrangle whose corner cosines are all at most 0.3 **/
        for (MatOfPoint contour : contours) {
            MatOfPoint2f contour2f = new MatOfPoint2f(contour.toArray());
            double peri = Imgproc.arcLength(contour2f, true);
            MatOfPoint2f approx = new MatOfPoint2f();
            // The value passed is 2% of peri: a peri of 1000 passes 20, so it grows with the
            // contour.
            Imgproc.approxPolyDP(contour2f, approx, peri * 0.02, true);
            contour2f.release();
            Point[] corners = approx.toArray();
            MatOfPoint hull = new MatOfPoint();
            approx.convertTo(hull, 4);
            // All three must hold: exactly four points, Imgproc.contourArea(approx) above 1000.0 at the
            // working scale, and Imgproc.isContourConvex(hull) true. Anything else moves on to the next contour.
            if (corners.length == 4
                    && Imgproc.contourArea(approx) > 1000.0
                    && Imgproc.isContourConvex(hull)) {
                double maxCosine = 0;
                // For i = 2, 3, 4 the index triples are (2,0,1), (3,1,2) and (0,2,3), with i % 4
                // wrapping 4 to 0. cornerAngle measures at its last argument, so the vertices
                // checked are points 1, 2 and 3.
                for (int i = 2; i < 5; i++) {
                    double cosine = Math.abs(
                            cornerAngle(
                                    approx.toArray()[i % 4],
                                    approx.toArray()[i - 2],
                                    approx.toArray()[i - 1]));
                    maxCosine = Math.max(maxCosine, cosine);
                }
                // An absolute cosine of at most 0.3 keeps every checked angle roughly between 73°
                // and 107°; the first contour that passes is returned at once.
                if (maxCosine <= 0.3) {
                    // Corners were found on the downscaled copy, so multiplying by ratio maps them
                    // back; for example (100, 50) with ratio 4 becomes (400, 200).
                    scaleCorners(corners, ratio);
                    approx.release();
                    hull.release();
                    releaseContours(contours);
                    // The size is taken from the source, not the working copy, so the Document's
                    // corners and size share one scale.
                    return new Document(corners, new Size(sourceMat.size().width,
                            sourceMat.size().height));
                }
            }
            approx.release();
            hull.release();
        }
        releaseContours(contours);
        // Null when no contour qualifies, including when the contour list is empty.
        return null;
    }


    private static void releaseContours(ArrayList<MatOfPoint> contours) {
        for (MatOfPoint contour : contours) {
            contour.release();
        }
        contours.clear();
    }

    /**
     * Found angle by three points.
     *
     * @param p0 first point
     * @param p1 median
     * @param p2 last point
     * @return cosine of the corner angle
     */
    private static double cornerAngle(Point p0, Point p1, Point p2) {
        // Both vectors start at p2, so p2 is the vertex. The dot product over the product of their
        // lengths is the cosine; for example, vectors (1,0) and (0,1) give 0 for a right angle.
        double dx1 = p0.x - p2.x;
        double dy1 = p0.y - p2.y;
        double dx2 = p1.x - p2.x;
        double dy2 = p1.y - p2.y;
        return (dx1 * dx2 + dy1 * dy2)
                / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    /**
     * Scale points of quadrangle.
     *
     * @param corners       - document points
     * @param scaleDivision - scale factor
     */
    private static void scaleCorners(Point[] corners, double scaleDivision) {
        // Replaces each element of the caller's array in place, so detectDocument's own corners
        // array carries the scaled values.
        for (int pointIndex = 0; pointIndex < corners.length; pointIndex++) {
            corners[pointIndex] = new Point(
                    corners[pointIndex].x * scaleDivision,
                    corners[pointIndex].y * scaleDivision);
        }
    }

    /**
     * Sorting points of quadrangle by position top left, top right, bottom right, bottom left.
     *
     * @param corners - document corners
     * @return - sorted corners
     */
    public static Point[] orderCorners(Point[] corners) {
        ArrayList<Point> cornerList = new ArrayList<>(Arrays.asList(corners));
        Point[] sortedPoints = new Point[]{
                null,
                null,
                null,
                null
        };
        Comparator<Point> sumComparator = new Comparator<Point>() {
            @Override
            public int compare(Point lhs, Point rhs) {
                return compareBySum(lhs, rhs);
            }

            public int compareBySum(Point lhs, Point rhs) {
                return Double.valueOf(lhs.y + lhs.x)
                        .compareTo(rhs.y + rhs.x);
            }
        };
        Comparator<Point> diffComparator = new Comparator<Point>() {
            @Override
            public int compare(Point lhs, Point rhs) {
                return compareByDiff(lhs, rhs);
            }

            public int compareByDiff(Point lhs, Point rhs) {
                return Double.valueOf(lhs.y - lhs.x)
                        .compareTo(rhs.y - rhs.x);
            }
        };

        // Each slot is picked independently from the same list. The smallest x+y goes to slot 0
        // and the largest to slot 2; the smallest y−x goes to slot 1 and the largest to slot 3.
        // For (0,0),(10,0),(10,20),(0,20), the sums 0,10,30,20 pick (0,0) and (10,20), and the
        // differences 0,−10,10,20 pick (10,0) and (0,20).
        sortedPoints[0] = Collections.min(
                cornerList, sumComparator); //top left
        sortedPoints[2] = Collections.max(
                cornerList, sumComparator); //bottom right
        sortedPoints[1] = Collections.min(
                cornerList, diffComparator); //top right
        sortedPoints[3] = Collections.max(
                cornerList, diffComparator); //bottom left

        return sortedPoints;
    }

    /**
     * Cut and transform document.
     *
     * @param sourceMat     - original image
     * @param sortedCorners - sorted document points
     * @return transformed document image
     */
    public static Mat warpDocument(Mat sourceMat, Point[] sortedCorners) {
        Point tl = sortedCorners[0];
        Point tr = sortedCorners[1];
        Point br = sortedCorners[2];
        Point bl = sortedCorners[3];

        // The width is the longer of the bottom and top edges and the height the longer of the
        // right and left edges, truncated to int. For tl (0,0), tr (300,0), br (310,400) and bl
        // (0,400), the widths are 310 and 300 and the heights about 400.12 and 400, giving a 310
        // by 400 Mat.
        double widthA = Math.sqrt(Math.pow(br.x - bl.x, 2) + Math.pow(br.y - bl.y, 2));
        double widthB = Math.sqrt(Math.pow(tr.x - tl.x, 2) + Math.pow(tr.y - tl.y, 2));
        double maxWidth = Math.max(widthA, widthB) * 1.0;
        int width = Double.valueOf(maxWidth).intValue();

        double heightA = Math.sqrt(Math.pow(tr.x - br.x, 2) + Math.pow(tr.y - br.y, 2));
        double heightB = Math.sqrt(Math.pow(tl.x - bl.x, 2) + Math.pow(tl.y - bl.y, 2));
        double maxHeight = Math.max(heightA, heightB) * 1.0;
        int height = Double.valueOf(maxHeight).intValue();

        Mat dstMat = new Mat(height, width, org.opencv.core.CvType.CV_8UC4);

        Mat srcMats = new Mat(4, 1, org.opencv.core.CvType.CV_32FC2);

        Mat dstMats = new Mat(4, 1, org.opencv.core.CvType.CV_32FC2);

        // The source points are listed tl, tr, br, bl, matching the destination rectangle's
        // corners one to one. The input must therefore be in orderCorners slot order, or a corner
        // is paired with the wrong rectangle corner.
        srcMats.put(0, 0, tl.x * 1.0, tl.y * 1.0, tr.x * 1.0, tr.y * 1.0, br.x * 1.0,
                br.y * 1.0, bl.x * 1.0, 1.0 * bl.y);

        dstMats.put(0, 0, 0.0, 0.0, maxWidth, 0.0, maxWidth, maxHeight, 0.0, maxHeight);

        Mat transformMat = Imgproc.getPerspectiveTransform(srcMats, dstMats);

        // The result is written into dstMat, which the caller receives and owns.
        Imgproc.warpPerspective(sourceMat, dstMat, transformMat, dstMat.size());

        srcMats.release();
        dstMats.release();
        transformMat.release();
        return dstMat;
    }
}
