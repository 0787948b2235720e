/*
 * Holds one encrypted topic: its ciphertext, its encapsulated key and the identifier of the key.
 * The constructor stores both arrays as passed. Equality and hashing compare the arrays by content
 * rather than by identity, so two instances built from separate but equal arrays are equal and
 * hash alike.
 */
package app.topics;

import java.util.Arrays;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class EncryptedTopic {
    public final String keyIdentifier;

    public final byte[] encapsulatedKey;

    public final byte[] encryptedTopic;

    public EncryptedTopic(String keyIdentifier, byte[] encryptedTopic, byte[] encapsulatedKey) {
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptedTopic)) return false;
        EncryptedTopic otherEncryptedTopic = (EncryptedTopic) other;
        return Arrays.equals(encryptedTopic, otherEncryptedTopic.encryptedTopic) &&
                keyIdentifier.contentEquals(otherEncryptedTopic.keyIdentifier)
                && Arrays.equals(encapsulatedKey, otherEncryptedTopic.encapsulatedKey);
    }

    @Override
    public int hashCode() {
        // Array content hashes keep hashCode consistent with the content-based equals.
        return Objects.hash(Arrays.hashCode(encryptedTopic), keyIdentifier, Arrays.hashCode(encapsulatedKey));
    }

    @Override
    public String toString() {
        // Both byte arrays are decoded as UTF-8 text for display, so binary bytes may print as
        // replacement characters.
        return "EncryptedTopic { ".concat(
                "EncryptedTopic=" + StringsKt.decodeToString(encryptedTopic) + ", KeyIdentifier=" + keyIdentifier
                        + ", EncapsulatedKey=" + StringsKt.decodeToString(encapsulatedKey) + " }");
    }
}
