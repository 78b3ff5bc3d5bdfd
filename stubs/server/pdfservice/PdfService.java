// Stand-in for the HTML-to-PDF web service that WebViewAcrivity posts to. It takes the same form
// fields (apiKey, value, OutputFormat) and answers with a PDF of the posted HTML's text, laid out
// by PDFBox. Tests start it on 127.0.0.1; it is not part of the app.
package pdfservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class PdfService implements AutoCloseable {
    private static final float SIZE = 11, LEADING = 15, MARGIN = 50;
    private final HttpServer server;

    public PdfService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pdf", this::handle);
        server.start();
        render("<p>warm-up</p>"); // loads PDFBox's font data before the first request
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pdf";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String html = form.get("value");
        byte[] answer;
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod()) || html == null || html.trim().isEmpty()) {
            status = 400;
            answer = "the HTML to convert is missing (form field value)".getBytes(StandardCharsets.UTF_8);
        } else {
            answer = render(html);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** One line a block of the page's text, wrapped to the page width, on as many pages as it takes. */
    static byte[] render(String html) throws IOException {
        StringBuilder text = new StringBuilder();
        Jsoup.parse(html).body().traverse(new NodeVisitor() {
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    text.append(((TextNode) node).text());
                } else if (node instanceof Element && (((Element) node).isBlock() || node.nodeName().equals("br"))) {
                    text.append('\n');
                }
            }

            public void tail(Node node, int depth) {
                if (node instanceof Element && ((Element) node).isBlock()) {
                    text.append('\n');
                }
            }
        });
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        List<String> lines = wrap(text.toString(), font);
        float height = PDRectangle.LETTER.getHeight();
        int perPage = (int) ((height - 2 * MARGIN) / LEADING) + 1;
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int first = 0; first < lines.size(); first += perPage) {
                PDPage next = new PDPage(PDRectangle.LETTER);
                pdf.addPage(next);
                try (PDPageContentStream page = new PDPageContentStream(pdf, next)) {
                    page.beginText();
                    page.setFont(font, SIZE);
                    page.newLineAtOffset(MARGIN, height - MARGIN);
                    for (String line : lines.subList(first, Math.min(first + perPage, lines.size()))) {
                        page.showText(line);
                        page.newLineAtOffset(0, -LEADING);
                    }
                    page.endText();
                }
            }
            pdf.save(out);
            return out.toByteArray();
        }
    }

    private static List<String> wrap(String text, PDType1Font font) throws IOException {
        float width = PDRectangle.LETTER.getWidth() - 2 * MARGIN;
        List<String> lines = new ArrayList<>();
        for (String block : text.split("\n")) {
            String line = "";
            for (String word : block.trim().split("\\s+")) {
                String printable = printable(word, font);
                String joined = line.isEmpty() ? printable : line + " " + printable;
                if (!line.isEmpty() && font.getStringWidth(joined) / 1000 * SIZE > width) {
                    lines.add(line);
                    joined = printable;
                }
                line = joined;
            }
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The standard font has no glyph for some characters; they print as '?'. */
    private static String printable(String word, PDType1Font font) throws IOException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < word.length(); i = word.offsetByCodePoints(i, 1)) {
            String c = new String(Character.toChars(word.codePointAt(i)));
            try {
                font.encode(c);
                out.append(c);
            } catch (IllegalArgumentException e) {
                out.append('?');
            }
        }
        return out.toString();
    }
}
