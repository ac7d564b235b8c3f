/*
 * Stores a polynomial as coefficients from the highest degree down and does the arithmetic that
 * Reed-Solomon coding needs, taking coefficient products from the field's multiply and its log and
 * exp tables. Every result goes through the constructor, which drops leading zeros, so degree and
 * isZero can read the first coefficient alone. Addition is XOR, and remainder cancels the leading
 * term again and again with multiplyByMonomial and addOrSubtract.
 */
package galois;

/**
 * A polynomial over a GaloisField. Coefficients run from the highest degree down to the constant
 * term; leading zero coefficients are dropped, so {0} is the only form of the zero polynomial.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException("A polynomial needs at least one coefficient");
        }
        this.field = field;
        int first = 0;
        // Stops one short of the end so an all-zero input keeps a single 0: {0, 0, 3} becomes {3}
        // and {0, 0} becomes {0}. The copy below keeps later changes to the caller's array out of
        // this polynomial.
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // This holds only because the constructor normalises: a non-zero polynomial never starts
        // with 0.
        return this.coefficients[0] == 0;
    }

    /**
     * Addition and subtraction are both XOR in a field of characteristic two.
     */
    public final GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        int[] larger = this.coefficients.length >= other.coefficients.length ? this.coefficients : other.coefficients;
        int[] smaller = larger == this.coefficients ? other.coefficients : this.coefficients;
        int[] sum = larger.clone();
        int offset = larger.length - smaller.length;
        for (int i = 0; i < smaller.length; i++) {
            // Lines up the constant terms: {1, 2, 3} plus {5, 6} gives offset 1 and {1, 2^5, 3^6}
            // = {1, 7, 5}. Equal leading terms cancel to 0, and the constructor then drops it.
            sum[offset + i] ^= smaller[i];
        }
        return new GaloisPolynomial(this.field, sum);
    }

    public final GaloisPolynomial multiply(GaloisPolynomial other) {
        if (isZero() || other.isZero()) {
            return this.field.zeroPoly;
        }
        // Degrees add, so m and n coefficients give m + n - 1, and each pair's product is XORed
        // into the slot of its degree.
        int[] product = new int[this.coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < this.coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] ^= this.field.multiply(this.coefficients[i], other.coefficients[j]);
            }
        }
        return new GaloisPolynomial(this.field, product);
    }

    /**
     * This polynomial times coefficient * x^degree.
     */
    public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return this.field.zeroPoly;
        }
        // The extra trailing slots stay 0, which shifts the polynomial up by degree.
        int[] product = new int[this.coefficients.length + degree];
        for (int i = 0; i < this.coefficients.length; i++) {
            product[i] = this.field.multiply(this.coefficients[i], coefficient);
        }
        return new GaloisPolynomial(this.field, product);
    }

    /**
     * The remainder of this polynomial divided by divisor, by long division.
     */
    public final GaloisPolynomial remainder(GaloisPolynomial divisor) {
        if (divisor.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int size = this.field.size;
        // Gets the inverse of the divisor's leading coefficient as the exp of its negated log. The
        // % maps a log of 0 to index 0 instead of size - 1.
        int inverseLead = this.field.expTable[(size - 1 - this.field.logTable[divisor.coefficients[0]]) % (size - 1)];
        GaloisPolynomial rest = this;
        while (rest.degree() >= divisor.degree() && !rest.isZero()) {
            int scale = this.field.multiply(rest.coefficients[0], inverseLead);
            // scale makes the shifted divisor's leading term equal to rest's, so subtracting
            // cancels it and the degree drops by at least one on each pass. The loop ends once
            // rest is below the divisor's degree or is zero.
            rest = rest.addOrSubtract(divisor.multiplyByMonomial(rest.degree() - divisor.degree(), scale));
        }
        return rest;
    }
}
