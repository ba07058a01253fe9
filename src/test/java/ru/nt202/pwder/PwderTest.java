/*
 * Checks Pwder.generatePassword against a fixed PBKDF2 vector, checks that it returns an empty
 * result for an empty field, and checks that it cancels on interrupt.
 */
package ru.nt202.pwder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.concurrent.CancellationException;

import org.junit.Test;

public class PwderTest {
    private final Pwder pwder = new Pwder();

    /** The vector is PBKDF2-HMAC-SHA256 from Python's hashlib at 100,000 rounds, 16 bytes, each mod 62. */
    @Test
    public void derivesTheFixedVector() {
        assertEquals("jChyQWEDis62KhDE", pwder.generatePassword("master", "example.com"));
        // A second call must give the same value, so the derivation depends only on its inputs.
        assertEquals("jChyQWEDis62KhDE", pwder.generatePassword("master", "example.com"));
        assertNotEquals("jChyQWEDis62KhDE", pwder.generatePassword("master", "example.org"));
        assertNotEquals("jChyQWEDis62KhDE", pwder.generatePassword("master2", "example.com"));
    }

    @Test
    public void emptyFieldGivesNoOutput() {
        assertEquals("", pwder.generatePassword("", "example.com"));
        assertEquals("", pwder.generatePassword("master", ""));
    }

    @Test(expected = CancellationException.class)
    public void interruptedGenerationGivesNoValue() {
        // Sets the flag before the call; generatePassword tests it with Thread.interrupted, which
        // also clears it, so the flag does not leak into later tests on this thread.
        Thread.currentThread().interrupt();
        pwder.generatePassword("master", "example.com");
    }
}
