package app.ble;

/**
 * IMA ADPCM decoder for the remote's voice stream: each 4-bit code moves the predicted sample by
 * a step that adapts to the signal. Every frame header seeds the step index (residual) and the
 * predicted sample (lastInput) before its codes are decoded.
 */
public final class AudioDecoder {
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};

    private static final int[] STEP_TABLE = {
        7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60,
        66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
        408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878,
        2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845,
        8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086,
        29794, 32767
    };

    /** The step index (0 to 88). */
    public short residual;
    /** The last decoded (predicted) sample. */
    public short lastInput;

    /** Decodes one 4-bit code into the next 16-bit sample. */
    public short decodeSample(int code) {
        int index = Math.max(0, Math.min(88, residual));
        int step = STEP_TABLE[index];
        int diff = step >> 3;
        if ((code & 4) != 0) diff += step;
        if ((code & 2) != 0) diff += step >> 1;
        if ((code & 1) != 0) diff += step >> 2;
        int predicted = lastInput + ((code & 8) != 0 ? -diff : diff);
        predicted = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, predicted));
        lastInput = (short) predicted;
        residual = (short) Math.max(0, Math.min(88, index + INDEX_TABLE[code & 0x0F]));
        return lastInput;
    }
}
