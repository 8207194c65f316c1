package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdPathObject extends OfdObject, OfdFileXmlParser {

    double getWidth();

    double getHeight();

    double[][] getMatrix();

    void setMatrix(double[][] matrix);

    boolean isStroke();

    boolean isFill();

    AbbreviatedSequence[] getSequences();

    /**
     * These values are boxed, so they may be null and must be checked before unboxing.
     */
    Float getMiterLimit();

    Float getLineWidth();

    OfdClips getClips();

    OfdAction[] getActions();

    OfdColorObject getFillColor();

    FillRule getFillRule();

    OfdColorObject getStrokeColor();

    LineCapStyle getLineCap();

    LineJoinStyle getLineJoin();

    void addSequence(OfdPathObject.AbbreviatedSequence sequence);

    interface AbbreviatedSequence {

        Op getOp();

        double[] getPoints();

        void addPoint(double value);
    }

    /**
     * The codes run from 1 to 7 in declaration order, so getValue() equals ordinal() + 1. For
     * example, S gives 1 and C gives 7. Reordering the constants keeps the codes but changes the
     * ordinals.
     */
    enum Op {
        S(1), /* S x y ： 起笔，（x，y）为起笔点坐标。*/
        M(2), /* M x y ： 移动到，（x，y）为移动点坐标。 */
        L(3), /* L x y ： 画直线，（x，y）为直线的终点坐标。 */
        Q(4), /* Q x1 y1 x2 y2 ： 画二次贝塞尔曲线，（x1，y1）为控制点，（x2，y2）为终点坐标。 */
        B(5), /* B x1 y1 x2 y2 x3 y3 ：画三次贝塞尔曲线，（x1，y1）和（x2，y2）为控制点，（x3，y3）为终点坐标。 */
        A(6), /* A rx ry angle large sweep x y ： 画弧线，（x，y）为弧线终点坐标。 */
        C(7);/* C closepath ：闭合操作，“closepath”为0或1，当“closepath”为1时，该Path是否需要闭合，当“closepath”为0时，该Path不需要闭合。 */

        int value;

        Op(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum LineCapStyle {

        //For butt line caps, the stroke is squared off at the endpoint of the path.
        BUTT,
        //For round path, the stroke is extended by a semicircular arc with a diameter equal to the stroke
        //width and centered on the endpoint of the path.
        ROUND,
        //For projecting square line caps, the stroke is squared off at a distance equal to half the
        //stroke width beyond the endpoint of the path.
        PROJECTING_SQUARE;

        /**
         * Case-insensitive. Null or an unknown name falls back to PROJECTING_SQUARE, so this never
         * returns null.
         */
        public static LineCapStyle parse(String name) {
            if ("Butt".equalsIgnoreCase(name)) {
                return BUTT;
            }
            if ("Round".equalsIgnoreCase(name)) {
                return ROUND;
            }
            return PROJECTING_SQUARE;
        }

        /**
         * BUTT maps to 0 and ROUND to 1. Everything else, null included, maps to 2.
         */
        public static int toCode(LineCapStyle lineCapStyle) {
            if (BUTT.equals(lineCapStyle)) {
                return 0;
            } else if (ROUND.equals(lineCapStyle)) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    enum LineJoinStyle {
        BEVEL,
        MITER,
        ROUND;

        /**
         * Case-insensitive. Null or an unknown name falls back to ROUND.
         */
        public static LineJoinStyle parse(String name) {
            if ("Bevel".equalsIgnoreCase(name)) {
                return BEVEL;
            }
            if ("Miter".equalsIgnoreCase(name)) {
                return MITER;
            }
            return ROUND;
        }

        /**
         * The codes do not follow declaration order: MITER gives 0, ROUND 1 and BEVEL 2. Null also
         * gives 0.
         */
        public static int toCode(LineJoinStyle lineJoinStyle) {
            if (BEVEL.equals(lineJoinStyle)) {
                return 2;
            } else if (ROUND.equals(lineJoinStyle)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    enum FillRule {
        /**
         * 非零环绕数规则（Nonzero Winding Number Rule）
         * 从任意填充点（即路径内）发射一条射线到裁剪边界。从零值开始计数，射线与路径第一次相交，就将计数值加1；射线与路径从左至右相交，计数器加1；射线与路径从右至左相交，计数器减1；
         * 如果计数器最终值不为0，则该点为填充点。
         * 如果计数器最终值为0，则该点为非填充点。
         */
        NONE_ZERO("NonZero"),
        /**
         * 奇偶规则（Even-odd Rule）
         * 从任意填充点（即路径内）发射一条射线到裁剪边界，计算射线与路径的交叉数量。如果交叉的个数为奇数，则该点为填充点；
         * 如果交叉的个数为0或偶数，则该点为非填充点。
         *
         * @see OfdPathObject#isFill()
         */
        EVEN_ODD("Even-Odd");

        final String value;

        FillRule(String value) {
            this.value = value;
        }

        /**
         * Only the exact "Even-Odd" selects EVEN_ODD. "NonZero", null and anything else give
         * NONE_ZERO.
         */
        public static FillRule parse(String value) {
            if ("Even-Odd".equals(value)) {
                return EVEN_ODD;
            }
            return NONE_ZERO;
        }

        /**
         * EVEN_ODD maps to 2. Everything else, null included, maps to 1.
         */
        public static int toCode(FillRule fillRule) {
            if (EVEN_ODD.equals(fillRule)) {
                return 2;
            } else {
                return 1;
            }
        }

        public String getValue() {
            return value;
        }
    }

}
