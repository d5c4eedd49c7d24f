// Stand-in for the app's backend server, which can't be had here: media made in code (solid
// colour PNG placeholders for covers, icons and avatars; short 16-bit mono sine-tone WAV files
// for episode audio) and the request-body parsing the stand-in needs (multipart, OPML outlines).
package com.evdevia.stub.server;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Media {
    private Media() { }

    /** A size x size PNG filled with one RGB colour. */
    static byte[] png(int rgb, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[size];
        java.util.Arrays.fill(row, rgb & 0xffffff);
        for (int y = 0; y < size; y++) img.setRGB(0, y, size, 1, row, 0, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "png", out)) throw new IOException("no PNG writer");
        return out.toByteArray();
    }

    /** RIFF/WAVE, PCM 16-bit mono 8 kHz: a sine tone of the given length with 20 ms fades. */
    static byte[] wav(double hz, int seconds) {
        int rate = 8000, n = rate * seconds, fade = rate / 50;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) Math.round(Math.sin(2 * Math.PI * hz * i / rate) * 12000 * env));
        }
        return b.array();
    }

    /** Parts of a multipart/form-data body: name -> {filename, content}. */
    static Map<String, Object[]> multipart(String contentType, byte[] body) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = "--" + contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);             // 1 char per byte
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + boundary, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                String name = attr(head, "name"), file = attr(head, "filename");
                byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (name != null) parts.put(name, new Object[]{file, content});
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Feed outlines of an OPML document: {title, xmlUrl} for each outline that has an xmlUrl. */
    static List<String[]> opmlOutlines(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        NodeList nodes = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getElementsByTagName("outline");
        List<String[]> r = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            String url = e.getAttribute("xmlUrl").trim();
            if (url.isEmpty()) continue;
            String title = e.getAttribute("title").trim();
            r.add(new String[]{title.isEmpty() ? e.getAttribute("text").trim() : title, url});
        }
        return r;
    }
}
