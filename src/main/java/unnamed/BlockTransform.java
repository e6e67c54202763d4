package unnamed;

/**
 * A round over a CipherState; the three rounds leave both arrays untouched.
 */
interface BlockTransform {
    void process(byte[] input, byte[] output);
}
