/*
 * Holds the fixed viewing-environment parameters used by CAM16-style color formulas: per-channel
 * discount factors, a luminance factor and its fourth root, background terms and the white's
 * achromatic response. A static block computes one shared DEFAULT instance when the class loads,
 * from the white point, conversion matrix and default luminance in ViewBindings. The constructor
 * only stores its arguments.
 */
package app.task;

public final class ColorViewingConditions {
    public static final ColorViewingConditions DEFAULT;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float impactFactor;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    // Precomputes the default conditions from the white point and the conversion matrix.
    static {
        final float[] whitePoint = app.addon.ViewBindings.WHITE_POINT;
        final float luminance = (float) (app.addon.ViewBindings.defaultLuminance() * 63.66197723675813 / 100.0);
        final float[][] matrix = app.addon.ViewBindings.CONVERSION_MATRIX;
        // The white point is multiplied by the conversion matrix row by row, giving rW, gW and bW,
        // which every later step uses.
        final float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        final float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        final float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Both operands are constants, so the condition always holds and surround is always 0.69.
        final float surround = (1.0F >= 0.9) ? 0.69F : 0.655F;
        // Clamped to 0..1 below; for example, luminance 50 gives exp(-1) × 0.2778 ≈ 0.102, so
        // degree ≈ 0.898.
        float degree = (1.0F - (float) Math.exp((-luminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        if (degree > 1.0) {
            degree = 1.0F;
        }
        else if (degree < 0.0) {
            degree = 0.0F;
        }
        final float[] array = { 100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree, 100.0F / bW * degree + 1.0F - degree };
        final float k = 1.0F / (5.0F * luminance + 1.0F);
        final float k4 = k * k * k * k;
        final float k4F = 1.0F - k4;
        // With luminance 0, k and k4 are 1 and k4F is 0, so this factor, its fourth root and the
        // compressed responses are all 0.
        final float luminanceFactor = 0.1F * k4F * k4F * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        final float backgroundRatio = app.addon.ViewBindings.defaultLuminance() / whitePoint[1];
        final double ratio = backgroundRatio;
        final float zValue = (float) Math.sqrt(ratio) + 1.48F;
        final float nbbValue = 0.725F / (float) Math.pow(ratio, 0.2);
        final float[] array2 = { (float) Math.pow(array[0] * luminanceFactor * rW / 100.0, 0.42), (float) Math.pow(array[1] * luminanceFactor * gW / 100.0, 0.42), (float) Math.pow(array[2] * luminanceFactor * bW / 100.0, 0.42) };
        // Each adapted channel x becomes 400x / (x + 27.13), which stays below 400 for any
        // non-negative x.
        final float[] array3 = { array2[0] * 400.0F / (array2[0] + 27.13F), array2[1] * 400.0F / (array2[1] + 27.13F), array2[2] * 400.0F / (array2[2] + 27.13F) };
        final float weightedRg = array3[0] * 2.0F + array3[1];
        final float aw = (array3[2] * 0.05F + weightedRg) * nbbValue;
        // The same nbb value fills both nbb and ncb, surround fills impactFactor, and nc is fixed
        // at 1.
        DEFAULT = new ColorViewingConditions(backgroundRatio, aw, nbbValue, nbbValue, surround, 1.0F, array, luminanceFactor, (float) Math.pow(luminanceFactor, 0.25), zValue);
    }

    public ColorViewingConditions(final float adaptingLuminance, final float achromaticResponse, final float nbb, final float ncb, final float impactFactor, final float nc, final float[] rgbD, final float fl, final float flRoot, final float z) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.impactFactor = impactFactor;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
