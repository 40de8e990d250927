// Stand-in for the web toolkit's host: serves each registered service on 127.0.0.1 as POST /<relativePath>/<methodName>.
package com.sysavio.neptune.widgettoolkit.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * The request body is a JSON array of the arguments, the answer the JSON result. A failure answers
 * status 500 with the exception's class and message. Of methods that share a name and argument
 * count, the first whose arguments parse is called. The port is the system property neptune.port.
 */
public class ServiceHost {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("neptune.port", 8080)), 0);
        for (NeptuneRemoteService service : ServiceLoader.load(NeptuneRemoteService.class)) {
            String prefix = "/" + service.getRelativePath() + "/";
            server.createContext(prefix, exchange -> {
                int status = 200;
                Object result;
                try {
                    JsonArray arguments = JsonParser.parseReader(
                            new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
                    result = call(service, exchange.getRequestURI().getPath().substring(prefix.length()), arguments);
                } catch (Exception e) {
                    Throwable failure = e instanceof InvocationTargetException ? e.getCause() : e;
                    Map<String, String> error = new LinkedHashMap<String, String>();
                    error.put("exception", failure.getClass().getName());
                    error.put("message", failure.getMessage());
                    status = 500;
                    result = error;
                }
                byte[] body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            System.out.println("Serving " + prefix);
        }
        server.start();
    }

    private static Object call(Object service, String methodName, JsonArray arguments) throws Exception {
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == arguments.size()) {
                Object[] values = new Object[arguments.size()];
                try {
                    for (int i = 0; i < values.length; i++) {
                        values[i] = GSON.fromJson(arguments.get(i), method.getGenericParameterTypes()[i]);
                    }
                } catch (JsonParseException e) {
                    continue;
                }
                return method.invoke(service, values);
            }
        }
        throw new NoSuchMethodException(methodName + " taking these " + arguments.size() + " arguments");
    }
}
