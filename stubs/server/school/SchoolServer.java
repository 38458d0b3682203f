/*
 * Stand-in for the school's HTTP server (api.app.example and api.campus.example), on a free
 * loopback port. It computes every answer from stubs/server/school.json and serves the pictures in
 * stubs/server/pictures; a value the data lacks is sent as "null", as the app expects.
 */
package school;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class SchoolServer extends Dispatcher {
    private static final String DIR = "stubs/server/";
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;

    public SchoolServer() throws IOException {
        try (Reader reader = new FileReader(DIR + "school.json", StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server.setDispatcher(this);
        server.start();
    }

    /** The server's address, the value for the okgo.server setting. */
    public String url() {
        return server.url("/").toString();
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            if (path.startsWith("/pictures/")) {
                byte[] picture = Files.readAllBytes(Paths.get(DIR + path.substring(1)));
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture));
            }
            Map<String, String> form = form(request);
            JsonObject answer;
            switch (path) {
                case "/apiuser/login":
                    answer = login(form.get("tel"), form.get("pwd"));
                    break;
                case "/messagepar/gettoken":
                    answer = ok();
                    answer.addProperty("token", sha1(form.get("userId") + "|" + form.get("name") + "|" + form.get("portraitUri")));
                    break;
                case "/apiuser/index":
                    answer = home(form.get("sid"));
                    break;
                case "/apiperson/index":
                    answer = person(form.get("stu_id"), form.get("uid"));
                    break;
                default:
                    return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, String> form(RecordedRequest request) throws IOException {
        Map<String, String> form = new HashMap<>();
        String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher name = NAME.matcher(part.headers().get("Content-Disposition"));
                if (name.find()) {
                    form.put(name.group(1), part.body().readUtf8());
                }
            }
        }
        return form;
    }

    private JsonObject login(String tel, String pwd) {
        JsonObject parent = parent("tel", tel);
        if (parent == null) {
            return failure(1, "该手机号未注册");
        }
        if (!text(parent, "pwd").equals(pwd)) {
            return failure(2, "密码错误");
        }
        String stuid = parent.getAsJsonArray("students").get(0).getAsString();
        JsonObject student = object("students", stuid);
        String sid = text(student, "school_id");
        JsonObject info = new JsonObject();
        info.addProperty("uid", text(parent, "uid"));
        info.addProperty("name", text(parent, "name"));
        info.addProperty("tel", tel);
        info.addProperty("last_stuid", stuid);
        info.addProperty("last_sid", sid);
        info.addProperty("last_cid", student.has("cid") ? text(student, "cid") : "");
        info.addProperty("last_stuname", text(student, "stu_name"));
        info.addProperty("last_classname", text(student, "class"));
        info.addProperty("schoolname", text(object("schools", sid), "schoolname"));
        JsonObject answer = ok();
        answer.add("info", info);
        return answer;
    }

    private JsonObject home(String sid) {
        JsonObject school = object("schools", sid);
        if (school == null) {
            return failure(1, "学校不存在");
        }
        JsonObject head = new JsonObject();
        head.addProperty("schoolname", text(school, "schoolname"));
        head.addProperty("dtlburl", url() + "news?sid=" + sid);
        head.addProperty("gglburl", url() + "notices?sid=" + sid);
        JsonArray hdp = new JsonArray();
        for (JsonElement picture : array(school, "pictures")) {
            JsonObject page = new JsonObject();
            page.addProperty("hdppicurl", url() + "pictures/" + picture.getAsString());
            hdp.add(page);
        }
        head.add("hdp", hdp);
        JsonObject body = new JsonObject();
        JsonObject notice = newest(array(school, "notices"));
        JsonObject news = newest(array(school, "news"));
        body.addProperty("topggtitle", text(notice, "title"));
        body.addProperty("topggid", text(notice, "id"));
        body.addProperty("topdtitle", text(news, "title"));
        body.addProperty("topdtid", text(news, "id"));
        JsonArray foot = new JsonArray();
        for (JsonElement element : array(school, "columns")) {
            JsonObject column = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"fcid", "fctytitle", "fcwztitle", "fcwzjianjie"}) {
                row.addProperty(key, text(column, key));
            }
            row.addProperty("fcpicurl", column.has("fcpicurl") ? url() + "pictures/" + text(column, "fcpicurl") : "null");
            foot.add(row);
        }
        JsonObject info = new JsonObject();
        info.add("head", head);
        info.add("body", body);
        info.add("foot", foot);
        JsonObject answer = ok();
        answer.add("info", info);
        return answer;
    }

    private JsonObject person(String stuId, String uid) {
        JsonObject student = object("students", stuId);
        if (student == null) {
            return failure(1, "学生不存在");
        }
        JsonArray stuinfo = new JsonArray();
        JsonObject parent = parent("uid", uid);
        if (parent != null) {
            for (JsonElement id : parent.getAsJsonArray("students")) {
                JsonObject child = object("students", id.getAsString());
                String sid = text(child, "school_id");
                JsonObject row = new JsonObject();
                row.addProperty("stu_name", text(child, "stu_name"));
                row.addProperty("stu_id", id.getAsString());
                row.addProperty("schoolname", text(object("schools", sid), "schoolname"));
                row.addProperty("school_id", sid);
                row.addProperty("class", text(child, "class"));
                row.addProperty("cid", text(child, "cid"));
                stuinfo.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("stuname", text(student, "stu_name"));
        info.add("stuinfo", stuinfo);
        JsonObject answer = ok();
        answer.add("info", info);
        return answer;
    }

    /** The parent whose key has that value, or null. */
    private JsonObject parent(String key, String value) {
        for (JsonElement parent : data.getAsJsonArray("parents")) {
            if (text(parent.getAsJsonObject(), key).equals(value)) {
                return parent.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject object(String table, String id) {
        return id == null ? null : data.getAsJsonObject(table).getAsJsonObject(id);
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    /** The last entry of a list, which is the newest; null when the list is empty. */
    private static JsonObject newest(JsonArray list) {
        return list.size() == 0 ? null : list.get(list.size() - 1).getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsString() : "null";
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        return answer;
    }

    private static JsonObject failure(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String sha1(String text) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
