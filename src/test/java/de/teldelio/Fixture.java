package de.teldelio;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the tests: the example configuration with its outputs in a folder of the test, an SMTP
 * server on port 25 and child JVMs for the mains that end with System.exit.
 */
public class Fixture {

	/** examples/webmis.xml with absolute paths, writing into dir/out/. */
	public static File config(File dir) throws IOException {
		return config(dir, "webmis.xml", new String[0]);
	}

	/** As config(dir), written to dir/name, with each replacements pair (from, to) applied. */
	public static File config(File dir, String name, String... replacements) throws IOException {
		String xml = read(new File("examples/webmis.xml"))
				.replace(">examples/", ">" + new File("examples").getAbsolutePath() + "/")
				.replace(">out/", ">" + new File(dir, "out").getAbsolutePath() + "/");
		for (int i = 0; i < replacements.length; i += 2)
			xml = xml.replace(replacements[i], replacements[i + 1]);
		File file = new File(dir, name);
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}

	public static GreenMail smtp() {
		GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		return mail;
	}

	/** Runs mainClass in a child JVM in workDir and gives its output. */
	public static String runMain(File workDir, String mainClass, String... args) throws Exception {
		List command = new ArrayList(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor(60, TimeUnit.SECONDS);
		return output;
	}
}
