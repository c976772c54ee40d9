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
import org.opencv.core.b;
import org.opencv.core.c;
import org.opencv.core.d;
import org.opencv.core.f;
import org.opencv.imgproc.Imgproc;

public class DocumentDetector {

    /**
     * Detect document quadrangle form.
     *
     * @param sourceMat - original image
     * @return document detection object, or null if no document was found.
     */
    public static Document detectDocument(Mat sourceMat) {
        // The working copy's b side is fixed at 500 whatever the source size, so the fixed limits
        // below, such as 1000.0, are always compared at one scale.
        double docHeight = 500;
        // Example: a source whose i() has a = 1500 and b = 2000 gives ratio 4, height 500 and
        // width 375; ratio is kept to scale the found corners back up.
        double ratio = sourceMat.i().b / docHeight;
        int height = Double.valueOf(sourceMat.i().b / ratio).intValue();
        int width = Double.valueOf(sourceMat.i().a / ratio).intValue();
        f size = new f(width, height);
        Mat grayMat = new Mat(size, org.opencv.core.a_2.d);
        Mat scaledMat = new Mat(size, org.opencv.core.a_2.d);
        Mat cannyMat = new Mat(size, org.opencv.core.a_2.a);

        /** Preprocess the image before searching for contours **/
        Imgproc.b(sourceMat, grayMat, size);

        // Each call reads the Mat the previous one wrote, with scaledMat and cannyMat reused in
        // place, so the order of these calls is the order of the pipeline.
        Imgproc.a(grayMat, scaledMat, 11, 4);

        Imgproc.a(scaledMat, scaledMat, new f(3.0, 3.0));

        Imgproc.a(scaledMat, cannyMat, 0.0, 133.0);

        Imgproc.a(cannyMat, cannyMat, new Mat(), new d(2.0, 2.0), 5);

        Imgproc.b(cannyMat, cannyMat, new Mat(), new d(1.0, 1.0), 3);

        /** Make contours **/
        ArrayList<b> contours = new ArrayList<>();
        Mat hierarchyMat = new Mat();
        // contours is filled by this call; hierarchyMat is not read afterwards.
        Imgproc.a(cannyMat, contours, hierarchyMat, 2, 2);
        hierarchyMat.g();

        /** Sort contours in descending order **/
        Collections.sort(contours, new Comparator<b>() {

            @Override
            public int compare(b lhs, b rhs) {
                return compareContours(lhs, rhs);
            }

            public int compareContours(b lhs, b rhs) {
                // Passing rhs's value first reverses the natural order, so the largest value comes
                // first and the loop below accepts the first qualifying contour in that order.
                return Double.valueOf(Imgproc.a((Mat) rhs)).compareTo
                        (Imgproc.a((Mat) lhs));
            }
        });

        grayMat.g();
        scaledMat.g();
        cannyMat.g();

        /** Pick the first large quadrangle whose corner cosines are all at most 0.3 **/
        for (b contour : contours) {
            c contour2f = new c(contour.l());
            double peri = Imgproc.a(contour2f, true);
            c approx = new c();
            // The value passed is 2% of peri: a peri of 1000 passes 20, so it grows with the
            // contour.
            Imgproc.a(contour2f, approx, peri * 0.02, true);
            d[] corners = approx.l();
            b hull = new b();
            approx.a(hull, 4);
            // All three must hold: exactly four points, Imgproc.a(approx) above 1000.0 at the
            // working scale, and Imgproc.a(hull) true. Anything else moves on to the next contour.
            if (corners.length == 4
                    && Imgproc.a(approx) > 1000.0
                    && Imgproc.a(hull)) {
                double maxCosine = 0;
                // For i = 2, 3, 4 the index triples are (2,0,1), (3,1,2) and (0,2,3), with i % 4
                // wrapping 4 to 0. cornerAngle measures at its last argument, so the vertices
                // checked are points 1, 2 and 3.
                for (int i = 2; i < 5; i++) {
                    double cosine = Math.abs(
                            cornerAngle(
                                    approx.l()[i % 4],
                                    approx.l()[i - 2],
                                    approx.l()[i - 1]));
                    maxCosine = Math.max(maxCosine, cosine);
                }
                // An absolute cosine of at most 0.3 keeps every checked angle roughly between 73°
                // and 107°; the first contour that passes is returned at once.
                if (maxCosine <= 0.3) {
                    // Corners were found on the downscaled copy, so multiplying by ratio maps them
                    // back; for example (100, 50) with ratio 4 becomes (400, 200).
                    scaleCorners(corners, ratio);
                    // The size is taken from the source, not the working copy, so the Document's
                    // corners and size share one scale.
                    return new Document(corners, new f(sourceMat.i().a,
                            sourceMat.i().b));
                }
            }
        }
        // Null when no contour qualifies, including when the contour list is empty.
        return null;
    }


