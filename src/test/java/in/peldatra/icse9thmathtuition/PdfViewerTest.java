/*
 * Tests the downloads list and NewPdfViewerActivity together. PDFs written with PDFBox into the
 * cache directory appear in the list by relative path, and a tap passes that path on. The viewer
 * then shows the page counter, logs a banner load, and logs an interstitial when back is pressed.
 * Another playType only toasts, and a missing file leaves the PDF view hidden. Ad activity is
 * checked through log entries under the Ads tag, which the ad classes write.
 */
package in.peldatra.icse9thmathtuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest extends Screens {

    /**
     * Writes a blank document with the given page count at a path relative to the cache directory.
     * It creates parent folders first, so the list's recursive walk has a subfolder to find.
     */
    private static void savePdf(String path, int pages) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++)
                document.addPage(new PDPage());
            document.save(file);
        }
    }

    private static NewPdfViewerActivity view(String playType, String filePath) {
        Context app = RuntimeEnvironment.getApplication();
        return open(NewPdfViewerActivity.class, new Intent(app, NewPdfViewerActivity.class)
                .putExtra("playType", playType).putExtra("filePath", filePath));
    }

    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void pickedPdfShowsWithPageCountAndAds() throws Exception {
        savePdf("notes.pdf", 2);
        savePdf("chapters/algebra.pdf", 3);
        // The list is built in onCreate, so both files must be saved before this call.
        ViewDownloadedFilesActivity downloads = open(ViewDownloadedFilesActivity.class, null);
        ListView list = downloads.findViewById(R.id.listDownloadedFiles);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            shown.add(list.getItemAtPosition(i));
        // There are exactly two entries, and the nested file appears under its relative path
        // chapters/algebra.pdf.
        assertEquals(2, shown.size());
        assertTrue(shown.contains("notes.pdf"));
        list.performItemClick(null, shown.indexOf("chapters/algebra.pdf"), 0);
        Intent picked = next(downloads);
        assertEquals("downloaded", picked.getStringExtra("playType"));
        assertEquals("chapters/algebra.pdf", picked.getStringExtra("filePath"));

        NewPdfViewerActivity viewer = open(NewPdfViewerActivity.class, picked);
        // wait(0) runs tasks already posted to the main looper, such as the interstitial load
        // callback.
        wait(0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdfView).getVisibility());
        // Three pages with the first one shown give the counter text 1 / 3.
        assertEquals("1 / 3", ((TextView) viewer.findViewById(R.id.tvPageNo)).getText().toString());
        assertEquals(List.of("banner loaded"), logs());
        viewer.onBackPressed();
        assertEquals(List.of("banner loaded", "interstitial shown"), logs());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void otherPlayTypeToastsAndAbsentFileLoadsNothing() {
        // A playType other than downloaded produces only the toast.
        view("online", "notes.pdf");
        assertEquals("Unable to View the file...", ShadowToast.getTextOfLatestToast());

        // Reading a missing file fails before either listener runs. So the view stays GONE, the
        // counter stays empty, and no second toast appears.
        NewPdfViewerActivity viewer = view("downloaded", "missing.pdf");
        assertEquals(View.GONE, viewer.findViewById(R.id.pdfView).getVisibility());
        assertEquals("", ((TextView) viewer.findViewById(R.id.tvPageNo)).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
