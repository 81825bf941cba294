package com.fendara.project_management;

import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfPageEventHelper;

/**
 * Page event of the projects report: at the end of every page it writes the report title above
 * the "art" box and the page number below it. The box must be set on the writer before the
 * document opens.
 */
public class PDFHeader extends PdfPageEventHelper {

	Font FONT_HEADER = new Font(Font.FontFamily.HELVETICA, 9);

	@Override
	public void onEndPage(PdfWriter writer, com.itextpdf.text.Document document) {
		Rectangle rect = writer.getBoxSize("art");
		ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT,
				new Phrase("Projects report", FONT_HEADER), rect.getLeft(), rect.getTop() + 10, 0);
		ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_RIGHT,
				new Phrase("Page " + writer.getPageNumber(), FONT_HEADER), rect.getRight(), rect.getBottom() - 18, 0);
	}
}
