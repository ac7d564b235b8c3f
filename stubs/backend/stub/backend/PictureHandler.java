/*
 * Stand-in (not the real CDN): serves the pictures that the stand-in's data names ("img/....png")
 * as small plain images, one solid colour per name. A name the data does not hold gets 404.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

final class PictureHandler implements HttpHandler {
    private static final int SIZE = 16;

    private final String dataText;

    PictureHandler(JsonObject data) {
        this.dataText = data.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // "/img/cine.png" is named in the data as "img/cine.png".
        String name = exchange.getRequestURI().getPath().substring(1);
        boolean named = name.endsWith(".png") && dataText.contains("\"" + name + "\"");
        byte[] bytes = named ? plainPng(name.hashCode()) : ("{\"message\":\"no picture " + name + "\"}").getBytes();
        exchange.getResponseHeaders().set("Content-Type", named ? "image/png" : "application/json");
        exchange.sendResponseHeaders(named ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] plainPng(int seed) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
