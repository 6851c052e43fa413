/*
 * Runs each plug-in action end to end through exec, against a BackEndServer started fresh for
 * every test. The server turns the fields it receives into XML and the plug-in passes that XML on,
 * so the equality checks show exactly what was sent. Failures come back as wss/error XML carrying
 * a numeric code, which the tests match in full.
 */
package com.melrirel.lenovosmbtselina.plugin;

import static com.melrirel.lenovosmbtselina.plugin.TselinaPluginExample.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackEndServer;

@RunWith(RobolectricTestRunner.class)
public class TselinaPluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	HttpServer server;
	String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and the URL is built from the port actually
		// bound.
		server = BackEndServer.start(0);
		url = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	File photo(String dir, String name, int size) throws Exception {
		// newFolder fails if the folder already exists in this test, so tests with two photos use
		// folders a and b, which also lets both files be named a.jpg.
		File file = new File(folder.newFolder(dir), name);
		Files.write(file.toPath(), new byte[size]);
		return file;
	}

	JSONArray form(String path) {
		// The URL, then the three values the server echoes back as userId, userHash and
		// campaignId.
		return new JSONArray().put(url + path).put("u1").put("h1").put("c1");
	}

	JSONArray olt(String path) {
		// The URL, then project, action, userid, a password the server leaves out of its answer,
		// and the request XML; upload takes the photo list after these.
		return new JSONArray().put(url + path).put("p1").put("save").put("u1").put("pw")
				.put("<stores><id>7</id></stores>");
	}

	@Test
	public void versionRequestAnswersTheManifestVersionName() throws Exception {
		assertEquals("1.0", exec("versionRequest", new JSONArray()));
	}

	@Test
	public void deletePhotoRequestDeletesEachFileOrAnswers1020() throws Exception {
		File a = photo("a", "a.jpg", 1);
		File b = photo("b", "b.jpg", 1);
		String answer = exec("deletePhotoRequest",
				new JSONArray().put("file://" + a + ",file://" + b));
		assertTrue(answer, answer.endsWith("<success>true</success>"));
		assertFalse(a.exists() || b.exists());

		// The file is already gone, so this call answers 1020.
		answer = exec("deletePhotoRequest", new JSONArray().put("file://" + a));
		assertTrue(answer, answer.startsWith("<wss><error>Error Code: 1020"));
	}

	@Test
	public void serverActionsWithoutNetworkAnswer1015() throws Exception {
		// Clearing the active network info is enough to get 1015.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertEquals("<wss><error>Error Code: 1015\nGPRS might not be enabled</error></wss>",
				exec("loginRequest", form("login")));
	}

	@Test
	public void unknownActionIsInvalid() throws Exception {
		assertEquals("Invalid action: photoRequest", exec("photoRequest", new JSONArray()));
	}

	@Test
	public void missingArgumentsAnswerTheirCodes() throws Exception {
		// Each action is given too few arguments: forms only the URL, stores only the URL, upload
		// no photo list, and deletePhoto nothing.
		assertEquals("<wss><error>Error Code: 1009</error></wss>",
				exec("formsRequest", new JSONArray().put(url + "forms")));
		assertEquals("<wss><error>Error Code: 1004</error></wss>",
				exec("storesRequest", new JSONArray().put(url + "stores")));
		assertEquals("<wss><error>Error Code: 1013</error></wss>",
				exec("uploadRequest", olt("upload")));
		assertEquals("<wss><error>Error Code: 1019</error></wss>",
				exec("deletePhotoRequest", new JSONArray()));
	}

	@Test
	public void loginAndFormsRequestAnswerTheServerXml() throws Exception {
		for (String action : new String[] { "login", "forms" }) {
			assertEquals("<" + action + "><userId>u1</userId><userHash>h1</userHash>"
					+ "<campaignId>c1</campaignId></" + action + ">",
					exec(action + "Request", form(action)));
		}
	}

	@Test
	public void storesRequestSendsTheFieldsAndRequestXml() throws Exception {
		assertEquals("<stores><project>p1</project><action>save</action><userid>u1</userid>"
				+ "<request><stores><id>7</id></stores></request></stores>",
				exec("storesRequest", olt("stores")));
	}

	@Test
	public void uploadRequestSendsEachPhoto() throws Exception {
		String answer = exec("uploadRequest", olt("upload").put(
				"file://" + photo("a", "a.jpg", 3) + ",file://" + photo("b", "b.jpg", 5)));
		assertTrue(answer, answer.contains("<request><stores><id>7</id></stores></request>"));
		assertTrue(answer, answer.contains("<photo name=\"a.jpg\" size=\"3\"/>"));
		assertTrue(answer, answer.contains("<photo name=\"b.jpg\" size=\"5\"/>"));
		// On Linux, /proc/self/fd lists this process's open files; none may be a .jpg, so every
		// photo stream must be closed after sending.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse("photo left open", fd.getCanonicalPath().endsWith(".jpg"));
		}
	}

	@Test
	public void http404AndDuplicatePhotoNamesAnswerTheirCodes() throws Exception {
		// The unknown path draws a 404, which login reports as 1010 and stores as 1006.
		assertEquals("<wss><error>Error Code: 1010\nHTTP Error: 404\nServer not found.</error></wss>",
				exec("loginRequest", form("none")));
		assertEquals("<wss><error>Error Code: 1006\nHTTP Error: 404\nServer not found.</error></wss>",
				exec("storesRequest", olt("none")));
		// Two photos with the same name in different folders give 1003.
		assertEquals("<wss><error>Error Code: 1003</error></wss>", exec("uploadRequest",
				olt("upload").put("file://" + photo("a", "a.jpg", 1) + ",file://" + photo("b", "a.jpg", 1))));
	}
}
