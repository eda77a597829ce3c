/*
 * Produces a minimal PDF in memory: objects 1 to 3 are the catalog, the page tree and the font,
 * then page i adds a page object and its content stream as objects 4 + 2i and 5 + 2i. object
 * records each object's byte offset before writing it, and those offsets become the
 * cross-reference table at the end. Every byte goes through ISO-8859-1, so offsets and stream
 * lengths count bytes, and the file is written only once the whole buffer is complete.
 */
package zalnolix.expensemanager.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes lines of text as a PDF of A4 pages in the standard Helvetica font. Characters the font's
 * encoding lacks are written as '?'.
 */
public class PdfWriter {
    private static final int LINES_PER_PAGE = 54;

    public static void write(File file, List<String> lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        // Ceiling division with a floor of one page: 0 lines give 1 page, 54 give 1 and 55 give 2.
        int pages = Math.max(1, (lines.size() + LINES_PER_PAGE - 1) / LINES_PER_PAGE);

        write(out, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // The kids list must name 4, 6, 8 and so on, matching the numbers the page loop below
            // hands out in the same order.
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        object(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages; i++) {
            // Helvetica 10 pt with 14 pt leading, starting 40 pt from the left and 802 pt up the
            // 842 pt page; 54 lines end about 46 pt above the bottom.
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 40 802 Td\n");
            for (String line : lines.subList(i * LINES_PER_PAGE, Math.min(lines.size(), (i + 1) * LINES_PER_PAGE))) {
                // Backslashes are escaped first so the backslashes added before parentheses are
                // not doubled again.
                text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET");
            object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            // Length counts the stream's encoded bytes, not chars, and the newline before
            // endstream lies outside it.
            object(out, offsets, "<< /Length " + latin1(text.toString()).length + " >>\nstream\n" + text + "\nendstream");
        }

        int xref = out.size();
        // Entry 0 is the head of the free list, so Size is the object count plus one.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a 5-digit generation, the in-use
            // flag, then a space and a newline.
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());

        try (OutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        }
    }

    private static void object(ByteArrayOutputStream out, List<Integer> offsets, String body) throws IOException {
        // The offset is taken before writing, and after adding it offsets.size() is the 1-based
        // number of this object.
        offsets.add(out.size());
        write(out, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(latin1(text));
    }

    private static byte[] latin1(String text) {
        return text.getBytes(Charset.forName("ISO-8859-1"));
    }
}
