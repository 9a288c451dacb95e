// Stand-in for the push server, which this project does not have: it takes the reports that
// SendMessageIdIntentService sends (form fields mid and regist_id), prints each one and answers 200.
// It listens at the address of the push_server_url setting in src/main/res/values/strings.xml.
// Start it from the project's root: java stubs/PushServer.java

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer {
    public static void main(String[] args) throws Exception {
        String strings = Files.readString(Path.of("src/main/res/values/strings.xml"));
        Matcher setting = Pattern.compile("name=\"push_server_url\">([^<]+)<").matcher(strings);
        setting.find();
        URI address = URI.create(setting.group(1));
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            StringBuilder report = new StringBuilder("report:");
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                report.append(' ').append(URLDecoder.decode(pair[0], StandardCharsets.UTF_8)).append('=')
                        .append(pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println(report);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("push server stand-in listening at " + address);
    }
}
