/*
 * Arithmetic for a finite field of the given size, built from a primitive polynomial given as an
 * int bitmask. The constructor fills the exponent and logarithm tables once, so multiply works by
 * adding logarithms modulo size − 1. The static block builds six fields, but only the one with 285
 * and 256 is stored.
 */
package galois;

public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisPolynomial zeroPoly;
    public final int size;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        QR_CODE_FIELD = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Build the exponent and logarithm tables of the field.
        int value = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = value;
            int shifted = value << 1;
            // Doubling past size reduces by the polynomial, e.g. with 285 and 256, value 128
            // shifts to 256, and (256 ^ 285) & 255 gives 29, so expTable[8] is 29.
            value = shifted >= size ? (shifted ^ primitive) & (size - 1) : shifted;
        }
        // The last exponent is skipped so that logTable[1] stays 0; for a primitive polynomial,
        // expTable[size − 1] is 1 again and would overwrite it.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GF(0x");
        builder.append(Integer.toHexString(this.primitive));
        builder.append(',');
        return builder.append(this.size).append(')').toString();
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled here; e.g. in the 256 field, multiply(2, 2) adds
        // logs 1 + 1 and returns expTable[2], which is 4.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exp = this.expTable;
        int[] log = this.logTable;
        return exp[(log[a] + log[b]) % (this.size - 1)];
    }

    public final int primitive;
}
