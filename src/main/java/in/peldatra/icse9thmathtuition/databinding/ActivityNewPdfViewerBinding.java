package in.peldatra.icse9thmathtuition.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import in.peldatra.icse9thmathtuition.R;

/**
 * The binding of activity_new_pdf_viewer, as data binding would generate it.
 */
public class ActivityNewPdfViewerBinding extends ViewDataBinding {

    public final PDFView pdfView;

    public ActivityNewPdfViewerBinding(View root) {
        super(root);
        pdfView = root.findViewById(R.id.pdfView);
    }
}
