// Stand-in for the game's servers (login check, server address, orders, activation), which can't
// be had: one small HTTP server on 127.0.0.1, started in process by the start example and the
// tests at the port of config/telrolia.properties. Each answer is worked out from the request.
package com.gartelix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	/** The requests, in order, each as its path and form. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;
	private static int orders;

	public static void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		requests.add(path + " " + form);
		System.out.println("game server: " + path + " " + form);
		JSONObject answer;
		try {
			if (path.equals("/uc/player/login.action")) {
				answer = login(form.get("token"));
			} else if (path.equals("/uc/player/server.action")) {
				answer = serverAddress(form.get("uid"));
			} else if (path.equals("/sdk/order.action")) {
				answer = order(form.get("roleId"));
			} else if (path.equals("/sdk/operatedOrder.action")) {
				answer = order(form.get("order"));
			} else if (path.equals("/sdk/activate.action")) {
				answer = result(0, "激活成功", null);
			} else {
				answer = result(404, "未知请求", null);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A blank token is refused; otherwise the user is derived from it. */
	private static JSONObject login(String token) throws JSONException {
		if (isBlank(token)) {
			return result(1001, "token无效", null);
		}
		String uid = String.valueOf(token.hashCode() & 0x7fffffff);
		JSONObject data = new JSONObject();
		data.put("uid", uid);
		data.put("sid", Integer.toHexString((token + uid).hashCode()));
		data.put("username", "uc_" + uid);
		return result(0, "登录成功", data);
	}

	private static JSONObject serverAddress(String uid) throws JSONException {
		if (isBlank(uid)) {
			return result(1002, "用户未登录", null);
		}
		String areaKey = "s" + ((uid.hashCode() & 0x7fffffff) % 10 + 1);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		JSONObject data = new JSONObject();
		data.put("targetURL", base + "/game/" + areaKey);
		data.put("resourceURL", base + "/res/");
		data.put("areaKey", areaKey);
		return result(0, "获取服务器成功", data);
	}

	/** A new order id for a non-blank role or game order. */
	private static synchronized JSONObject order(String owner) throws JSONException {
		if (isBlank(owner)) {
			return result(1003, "下单失败", null);
		}
		JSONObject data = new JSONObject();
		data.put("orderId", "O" + System.currentTimeMillis() + "_" + (++orders));
		return result(0, "下单成功", data);
	}

	private static JSONObject result(int code, String msg, JSONObject data) throws JSONException {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("msg", msg);
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				form.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}
