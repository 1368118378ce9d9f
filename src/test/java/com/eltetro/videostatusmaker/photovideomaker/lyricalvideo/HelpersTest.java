/*
 * Tests helpers one at a time. These are the zip extraction into a folder named after the archive,
 * the shared OkHttp client against the server replacement and a self-signed HTTPS server, the song
 * cache in DBHandler, and Utils' name, size and folder helpers. The client test parses each server
 * answer into the models and writes it back out. assertKept then walks the sent JSON to show that
 * no field or value was lost. A TemporaryFolder holds the archive and the key store.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.DBHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.HttpClientService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Result;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget.ZipFileManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// The helpers, and the rules of the unzip and the models.
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipMakesTheBaseNameFolderAndKeepsNesting() throws Exception {
        // The archive's name is chosen so that the expected folder, template_1, is its base name
        // in the same directory.
        File zip = tmp.newFile("template_1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry sits at the top and one is nested under img/, with no entry of its own for
            // the folder, so the unzip must create parent folders. Each entry holds its own name,
            // so reading it back checks both its place and its content.
            for (String name : Arrays.asList("python.json", "img/img1.jpg")) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        ZipFileManager.unZipDirectorys(zip.getPath());
        File folder = new File(tmp.getRoot(), "template_1");
        assertEquals("python.json", new String(Files.readAllBytes(new File(folder, "python.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("img/img1.jpg", new String(Files.readAllBytes(new File(folder, "img/img1.jpg").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theClientFetchesServerJsonThatRoundTripsThroughTheModels() throws Exception {
        // The server paths sit under the eltetro/ prefix of the server's base URL.
        String base = AppHost.start().getBaseUrl() + "eltetro/";
        OkHttpClient client = HttpClientService.getOkHttpClient();
        Gson gson = new Gson();
        String video = fetch(client, new Request.Builder().url(base + "ApiViewVideoList.php?userId=0&vidcat_id=1&offset=1"));
        String category = fetch(client, new Request.Builder().url(base + "ApiVideoCat.php"));
        String song = fetch(client, new Request.Builder().url(base + "ApiMusicList.php"));
        // System.nanoTime makes the email different on each run.
        String user = fetch(client, new Request.Builder().url(base + "ApiLoginRegister.php").post(new FormBody.Builder()
                .add("name", "Helper").add("email", "helpers" + System.nanoTime() + "@test.example").add("fbuserid", "")
                .add("Profile", "https://img.example/p.png").add("type", "1").build()));
        for (String statuses : Arrays.asList(video, category, song)) {
            // The models may hold more fields than the server sends, but they must keep every
            // field it does send.
            assertKept(JsonParser.parseString(statuses), gson.toJsonTree(gson.fromJson(statuses, Statuses.class)));
        }
        assertKept(JsonParser.parseString(user), gson.toJsonTree(gson.fromJson(user, Result.class)));
        // isLiked returns a String, so it is compared with "false" as text.
        assertEquals("false", gson.fromJson(video, Statuses.class).getVideoList().get(0).isLiked());
        assertEquals("https://img.example/p.png", gson.fromJson(user, Result.class).getUser().getProfile());

        // An HTTPS server whose certificate names it but no trusted authority signed: refused
        File keys = new File(tmp.getRoot(), "server.p12");
        // keytool from the running JDK makes a self-signed RSA key whose name and subject
        // alternative name are both 127.0.0.1. The host name check would therefore pass, and only
        // the lack of a trusted issuer can make the client refuse. waitFor makes sure the file
        // exists before it is loaded.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(), "-storepass", "secret",
                "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-alias", "server").inheritIO().start().waitFor();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(KeyStore.getInstance(keys, "secret".toCharArray()), "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and null randomness take the defaults; the server only needs its own
        // key.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 asks for any free port, which is read back from getAddress when the URL is built.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        https.start();
        try {
            // The refusal must arrive as an SSLException from the handshake. stop(0) in finally
            // frees the port on either outcome.
            client.newCall(new Request.Builder().url("https://127.0.0.1:" + https.getAddress().getPort() + "/").build()).execute().close();
            fail("the certificate was taken");
        } catch (SSLException expected) {
        } finally {
            https.stop(0);
        }
    }

    @Test
    public void songCacheStoresReadsAndMarksTheSongInUse() {
        Context app = RuntimeEnvironment.getApplication();
        DBHandler db = new DBHandler(app);
        // A fresh database holds no rows, which this counts as 0.
        assertEquals(0, DBHandler.doesTableRowExist(app));
        // Each song's fourth argument matches the id given to Add_Language just after it, and
        // every song starts with its in-use flag set to "false".
        db.Add_Music(1, "Morning Raga", "http://h/song_1.mp3", 1, "Hindi", "false");
        db.Add_Language(1, "Hindi");
        db.Add_Music(3, "Happy Day", "http://h/song_3.mp3", 2, "English", "false");
        db.Add_Language(2, "English");
        assertTrue(DBHandler.doesDatabaseExist(app, DBHandler.DB_NAME));
        // Languages come back in the order they were added.
        assertEquals(Arrays.asList("Hindi", "English"), db.getLanguages());
        ArrayList<jsonData> hindi = db.Get_Data_Video("Hindi");
        assertEquals(1, hindi.size());
        assertEquals("Morning Raga", hindi.get(0).getMusicList_Name());
        assertEquals("http://h/song_1.mp3", hindi.get(0).getMusicList_Url());

        // updateMusicUse reports success, and song 3's flag, read back through the English list,
        // is then "true".
        assertTrue(db.updateMusicUse("true", 3));
        assertEquals("true", db.Get_Data_Video("English").get(0).isMusic_chk());
        assertEquals("false", db.Get_Data_MusicListAll().get(1).isMusic_chk());
        // After deleteAll the count is back to 0.
        DBHandler.deleteAll(app);
        assertEquals(0, DBHandler.doesTableRowExist(app));
    }

    @Test
    public void utilsNamesSizesAndFolders() {
        // Only the last extension is cut: "a.b.c" gives "a.b", and a name with no dot is returned
        // as it is.
        assertEquals("template_1", Utils.getBaseName("template_1.zip"));
        assertEquals("a.b", Utils.getBaseName("a.b.c"));
        assertEquals("noext", Utils.getBaseName("noext"));
        // The unit follows the size: 1536 bytes is 1536/1024 = 1.5 (kilobytes), and 3*1024*1024
        // bytes gives 3.0 (megabytes).
        assertEquals(1.5f, Utils.getStringSizeLengthFile(1536), 0);
        assertEquals(3.0f, Utils.getStringSizeLengthFile(3 * 1024 * 1024), 0);
        // a device whose numbers take a decimal comma
        Locale locale = Locale.getDefault();
        // Under Germany the default locale writes 1.5 as "1,5", and the result must not change.
        // The finally block restores the locale for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5f, Utils.getStringSizeLengthFile(1536), 0);
        } finally {
            Locale.setDefault(locale);
        }
        // The activity is only created, not set up; even so, the data path must end with a
        // separator and name a directory that exists.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String data = Utils.getDataDirectoryPath(activity);
        assertTrue(data.endsWith(File.separator) && new File(data).isDirectory());
    }

    private static String fetch(OkHttpClient client, Request.Builder request) throws Exception {
        // The status is checked before the body is read, and try-with-resources closes the
        // response either way.
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** Every field the server sent comes back, with its value, after parsing and writing again. */
    private static void assertKept(JsonElement sent, JsonElement back) {
        // Objects are compared key by key in one direction, so extra keys in back pass, while
        // arrays must match in length and element by element, and other values must be equal. For
        // example, a number sent as the string "1" fails against 1. A field the server sends as
        // null also fails, since Gson leaves null fields out when it writes by default.
        if (sent.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : sent.getAsJsonObject().entrySet()) {
                assertTrue(field.getKey(), back.getAsJsonObject().has(field.getKey()));
                assertKept(field.getValue(), back.getAsJsonObject().get(field.getKey()));
            }
        } else if (sent.isJsonArray()) {
            assertEquals(sent.getAsJsonArray().size(), back.getAsJsonArray().size());
            for (int i = 0; i < sent.getAsJsonArray().size(); i++) {
                assertKept(sent.getAsJsonArray().get(i), back.getAsJsonArray().get(i));
            }
        } else {
            assertEquals(sent, back);
        }
    }
}