    /**
     * Found angle by three points.
     *
     * @param p0 first point
     * @param p1 median
     * @param p2 last point
     * @return cosine of the corner angle
     */
    private static double cornerAngle(d p0, d p1, d p2) {
        // Both vectors start at p2, so p2 is the vertex. The dot product over the product of their
        // lengths is the cosine; for example, vectors (1,0) and (0,1) give 0 for a right angle.
        double dx1 = p0.a - p2.a;
        double dy1 = p0.b - p2.b;
        double dx2 = p1.a - p2.a;
        double dy2 = p1.b - p2.b;
        return (dx1 * dx2 + dy1 * dy2)
                / Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }

    /**
     * Scale points of quadrangle.
     *
     * @param corners       - document points
     * @param scaleDivision - scale factor
     */
    private static void scaleCorners(d[] corners, double scaleDivision) {
        // Replaces each element of the caller's array in place, so detectDocument's own corners
        // array carries the scaled values.
        for (int pointIndex = 0; pointIndex < corners.length; pointIndex++) {
            corners[pointIndex] = new d(
                    corners[pointIndex].a * scaleDivision,
                    corners[pointIndex].b * scaleDivision);
        }
    }

    /**
     * Sorting points of quadrangle by position top left, top right, bottom right, bottom left.
     *
     * @param corners - document corners
     * @return - sorted corners
     */
    public static d[] orderCorners(d[] corners) {
        ArrayList<d> cornerList = new ArrayList<>(Arrays.asList(corners));
        d[] sortedPoints = new d[]{
                null,
                null,
                null,
                null
        };
        Comparator<d> sumComparator = new Comparator<d>() {
            @Override
            public int compare(d lhs, d rhs) {
                return compareBySum(lhs, rhs);
            }

            public int compareBySum(d lhs, d rhs) {
                return Double.valueOf(lhs.b + lhs.a)
                        .compareTo(rhs.b + rhs.a);
            }
        };
        Comparator<d> diffComparator = new Comparator<d>() {
            @Override
            public int compare(d lhs, d rhs) {
                return compareByDiff(lhs, rhs);
            }

            public int compareByDiff(d lhs, d rhs) {
                return Double.valueOf(lhs.b - lhs.a)
                        .compareTo(rhs.b - rhs.a);
            }
        };

        // Each slot is picked independently from the same list. The smallest a+b goes to slot 0
        // and the largest to slot 2; the smallest b−a goes to slot 1 and the largest to slot 3.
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
    public static Mat warpDocument(Mat sourceMat, d[] sortedCorners) {
        d tl = sortedCorners[0];
        d tr = sortedCorners[1];
        d br = sortedCorners[2];
        d bl = sortedCorners[3];

        // The width is the longer of the bottom and top edges and the height the longer of the
        // right and left edges, truncated to int. For tl (0,0), tr (300,0), br (310,400) and bl
        // (0,400), the widths are 310 and 300 and the heights about 400.12 and 400, giving a 310
        // by 400 Mat.
        double widthA = Math.sqrt(Math.pow(br.a - bl.a, 2) + Math.pow(br.b - bl.b, 2));
        double widthB = Math.sqrt(Math.pow(tr.a - tl.a, 2) + Math.pow(tr.b - tl.b, 2));
        double maxWidth = Math.max(widthA, widthB) * 1.0;
        int width = Double.valueOf(maxWidth).intValue();

        double heightA = Math.sqrt(Math.pow(tr.a - br.a, 2) + Math.pow(tr.b - br.b, 2));
        double heightB = Math.sqrt(Math.pow(tl.a - bl.a, 2) + Math.pow(tl.b - bl.b, 2));
        double maxHeight = Math.max(heightA, heightB) * 1.0;
        int height = Double.valueOf(maxHeight).intValue();

        Mat dstMat = new Mat(height, width, org.opencv.core.a_2.d);

        Mat srcMats = new Mat(4, 1, org.opencv.core.a_2.v);

        Mat dstMats = new Mat(4, 1, org.opencv.core.a_2.v);

        // The source points are listed tl, tr, br, bl, matching the destination rectangle's
        // corners one to one. The input must therefore be in orderCorners slot order, or a corner
        // is paired with the wrong rectangle corner.
        srcMats.a(0, 0, tl.a * 1.0, tl.b * 1.0, tr.a * 1.0, tr.b * 1.0, br.a * 1.0,
                br.b * 1.0, bl.a * 1.0, 1.0 * bl.b);

        dstMats.a(0, 0, 0.0, 0.0, maxWidth, 0.0, maxWidth, maxHeight, 0.0, maxHeight);

        Mat transformMat = Imgproc.a(srcMats, dstMats);

        // The result is written into dstMat, which the caller receives and owns.
        Imgproc.a(sourceMat, dstMat, transformMat, dstMat.i());

        srcMats.g();
        dstMats.g();
        transformMat.g();
        return dstMat;
    }
}
