/*
 * Checks a repeating-key cipher and the program's main method, giving each test a fresh temporary
 * home with a Desktop folder as user.home, where main is expected to write its output file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class EncryptionTest {
	@TempDir
	Path home;

	@BeforeEach
	void makeDesktop() throws Exception {
		Files.createDirectory(home.resolve("Desktop"));
		System.setProperty("user.home", home.toString());
	}

	@Test
	void encryptionAddsTheRepeatingKey() {
		// Each character gets the next key code added, cycling: a+1=b, b+2=d, c+3=f, then d+1=e,
		// giving bdfegih.
		assertEquals("bdfegih", new Encryption("\1\2\3").getEncryption("abcdefg"));
	}

	@Test
	void unencryptionGivesTheTextBack() {
		Encryption encryption = new Encryption("secret");
		assertEquals("Attack at dawn!", encryption.getUnencryption(encryption.getEncryption("Attack at dawn!")));
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void mainWritesDistinctQuestionsToTheDesktopFile() throws Exception {
		String url = "http://127.0.0.1:" + TriviaStub.start(0).getAddress().getPort() + "/api.php?amount=50";
		// The server has no handler for /no.php, so requests fail until the delayed task restores
		// the real URL after one second; main must retry to pass.
		System.setProperty("opentdb.url", url.replace("api", "no"));
		CompletableFuture.runAsync(() -> System.setProperty("opentdb.url", url), CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS));
		Encryption.main(new String[] {"2000", "4", "20", "questions.txt"});
		List<String> lines = Files.readAllLines(home.resolve("Desktop/questions.txt"));
		assertTrue(lines.size() >= 2000);
		HashSet<String> questions = new HashSet<>();
		for (String line : lines) {
			// Only the multiple-choice sum questions fit this pattern, so the server's true/false
			// ones must be left out.
			assertTrue(line.matches("What is \\d+ \\+ \\d+\\?;Mathematics(;\\d+){4}"), line);
			String[] fields = line.split(";"), operands = fields[0].split("\\D+");
			assertTrue(questions.add(fields[0]));
			// Splitting on non-digits leaves an empty first element, so operands 1 and 2 are the
			// summands and field 2 holds the correct answer.
			assertEquals(Integer.parseInt(operands[1]) + Integer.parseInt(operands[2]), Integer.parseInt(fields[2]));
			assertEquals(6, new HashSet<>(List.of(fields)).size());
		}
	}

	@Test
	void mainWithoutFourArgumentsPrintsItsUsage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		Encryption.main(new String[] {"300", "3", "questions.txt"});
		System.setOut(stdout);
		assertEquals("int: minLength int: threads int: thread delay string: outputfile", out.toString().trim());
	}
}
