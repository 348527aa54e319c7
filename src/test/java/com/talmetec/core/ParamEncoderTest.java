/*
 * Checks ParamEncoder, a singleton that records HitOperation values. takeEncodedBuffer returns the
 * recorded text and empties it, while encodePending returns a value for the current set.
 */
package com.talmetec.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamEncoderTest {

    @Test
    public void operationsArePackedSixToACharacter() {
        ParamEncoder encoder = ParamEncoder.getInstance();
        // The singleton's state may remain from other tests, so both outputs are drained first.
        encoder.takeEncodedBuffer();
        encoder.encodePending();
        assertEquals("A", encoder.encodePending());
        assertEquals("", encoder.takeEncodedBuffer());

        encoder.addType(HitOperation.GET_APP_OPT_OUT);
        encoder.addType(HitOperation.SET_DRY_RUN);
        encoder.addType(HitOperation.GET_APP_OPT_OUT);
        assertEquals(".CAC", encoder.takeEncodedBuffer());
        // The pending value still differs from the empty state's "A", so takeEncodedBuffer did not
        // reset it.
        assertEquals("F", encoder.encodePending());

        encoder.setEnabled(true);
        encoder.addType(HitOperation.GET_DRY_RUN);
        encoder.setEnabled(false);
        // An operation added between setEnabled(true) and setEnabled(false) shows in neither
        // output.
        assertEquals("", encoder.takeEncodedBuffer());
        assertEquals("A", encoder.encodePending());
    }
}
