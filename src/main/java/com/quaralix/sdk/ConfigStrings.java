/*
 * Holds configuration strings stored encrypted and decrypted lazily on first request. Token F is
 * decrypted with CryptoUtil's root key. Tokens A through E are each decrypted with a key derived
 * from token F, so any of those getters first triggers F's own decryption. Each result is cached
 * in its static field for later calls.
 */
package com.quaralix.sdk;

public final class ConfigStrings {

    /**
     * Each field stays null until its getter first runs. After that it holds the decrypted value.
     * Only A through F have getters here.
     */
    public static String keyTokenA;
    public static String keyTokenB;
    public static String keyTokenC;
    public static String keyTokenD;
    public static String keyTokenE;
    public static String keyTokenF;
    public static String keyTokenG;
    public static String keyTokenH;
    public static String keyTokenI;
    public static String keyTokenJ;
    public static String keyTokenK;
    public static String keyTokenL;
    public static String keyTokenM;
    public static String keyTokenN;
    public static String keyTokenO;
    public static String keyTokenP;
    public static String keyTokenQ;
    public static String keyTokenR;
    public static String keyTokenS;
    public static String keyTokenT;
    public static String keyTokenU;

    /**
     * On first use this runs getKeyTokenF, which may itself decrypt, then derives a key from it
     * with keyFrom. If decrypt returns null, the next call tries again.
     */
    public static String getKeyTokenA() {
        if (keyTokenA == null) {
            keyTokenA = CryptoUtil.decrypt("132FC2CE2BCA7F6C8591A2EAFA71DDFE", CryptoUtil.keyFrom(getKeyTokenF()));
        }
        return keyTokenA;
    }

    public static String getKeyTokenB() {
        if (keyTokenB == null) {
            keyTokenB = CryptoUtil.decrypt("28F7179C14C9BE9956EE32ABA66EC154", CryptoUtil.keyFrom(getKeyTokenF()));
        }
        return keyTokenB;
    }

    public static String getKeyTokenC() {
        if (keyTokenC == null) {
            keyTokenC = CryptoUtil.decrypt("839D5F9EFD60DFB5ADE81831963A6643", CryptoUtil.keyFrom(getKeyTokenF()));
        }
        return keyTokenC;
    }

    public static String getKeyTokenD() {
        if (keyTokenD == null) {
            keyTokenD = CryptoUtil.decrypt("771A710A158A25F7E551542625EF3B4D", CryptoUtil.keyFrom(getKeyTokenF()));
        }
        return keyTokenD;
    }

    public static String getKeyTokenE() {
        if (keyTokenE == null) {
            keyTokenE = CryptoUtil.decrypt("69A72004D4CF2B2A5B71F716EDD22203", CryptoUtil.keyFrom(getKeyTokenF()));
        }
        return keyTokenE;
    }

    /**
     * The root of the chain: every other getter here depends on this value. It uses rootKey
     * directly, not a derived key.
     */
    public static String getKeyTokenF() {
        if (keyTokenF == null) {
            keyTokenF = CryptoUtil.decrypt("C5AD20DBBF0B78D853DF7E116DF303A50177B6E3BB6790CF3105145A50DF3906", CryptoUtil.rootKey());
        }
        return keyTokenF;
    }
}
