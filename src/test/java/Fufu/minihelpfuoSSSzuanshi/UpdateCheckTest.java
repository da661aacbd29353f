package Fufu.minihelpfuoSSSzuanshi;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Worlds' update check against the stub page in stubs/update, served where strx[5] names it. */
public class UpdateCheckTest extends AppTest {

	private String check(String page) throws Exception {
		HttpServer server = null;
		if (page != null) {
			byte[] body = page.getBytes("UTF-8");
			// Port 8765 on loopback must be free; the server is stopped after each check so the
			// next one can bind it.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
			server.createContext("/minihelp.html", x -> {
				x.sendResponseHeaders(200, body.length);
				try (OutputStream o = x.getResponseBody()) {
					o.write(body);
				}
			});
			server.start();
		}
		try {
			Worlds w = start(Worlds.class);
			tap(w.findViewById(R.id.worldsTextViewnew));
			// The label changes at once on the tap, before any reply arrives.
			assertEquals("正在联网查询....请稍后", text(w, R.id.worldsTextViewnew));
			idle(200);
			return text(w, R.id.worldsTextViewnew);
		} finally {
			if (server != null)
				server.stop(0);
		}
	}

	@Test
	public void tellsEachOutcomeOfTheStubPage() throws Exception {
		String page = new String(Files.readAllBytes(Paths.get("stubs/update/minihelp.html")), "UTF-8");
		assertEquals("已是最新版本", check(page));
		// Each replace changes one marker of the stub page to steer the outcome.
		assertEquals("发现新版本，请到QQ群下载", check(page.replace("minihelpnew5", "minihelpnew6")));
		assertEquals("更新中....预计明天完成", check(page.replace("minihelpmsg无", "minihelpmsg明天")));
		assertEquals("无法连接更新服务器", check(null));
	}
}
