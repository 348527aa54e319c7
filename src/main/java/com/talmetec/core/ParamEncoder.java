package com.talmetec.core;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class records operations and encodes them as base64 characters.
 */
final class ParamEncoder {

    private static final ParamEncoder instance = new ParamEncoder();

    // Using a TreeSet in order to encode in natural key order
    private SortedSet pendingOps = new TreeSet();

    // Append characters off the base64 character set to the buffer based on the recorded
    // operations.
    private StringBuilder encodedBuffer = new StringBuilder();

    private boolean enabled = false;

    private ParamEncoder() {
    }

    public static ParamEncoder getInstance() {
        return instance;
    }

    /**
     * Record enumerated operation.
     */
    public synchronized void addType(HitOperation operation) {
        if (!enabled) {
            pendingOps.add(operation);
            // The ordinal indexes the 64-character alphabet, so ordinals above 63 throw
            // StringIndexOutOfBoundsException. Operations are recorded only while enabled is
            // false.
            encodedBuffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(operation.ordinal()));
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Encode the pending operations into a buffer and clear the pending operations buffer.
     */
    public synchronized String encodePending() {
        StringBuilder rval = new StringBuilder();
        int compressed = 0;
        // Each output character packs six ordinals as bits, and j is the first ordinal past the
        // current frame. Example: ordinals 0, 2 and 7 give 1+4=5 ('F'), then 1<<1=2 ('C'), so
        // "FC".
        int j = 6;
        while (pendingOps.size() > 0) {
            HitOperation op = (HitOperation) pendingOps.first();
            pendingOps.remove(op);
            // A frame with no recorded ordinal still emits 'A', so ordinal 13 alone yields "AAC".
            while (op.ordinal() >= j) {
                // Before continuing forward, append next base64 char to output, then increment base
                // offset and reset compressed frame value to 0;
                rval.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(compressed));
                compressed = 0;
                j += 6;
            }
            // Retrieve the nested operation spot in our compression frame and increment in orders
            // of 2, summing the total
            compressed +=  (1 << (op.ordinal() % 6));
        }
        // An empty set yields "A" rather than an empty string.
        if (compressed > 0 || rval.length() == 0) {
            // Append the last compressed frame, or a single character if nothing was written.
            rval.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".charAt(compressed));
        }
        
        // Clean the buffer so we don't record the same values twice
        pendingOps.clear();
        return rval.toString();
    }

    /**
     * Retrieve the current encoded buffer, prepending a "." if appropriate, and reset it.
     */
    public synchronized String takeEncodedBuffer() {
        // The dot is added only to non-empty output; an empty buffer returns "".
        if (encodedBuffer.length() > 0) {
            encodedBuffer.insert(0, ".");
        }
        String rval = encodedBuffer.toString();
        encodedBuffer = new StringBuilder();
        return rval;
    }
}
