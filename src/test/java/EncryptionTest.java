import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EncryptionTest {
	@Test
	void encryptionAddsTheRepeatingKey() {
		assertEquals("bdfegih", new Encryption("\1\2\3").getEncryption("abcdefg"));
	}

	@Test
	void unencryptionGivesTheTextBack() {
		Encryption encryption = new Encryption("secret");
		assertEquals("Attack at dawn!", encryption.getUnencryption(encryption.getEncryption("Attack at dawn!")));
	}
}
