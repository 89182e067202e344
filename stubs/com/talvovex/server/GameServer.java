// Stand-in for the game's own servers (a plain test server, not the real one): the HTTP calls of the
// game (server list, version, scores, chat, gifts, news, accounts, friend codes, logs, purchase check)
// and, in OnlineServer, the kryonet online server. It listens on the loopback address only and keeps
// its state in memory. Start: java com.talvovex.server.GameServer [httpPort [kryonetPort]].
package com.talvovex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvovex.teemo.common.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GameServer {

	/** The online code version this server speaks (the client's own number). */
	static final int ONLINE_CODE_VERSION = 8;
	/** Gems for each side of a redeemed friend code. */
	static final int FRIEND_CODE_GEMS = 5;

	static class User {
		int id;
		String name, password, gameInfo, code, redeemed;
		boolean moveRequested;
		int unclaimed;
	}

	static class Score {
		String name;
		int score;
	}

	/** User IDs that are banned from the online lobby. */
	public static final Set<Integer> banned = Collections.synchronizedSet(new HashSet<Integer>());
	/** The fire-and-forget calls received (func, user and their data), oldest first. */
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	static final Map<String, Map<Integer, Score>> scores = new HashMap<String, Map<Integer, Score>>();
	static final List<String[]> chat = new ArrayList<String[]>();
	static final Map<String, Integer> gifts = new HashMap<String, Integer>();
	static final Set<String> giftsUsed = new HashSet<String>();
	static final List<String> news = new ArrayList<String>();
	static final List<byte[]> uploads = new ArrayList<byte[]>();
	static int versionCode = 1;
	static String versionName = "1.0";
	static int nextId = 1;

	private static HttpServer http;
	private static OnlineServer online;
	private static String address;
	private static int kryonetPort;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 54555);
		System.out.println("Game server stand-in: HTTP " + address + " (set -Daod.server=" + address
				+ " for the game), kryonet " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + kryonetPort);
	}

	/** Starts both servers on the loopback address with empty state. */
	public static synchronized void start(int httpPort, int kryonetPort) throws IOException {
		stop();
		users.clear(); scores.clear(); chat.clear(); gifts.clear(); giftsUsed.clear(); news.clear();
		uploads.clear(); banned.clear(); log.clear();
		versionCode = 1;
		versionName = "1.0";
		nextId = 1;
		GameServer.kryonetPort = kryonetPort;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		online = new OnlineServer(new InetSocketAddress(loopback, kryonetPort));
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/", GameServer::handle);
		http.start();
		address = "http://" + loopback.getHostAddress() + ":" + httpPort;
	}

	public static synchronized void stop() {
		if (http != null) http.stop(0);
		if (online != null) online.stop();
		http = null;
		online = null;
	}

	public static synchronized void addGift(String code, int gems) {
		gifts.put(code, gems);
	}

	public static synchronized void addNews(String text) {
		news.add(text);
	}

	public static synchronized void setVersion(int code, String name) {
		versionCode = code;
		versionName = name;
	}

	private static void handle(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> p = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.contains("form-urlencoded")) parseForm(body.toString("UTF-8"), p);
		String path = ex.getRequestURI().getPath();
		String reply = answer(path.substring(path.lastIndexOf('/') + 1), p, body.toByteArray());
		byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", path.endsWith("news.php") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void parseForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The reply to one call, by the file name of its URL; null is an unknown call. */
	static synchronized String answer(String file, Map<String, String> p, byte[] body) {
		String func = p.getOrDefault("func", "");
		switch (file) {
		case "serverlist.php":
			return ONLINE_CODE_VERSION + "\n0 Stand-in server\n" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + kryonetPort + "\n";
		case "versionunicode.php":
			return versionCode + "\n" + Global.BuildFor.GooglePlay.getStoreLink() + "\n" + versionName + "\n";
		case "aod_score.php":
			return score(func, p);
		case "chat.php":
			return chat(func, p);
		case "gift.php": {
			Integer gems = gifts.get(p.get("code"));
			return gems != null && giftsUsed.add(p.get("code") + " " + p.get("userid")) ? "" + gems : "0";
		}
		case "newsv3.php":
			return (news.isEmpty() ? -1 : news.size()) + "\n" + new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()) + "\n1\n0\n";
		case "news.php": {
			StringBuilder html = new StringBuilder("<html><body>");
			for (int i = news.size() - 1; i >= 0; i--) html.append("<p>").append(news.get(i).replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
			return html.append("</body></html>").toString();
		}
		case "user.php":
			return user(func, p, body);
		case "userfriends.php":
			return friends(func, p);
		case "verify-games.php":
			// The stand-in verifies no purchase.
			return p.containsKey("package") && p.containsKey("sku") && p.containsKey("token") ? "{\"error\":3}" : "{\"error\":99}";
		}
		return null;
	}

	private static String score(String func, Map<String, String> p) {
		String[] kinds = { "story", "endless", "onlinescore" };
		String[] posts = { "post_story", "post_endless", "update_level" };
		String[] fields = { "story_score", "endless_score", "online_level" };
		for (int k = 0; k < kinds.length; k++) {
			Map<Integer, Score> table = scores.computeIfAbsent(kinds[k], key -> new HashMap<Integer, Score>());
			if (func.equals("get_" + kinds[k])) {
				List<Score> list = new ArrayList<Score>(table.values());
				list.sort((a, b) -> b.score - a.score);
				list = list.subList(0, Math.min(list.size(), Math.max(0, toInt(p.getOrDefault("count", "100")))));
				StringBuilder sb = new StringBuilder("0\n" + list.size() + "\n");
				for (Score s : list) sb.append(s.score).append(' ').append(s.name).append('\n');
				return sb.toString();
			}
			if (func.equals(posts[k]) && p.containsKey(fields[k])) {
				Score s = table.computeIfAbsent(toInt(p.getOrDefault("user_id", "0")), key -> new Score());
				int value = toInt(p.get(fields[k]));
				// Story and endless keep the best score, the online level its latest value.
				if (k == 2 || s.name == null || value > s.score) s.score = value;
				s.name = p.getOrDefault("user_name", "");
				return "" + nextId++;
			}
		}
		return "-1";
	}

	private static String chat(String func, Map<String, String> p) {
		String lang = p.getOrDefault("lang", "");
		if (func.equals("postchat")) {
			String message = p.getOrDefault("message", "");
			if (message.isEmpty()) return "-1";
			chat.add(new String[] { lang, p.getOrDefault("user_name", "") + ": " + message.replace('\n', ' ') });
			return "" + chat.size();
		}
		if (!func.equals("getchat")) return "-1";
		List<String> lines = new ArrayList<String>();
		for (String[] c : chat) if (c[0].equals(lang)) lines.add(c[1]);
		lines = lines.subList(Math.max(0, lines.size() - toInt(p.getOrDefault("count", "100"))), lines.size());
		// Oldest first: the chat scene adds the last line first.
		return "0\n" + String.join("\n", lines);
	}

	private static User byName(String name) {
		for (User u : users.values()) if (u.name.equalsIgnoreCase(name)) return u;
		return null;
	}

	private static String user(String func, Map<String, String> p, byte[] body) {
		String name = p.getOrDefault("user_name", "").trim(), password = p.getOrDefault("password", "");
		User u = users.get(toInt(p.getOrDefault("user_id", "0")));
		switch (func) {
		case "user_login":
			u = byName(name);
			return u == null || !u.password.equals(password) ? "-1" : "0\n" + u.id + "\n" + u.name;
		case "user_create":
			if (name.isEmpty()) return "-4";
			if (byName(name) != null) return "-1";
			u = new User();
			u.id = nextId++;
			u.name = name;
			u.password = password;
			users.put(u.id, u);
			return "0\n" + u.id + "\n" + u.name;
		case "user_changeusername":
			if (u == null || !u.password.equals(password)) return "-3";
			if (name.isEmpty() || (byName(name) != null && byName(name) != u)) return "-1";
			u.name = name;
			return "0\n" + u.id + "\n" + u.name;
		case "user_requestmove":
			if (u == null) return "-5";
			if (banned.contains(u.id)) return "-4";
			u.gameInfo = p.getOrDefault("game_info", "");
			u.moveRequested = true;
			return "0";
		case "user_move":
			u = byName(name);
			if (u == null || !u.password.equals(password) || !u.moveRequested) return "-5";
			u.moveRequested = false;
			return "0\n" + u.gameInfo;
		case "user_savegameinfo":
			if (u == null) return "-1";
			if (u.gameInfo == null || Boolean.parseBoolean(p.get("override"))) u.gameInfo = p.getOrDefault("game_info", "");
			return "0";
		case "user_gemhistory":
		case "user_buy_click":
		case "user_buy_click_sucessful":
		case "user_play_online":
		case "user_requestunban":
			Map<String, String> data = new HashMap<String, String>(p);
			data.remove("func");
			log.add(func + " " + data);
			return "0";
		case "":
			// An uploaded image: kept, and its address returned.
			uploads.add(body);
			return address + "/api/deche_online/uploads/" + uploads.size() + ".png";
		}
		return "-1";
	}

	private static String friends(String func, Map<String, String> p) {
		User u = users.get(toInt(p.getOrDefault("user_id", "0")));
		switch (func) {
		case "requestcode":
			if (u == null) return "-1";
			if (u.code == null) u.code = "F" + u.id;
			return "0\n" + u.code;
		case "redeemcode": {
			if (u == null) return "-8";
			String code = p.getOrDefault("code", "").trim();
			User owner = null;
			for (User o : users.values()) if (code.equalsIgnoreCase(o.code)) owner = o;
			if (owner == null) return "-3";
			if (owner == u) return "-5";
			if (u.redeemed != null) return code.equalsIgnoreCase(u.redeemed) ? "-4" : "-6";
			u.redeemed = owner.code;
			owner.unclaimed++;
			return "0\n" + FRIEND_CODE_GEMS;
		}
		case "claimcode": {
			if (u == null) return "-1";
			StringBuilder sb = new StringBuilder();
			for (String code : p.getOrDefault("codes", "").split(",")) {
				boolean own = code.trim().equalsIgnoreCase(u.code) && u.unclaimed > 0;
				sb.append(own ? "0\n" + u.unclaimed * FRIEND_CODE_GEMS : "-1\n0").append('\n');
				if (own) u.unclaimed = 0;
			}
			return sb.toString();
		}
		}
		return "-1";
	}
}
