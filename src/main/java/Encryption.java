/*
 * Combines a repeating-key character cipher with a `main` that collects trivia questions using
 * worker threads. Each worker repeatedly downloads JSON from a URL, splits out each question's
 * fields and appends unseen questions as semicolon-separated lines to a shared static string.
 * Workers stop once the shared count reaches `minLength`. `main` polls that count each second,
 * then writes the collected text to a file on the Desktop.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class Encryption {
	private char[] keyWord;

	public Encryption(String keyWord) {
		this.keyWord = keyWord.toCharArray();
	}
	
	public String getEncryption(String data) {
		char[] chars = data.toCharArray();
		String encryption = "";
		for (int i = 0; i<chars.length; i++) {
			// Each character is shifted by the key character at the same position modulo the key
			// length, so key "ab" adds 'a' to data[0] and 'b' to data[1]. The char cast wraps sums
			// above 65535, and an empty key makes the modulo throw ArithmeticException.
			encryption += (char) (chars[i] + keyWord[i%keyWord.length]);
		}
		return encryption;
	}

	public String getUnencryption(String data) {
		char[] chars = data.toCharArray();
		String unencryption = "";
		for (int i = 0; i<chars.length; i++) {
			// Subtracting the same key characters, with the same wraparound, restores text
			// produced by `getEncryption` with an equal key.
			unencryption += (char) (chars[i] - keyWord[i%keyWord.length]);
		}
		return unencryption;
	}

	static String output = "";
	/**
	 * Being volatile lets the polling loops see increments made by other threads; the increments
	 * themselves happen under the class lock.
	 */
	static volatile int length = 0;
	static int minLength = 100;
	public static void main(String[] args) throws IOException {
		if(args.length == 4) {
			minLength = Integer.parseInt(args[0]);
			int sleep = Integer.parseInt(args[2]);
			for(int threadIndex = 0;threadIndex < Integer.parseInt(args[1]);threadIndex++) {
				new Thread(()->{
					while(length < minLength) {
						URL url = null;
						try {
							url = new URL(System.getProperty("opentdb.url", "https://opentdb.com/api.php?amount=50"));
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
						BufferedReader in = null;
						try {
							in = new BufferedReader(new InputStreamReader(url.openStream(), "ISO-8859-1"));
						} catch (IOException e) {
							e.printStackTrace();
						}
						String inputLine;
						try {
							while (in != null && (inputLine = in.readLine()) != null)
							{
								// Keeps the text after the first "results" and cuts it at each
								// "category", so results[0] holds only leading text and the loop
								// skips it.
								String[] results = inputLine.split("results")[1].split("category");

								for (int i = 1; i<results.length; i++) {
									// Splitting a question entry on quotes puts each JSON value at a fixed index
									String[] parts = results[i].split("\"");
									if(parts.length >= 27) {
										String category = parts[2];
										String question = parts[14];
										String correct = parts[18];
										String incorrect1 = parts[22];
										String incorrect2 = parts[24];
										String incorrect3 = parts[26];
										// The duplicate check and the append must be atomic, or
										// two workers could both add the same question.
										synchronized(Encryption.class) {
											if(!output.contains(question)) {
												output += question+";"+category+";"+correct+";"+incorrect1+";"+incorrect2+";"+incorrect3+"\n";
												length++;
											}
										}
									}
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							if(in != null) in.close();
							// Waits a random 0 to `sleep` milliseconds before the next request.
							Thread.sleep((int) (Math.random()*sleep));
						} catch (IOException | InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

		}
		else {
			System.out.println("int: minLength int: threads int: thread delay string: outputfile");
			return;
		}
		int prevLength = length;
		while(length < minLength) {
			if(length != prevLength) {
				System.out.println("Questions: "+length);
			}
			prevLength = length;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// One batch can push the count past `minLength`, so the file may hold more questions than
		// asked.
		BufferedWriter bw = new BufferedWriter(new FileWriter (new File(System.getProperty("user.home")+File.separator+"Desktop"+File.separator+args[3])));
		bw.write(output);
		bw.close();
	}
}
