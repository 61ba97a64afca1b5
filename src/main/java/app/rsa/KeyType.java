/*
 * Names which of an RsaCipher's two keys a call uses.
 */
package app.rsa;

public enum KeyType {
    PublicKey, PrivateKey
}
