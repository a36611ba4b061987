/*
 * Holds the error codes that are reported when a biometric attempt fails.
 */
package org.fenratia.srbiometrics.config;

public class BiometricsConfigure {
    public static class Error {
        public static final int Failed = 1000;
    }
}
